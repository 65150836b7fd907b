/*
 * Starts a slot spin request for a WinFlipper host once an earlier check reports back. Status 1
 * sends serverUrl plus the path plus the host's endIndex with the saved token. Any other status is
 * routed through a fresh SlotSpinResponseHandler's onError, so both outcomes end in that handler
 * type.
 */
package app.net;

import app.tasks.StringDecoder;

public final class SlotSpinRequest implements ResultCallback {

    public static final String path;
    /**
     * Supplies the Context for the token lookup and the request, and the endIndex appended to the
     * path.
     */
    public final WinFlipper host;

    public SlotSpinRequest(WinFlipper host) {
        this.host = host;
    }

    @Override
    public final void onResult(int status, String reason) {
        if (status == 1) {
            WinFlipper game = this.host;
            // The path is followed directly by endIndex; an endIndex of 4 appends 4 with no
            // separator.
            String endpoint = ApiClient.serverUrl + path + game.endIndex;
            String token = DeviceIds.getSavedToken(game.context);
            SecurePrefs.sendRequest(game.context, endpoint, token, new SlotSpinResponseHandler(this));
        } else new SlotSpinResponseHandler(this).onError(status, reason);
    }

    static {
        // Decodes the request path.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        if (length > pos) {
            do {
                int next = pos;
                while (true) {
                    char ch = chars[pos];
                    // The key cycles over seven values by index modulo 7, starting again at the
                    // first character.
                    int slot = next % 7;
                    chars[pos] = (char) (ch ^ (slot != 0
                            ? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 64 : 109 : 37 : 123 : 9 : 71 : 7));
                    next++;
                    if (length != 0) {
                        break;
                    }
                    pos = length;
                }
                pos = next;
            } while (length > pos);
        }
        path = StringDecoder.fromChars(chars);
    }
}
