// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package cloudbridge;

import com.facebook.GraphRequest;

// Told when the cloud bridge settings request has finished.
public class SettingsCallback implements GraphRequest.Callback {
}
