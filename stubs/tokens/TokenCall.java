// Stand-in for a Firebase App Check internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call. There is no token server here.
package tokens;

import java.util.concurrent.Callable;

// Exchanges a token with the server: there is none here, so the call hands back the token it holds.
public class TokenCall implements Callable<TaskResult> {
    public final TokenFetcher fetcher;
    public final TokenHolder holder;

    public TokenCall(TokenFetcher fetcher, TokenHolder holder) {
        this.fetcher = fetcher;
        this.holder = holder;
    }

    @Override
    public TaskResult call() {
        return holder;
    }
}
