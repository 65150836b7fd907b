package ads;

/** Logout's part of the session: the home cache goes with the user. */
public final class UserSession {

    public static void reset() {
        // Clears every cached list and string, so nothing cached for one user is read after
        // logout.
        ScreenCache.clear();
    }
}
