// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package ml;

import java.io.File;

public final class ModelRegistry {
    // One use case's model and rule file, and who waits for them.
    public static final class Slave {
        public Object useCase;
        public int version;
        public String ruleUrl;
        public RuleModel model;
        public File ruleFile;
        public Runnable onReady;
    }
}
