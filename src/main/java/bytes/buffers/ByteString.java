/*
 * Wraps a byte array and provides UTF-8, Base64 (no line breaks) and lower-case hex forms, ASCII
 * case mapping into new copies, bounds-checked range comparison, value equality with a cached
 * hash, and an append of the array to a Buffer's circular segment list as one segment.
 */
package bytes.buffers;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * An immutable run of bytes held in one array; SegmentedByteString is the form that reads a Buffer's segments
 * in place.
 */
public class ByteString {
    /**
     * The constructor keeps the caller's array as is, so later changes by the caller show through.
     */
    final byte[] data;
    /** Lazily computed, 0 until then. */
    transient int hashCode;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public String utf8() {
        return new String(data, StandardCharsets.UTF_8);
    }

    public String base64() {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public String hex() {
        StringBuilder hex = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Each byte gives two lower-case digits, high nibble first: 0xA5 gives "a5". The mask
            // after the shift drops the sign bits of a negative byte.
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }

    public ByteString toAsciiLowercase() {
        return mapAscii('A', 'Z', 'a' - 'A');
    }

    public ByteString toAsciiUppercase() {
        return mapAscii('a', 'z', 'A' - 'a');
    }

    private ByteString mapAscii(char from, char to, int shift) {
        byte[] result = data.clone();
        for (int i = 0; i < result.length; i++) {
            // Bytes are signed, so only 65..90 (or 97..122) match and bytes above 127, being
            // negative, never shift; e.g. 'Q' (81) plus 32 gives 'q'.
            if (result[i] >= from && result[i] <= to) {
                result[i] += shift;
            }
        }
        return new ByteString(result);
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public int size() {
        return data.length;
    }

    /** Appends these bytes to the buffer as one shared segment over this array. */
    public void write(Buffer buffer) {
        if (data.length == 0) {
            return;
        }
        BufferSegment segment = new BufferSegment(data, 0, data.length);
        // An empty buffer takes the segment as a one-element ring that points to itself; otherwise
        // the segment is pushed onto the tail, which is head.prev in the ring.
        if (buffer.head == null) {
            segment.prev = segment.next = segment;
            buffer.head = segment;
        } else {
            buffer.head.prev.push(segment);
        }
        buffer.size += data.length;
    }

    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        if (offset < 0 || offset > data.length - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        for (int i = 0; i < byteCount; i++) {
            if (data[offset + i] != other[otherOffset + i]) {
                return false;
            }
        }
        return true;
    }

    /** True when the first {@code byteCount} bytes of this and of {@code prefix} are the same. */
    public boolean prefixEquals(ByteString prefix, int byteCount) {
        // The size test covers this string, and prefix.rangeEquals checks that prefix itself holds
        // byteCount bytes before it compares them.
        return size() >= byteCount && prefix.rangeEquals(0, data, 0, byteCount);
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof ByteString && ((ByteString) o).size() == data.length
                && ((ByteString) o).rangeEquals(0, data, 0, data.length);
    }

    @Override
    public int hashCode() {
        // Zero marks "not computed", so an array whose hash really is 0 is hashed again on every
        // call.
        return hashCode != 0 ? hashCode : (hashCode = Arrays.hashCode(data));
    }

    @Override
    public String toString() {
        return "[hex=" + hex() + "]";
    }
}
