// Stand-in for a Firebase App Check internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call. There is no token server here.
package scheduling;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import listeners.StateListener;
import tokens.TaskResult;
import tokens.TokenProvider;

// Refreshes the token before it runs out, and tells the listeners of each new one.
public class Scheduler {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final Timing timing = new Timing();
    public final ArrayList<TokenProvider.Listener> tokenListeners = new ArrayList<>();
    public final ArrayList<StateListener> stateListeners = new ArrayList<>();
    public TaskResult token;
}
