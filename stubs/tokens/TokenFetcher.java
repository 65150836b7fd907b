// Stand-in for a Firebase App Check internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call. There is no token server here.
package tokens;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TokenFetcher {
    public final Executor executor = Executors.newSingleThreadExecutor();
}
