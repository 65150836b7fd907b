/*
 * A ResultCallback that holds a board view and a map of prepared form parameters. When onResult is
 * called with code 1, it posts the map to the server base URL joined with a path. That path is
 * computed once, in the static block, when the class loads. The post carries the saved token, and
 * a JigsawSubmitResponseHandler wrapping this object receives the reply. Every other code is
 * dropped without any callback.
 */
package app.net;

import app.tasks.StringDecoder;

import java.util.HashMap;

public final class JigsawSubmitRequest implements ResultCallback {
    public final HashMap params;
    public final JigsawBoardView view;
    public static final String path;

    static {
        // XOR-decodes the masked path string
        char[] array = "".toCharArray();
        int length = array.length;
        int i = 0;
        // The inner loop breaks after its first step whenever length is non-zero, so each outer
        // pass XORs one char at index i with the key picked by i % 7. For example, index 7 uses
        // case 0.
        if (length > i) {
            do {
                int x = i;
                while (true) {
                    final char c = array[i];
                    final char c2;
                    switch (x % 7) {
                        case 0: {
                            c2 = '\u0018';
                            break;
                        }
                        case 1: {
                            c2 = '\u0011';
                            break;
                        }
                        case 2: {
                            c2 = 'P';
                            break;
                        }
                        case 3: {
                            c2 = '@';
                            break;
                        }
                        case 4: {
                            c2 = '\u0014';
                            break;
                        }
                        case 5: {
                            c2 = '\u001d';
                            break;
                        }
                        default: {
                            c2 = 'E';
                            break;
                        }
                    }
                    array[i] = (char)(c ^ c2);
                    ++x;
                    if (length != 0) {
                        break;
                    }
                    i = length;
                }
                i = x;
            } while (length > i);
        }
        path = StringDecoder.decode(array);
    }

    /**
     * The map is stored by reference, so any entries the caller changes before onResult runs are
     * the ones that get posted.
     */
    public JigsawSubmitRequest(final JigsawBoardView view, final HashMap params) {
        this.view = view;
        this.params = params;
    }

    @Override
    public final void onResult(final int code, final String message) {
        // Codes other than 1 are not forwarded anywhere, so a failed precondition leaves the view
        // with no error feedback.
        if (code == 1) {
            // The view's context is used both to send the post and to read the saved token.
            SecurePrefs.sendPostRequest(view.getContext(), ApiClient.serverUrl + JigsawSubmitRequest.path, this.params, DeviceIds.getSavedToken(view.getContext()), false, new JigsawSubmitResponseHandler(this));
        }
    }
}
