package app.net;

import app.tasks.StringDecoder;

public final class ActionResultHandler implements ResultCallback {
    public final ScratchCardView host;

    public ActionResultHandler(ScratchCardView host) {
        this.host = host;
    }

    @Override
    public void onResult(int statusCode, String message) {
        if (statusCode == 1) {
            String url = ApiClient.serverUrl + suffix;
            SecurePrefs.sendRequest(host.getContext(), url, DeviceIds.getSavedToken(host.getContext()), new ErrorResponseHandler(this));
        }
    }

    public static final String suffix;
    static
    {
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int k = i % 7;
            chars[i] = (char) (chars[i] ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? k != 4 ? k != 5 ? 94 : 74 : 113 : 46 : 14 : 101 : 115));
            i++;
        }
        suffix = StringDecoder.decode(chars);
    }
}
