package app.tasks;

/**
 * The running Java's major version, read once from {@code java.version}: "1.8.0_292" gives 8, "17.0.2" gives 17,
 * Android's "0" gives 0; one that does not start with a number counts as 6.
 */
public final class JavaVersion {
    public static final int major = majorVersion(System.getProperty("java.version", ""));

    static int majorVersion(String javaVersion) {
        // An unset property gives "", which splits into one empty part. That part fails to parse,
        // so the result is 6.
        String[] parts = javaVersion.split("[._+-]");
        try {
            int first = Integer.parseInt(parts[0]);
            // Only the "1.x" scheme takes the second part: "1.8" gives 8, while "11.0" gives 11.
            return first == 1 && parts.length > 1 ? Integer.parseInt(parts[1]) : first;
        } catch (NumberFormatException e) {
            return 6;
        }
    }
}
