package bytes.buffers;

public final class Util {

    /** Throws unless {@code byteCount} bytes from {@code offset} lie within {@code size}. */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // (offset | byteCount) < 0 catches either value being negative in one test. Using size −
        // offset avoids the overflow of offset + byteCount.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }
}
