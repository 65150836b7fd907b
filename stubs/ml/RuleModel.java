// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package ml;

import java.util.HashMap;
import java.util.Map;

// A model's weights by name.
public class RuleModel {
    // the names that the weights file gives its tensors, and the names the model uses for them
    public static final Map<String, String> keyMapping = new HashMap<>();
    public final Map<String, Tensor> weights;

    public RuleModel(Map<String, Tensor> weights) {
        this.weights = weights;
    }
}
