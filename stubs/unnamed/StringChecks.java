// Stand-in for a Fyber SDK internal (renamed; the SDK is not served): only the member sdkoffers/fyber.java calls.
package unnamed;

public final class StringChecks {
    public static boolean isValid(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
