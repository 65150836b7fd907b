package app.tasks;

/**
 * Turns a string table's chars, already unmasked in place by their caller, into the String they spell.
 */
public final class StringDecoder {

    public static String fromChars(char[] chars) {
        // Interned, so equal decoded strings share one pooled instance.
        return new String(chars).intern();
    }

    public static String decode(char[] chars) {
        return fromChars(chars);
    }
}
