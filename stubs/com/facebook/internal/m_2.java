// Stand-in for a Facebook SDK internal (renamed by R8; the SDK is not served): only the members that the merged
// dispatchers call. Nothing is sent to Facebook.
package com.facebook.internal;

public class m_2 {
    // Told whether a feature is on once it was checked.
    public interface a_2 {
        void c(boolean enabled);
    }
}
