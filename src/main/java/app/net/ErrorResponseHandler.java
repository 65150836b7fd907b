package app.net;

import android.widget.Toast;

import handlers.JigsawBoardListener;
import app.tasks.StringDecoder;

import org.json.JSONObject;

public final class ErrorResponseHandler implements JsonCallback {
    public final ActionResultHandler owner;
    public static final String errorKey;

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
        errorKey = StringDecoder.decode(array);
    }

    public ErrorResponseHandler(final ActionResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(final int n, final String s) {
        final int flag = DeviceIds.flag;
        final ActionResultHandler owner = this.owner;
        final ScratchCardView target = owner.host;
        target.helpRequested = false;
        if (n == -9) {
            ((JigsawBoardListener) target.callback).show(2);
            if (flag == 0) {
                return;
            }
        }
        final ScratchCardView host = owner.host;
        ((JigsawBoardListener) host.callback).hide(2);
        Toast.makeText(host.getContext(), s, 1).show();
    }

    @Override
    public final void onResponse(final JSONObject jsonObject) {
        final ActionResultHandler owner = this.owner;
        final int flag = DeviceIds.flag;
        try {
            final int int1 = jsonObject.getInt(ErrorResponseHandler.errorKey);
            if (int1 == 10) {
                final ScratchCardView target = owner.host;
                target.helpRequested = false;
                ((JigsawBoardListener) target.callback).hide(2);
                ((JigsawBoardListener) owner.host.callback).hide(0);
                if (flag == 0) {
                    return;
                }
            }
            ((JigsawBoardListener) owner.host.callback).hide(2);
            ScratchCardView.moveNextShape(owner.host);
        }
        catch (Exception ex3) {
            final ScratchCardView target = owner.host;
            target.helpRequested = false;
            ((JigsawBoardListener) target.callback).hide(2);
            Toast.makeText(owner.host.getContext(), "" + ex3.getMessage(), 1).show();
        }
    }
}
