// Stand-in for a Firebase Cloud Messaging internal (renamed; Firebase is not served): only the members that the
// merged dispatchers call. There is no messaging server here.
package r4;

// The topic subscriptions: a sync would send the queued ones to the server, and there is none here.
public class f0_2 {
    public void h() {
    }
}
