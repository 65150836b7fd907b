package app.net;

import android.widget.Toast;

import app.tasks.StringDecoder;

import org.json.JSONObject;

public final class JigsawHelpResponseHandler implements JsonCallback {
    public final JigsawHelpRequest owner;
    public static final String statusKey;

    static {
        // XOR-decodes the masked key string
        final char[] array = "".toCharArray();
        int length = array.length;
        int i = 0;
        if (length > i) {
            do {
                int x = i;
                while (true) {
                    final char c = array[i];
                    final char c2;
                    switch (x % 7) {
                        case 0: {
                            c2 = 'g';
                            break;
                        }
                        case 1: {
                            c2 = '\u0001';
                            break;
                        }
                        case 2: {
                            c2 = '<';
                            break;
                        }
                        case 3: {
                            c2 = '\u0004';
                            break;
                        }
                        case 4: {
                            c2 = '\u000e';
                            break;
                        }
                        case 5: {
                            c2 = 'y';
                            break;
                        }
                        default: {
                            c2 = '_';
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
        statusKey = StringDecoder.decode(array);
    }

    public JigsawHelpResponseHandler(final JigsawHelpRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(final int code, final String message) {
        final int flag = DeviceIds.flag;
        final JigsawHelpRequest owner = this.owner;
        final JigsawBoardView target = owner.host;
        target.helpRequested = false;
        if (code == -9) {
            target.callback.show(2);
            if (flag == 0) {
                return;
            }
        }
        final JigsawBoardView host = owner.host;
        host.callback.hide(2);
        Toast.makeText(host.getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResponse(final JSONObject response) {
        final JigsawHelpRequest owner = this.owner;
        final int flag = DeviceIds.flag;
        try {
            final int status = response.getInt(JigsawHelpResponseHandler.statusKey);
            if (status == 10) {
                final JigsawBoardView target = owner.host;
                target.helpRequested = false;
                target.callback.hide(2);
                owner.host.callback.hide(0);
                if (flag == 0) {
                    return;
                }
            }
            owner.host.callback.hide(2);
            JigsawBoardView.placeNextPiece(owner.host);
        }
        catch (Exception e) {
            final JigsawBoardView target = owner.host;
            target.helpRequested = false;
            target.callback.hide(2);
            Toast.makeText(owner.host.getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
