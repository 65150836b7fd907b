/*
 * Follows a status result for a jigsaw board. Only status 1 sends an authenticated request to the
 * server base plus a decoded path, with a JigsawHelpResponseHandler holding this object. Every
 * other status is ignored.
 */
package app.net;

import app.tasks.StringDecoder;

public final class JigsawHelpRequest implements ResultCallback {
    public final JigsawBoardView host;

    public JigsawHelpRequest(JigsawBoardView host) {
        this.host = host;
    }

    @Override
    public void onResult(int statusCode, String message) {
        if (statusCode == 1) {
            String url = ApiClient.serverUrl + path;
            SecurePrefs.sendRequest(host.getContext(), url, DeviceIds.getSavedToken(host.getContext()), new JigsawHelpResponseHandler(this));
        }
    }

    public static final String path;
    static
    {
        char[] chars = "".toCharArray();
        int i = 0;
        // Each character is XORed with a key chosen by its index modulo 7.
        while (i < chars.length) {
            int k = i % 7;
            chars[i] = (char) (chars[i] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 94 : 74 : 113 : 46 : 14 : 101 : 115));
            i++;
        }
        path = StringDecoder.decode(chars);
    }
}
