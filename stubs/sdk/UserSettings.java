// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package sdk;

public final class UserSettings {
    public static boolean autoLogEnabled = true;

    public static boolean isAutoLogEnabled() {
        return autoLogEnabled;
    }
}
