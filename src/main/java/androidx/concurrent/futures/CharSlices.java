package androidx.concurrent.futures;

/**
 * The string tables' slicing helper: the chars of {@code source} from {@code start}, {@code count} long.
 */
public final class CharSlices {

    public static char[] slice(int start, int count, String source, int from) {
        // from must lie within source and from + count must not pass its end, or substring throws.
        // A count of 0 gives an empty array.
        return source.substring(from, from + count).toCharArray();
    }
}
