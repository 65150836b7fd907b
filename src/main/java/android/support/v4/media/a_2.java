/*
 * Appends two strings to a builder and returns the whole text.
 */
package android.support.v4.media;

/** An R8-outlined string join. */
public final class a_2 {
    public static String d(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
