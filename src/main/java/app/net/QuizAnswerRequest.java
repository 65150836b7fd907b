/*
 * Sends a quiz answer once an earlier check reports success. When onResult gets result 1, it
 * builds the answer URL from the server URL, the quiz id and the chosen option, then sends it with
 * the saved token. QuizAnswerResponseHandler handles the reply and reports to this object's
 * listener. Any other result goes straight to the listener's onError. When DeviceIds.flag is
 * nonzero, a success also falls through to onError.
 */
package app.net;

import android.content.Context;

import app.tasks.StringDecoder;
import com.zalroren.ckr.games.QuizAnswerCallback;

public final class QuizAnswerRequest implements ResultCallback {

    /**
     * Two URL pieces: strings[0] goes before the quiz id and strings[1] before the option.
     */
    public static final String[] strings;
    public final Context context;
    public final String quizId;
    public final int option;
    /**
     * Stored as a ResultListener although the constructor takes a QuizAnswerCallback.
     * QuizAnswerResponseHandler reads it through parent to report both outcomes.
     */
    public final ResultListener listener;

    public QuizAnswerRequest(Context context, String quizId, int option, QuizAnswerCallback listener) {
        this.context = context;
        this.quizId = quizId;
        this.option = option;
        this.listener = listener;
    }

    @Override
    public final void onResult(int result, String reason) {
        int flag = DeviceIds.flag;
        if (result == 1) {
            // The parts are joined with no separators. For quiz id q7 and option 2 the URL is
            // serverUrl, strings[0], q7, strings[1] and 2 in that order.
            String url = ApiClient.serverUrl + strings[0] + this.quizId + strings[1] + this.option;
            String token = DeviceIds.getSavedToken(this.context);
            SecurePrefs.sendRequest(this.context, url, token, new QuizAnswerResponseHandler(this));
            // With flag 0, a success returns here. Otherwise it falls through, and onError also
            // receives the same result and reason.
            if (flag == 0) {
                return;
            }
        }
        listener.onError(result, reason);
    }

    static {
        // Decodes the URL parts used by onResult.
        String[] decoded = new String[2];
        // Entry lengths come from the packed source. The first is this initial step, each later
        // one is the character right after the previous entry, and reading stops once that offset
        // reaches 28.
        char step = '\u0018';
        int offset = -1;
        int count = 0;
        java.util.Arrays.fill(decoded, "");
        if ("".isEmpty()) strings = decoded; else
        outer:
        while (true) {
            int start = offset + 1;
            char[] chars = androidx.concurrent.futures.CharSlices.slice(start, step,
                    "", start);
            int length = chars.length;
            int pos = 0;
            int pending;
            if (length <= 1) {
                pending = 1;
            } else {
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int next = pos;
                    while (true) {
                        char ch = chars[pos];
                        // The key depends on the index modulo 7, so an entry longer than seven
                        // characters reuses the same cycle of keys.
                        int slot = next % 7;
                        int key = 97;
                        if (slot != 0) {
                            if (slot != 1) {
                                if (slot != 2) {
                                    if (slot != 3) {
                                        if (slot != 4) {
                                            if (slot != 5) {
                                                key = 73;
                                            }
                                        } else {
                                            key = 108;
                                        }
                                    } else {
                                        key = 76;
                                    }
                                } else {
                                    key = 34;
                                }
                            } else {
                                key = 56;
                            }
                        }
                        chars[pos] = (char) (ch ^ key);
                        next++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = next;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    // Each finished entry fills the next slot of decoded, indexed by count.
                    String value = StringDecoder.fromChars(chars);
                    int nextCount = count + 1;
                    decoded[count] = value;
                    offset = start + step;
                    if (offset < 28) {
                        step = "".charAt(offset);
                        count = nextCount;
                        break;
                    }
                    strings = decoded;
                    break outer;
                }
                pending = 1;
            }
        }
    }
}
