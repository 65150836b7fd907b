/*
 * Presents bytes still held in a buffer's segments as a ByteString without copying them. The
 * constructor walks the segments covering byteCount and records each array, its cumulative end
 * offset and its start position. It also marks those segments shared so that the buffer will not
 * reuse them. Reads find a segment by binary search over the end offsets. The text, hex, base64,
 * case-changing and serialization methods first flatten everything into one contiguous ByteString.
 */
package bytes.buffers;

import java.util.Arrays;

public final class SegmentedByteString extends ByteString {
    /**
     * 段字节数组
     */
    public final transient byte[][] segments;
    /**
     * 第 i 段的数据由 {@code segments[i]} 持有。
     * 它占据字符串中从 {@code directory[i - 1]} (或 0) 到 {@code directory[i]} 的字节。
     * 它的第一个字节在 {@code segments[i]} 中的位置是 {@code directory[segments.length + i]}。
     */
    public final transient int[] directory;

    public SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        Util.checkOffsetAndCount(buffer.size, 0, byteCount);

        int pos = 0;
        int segmentCount = 0;
        BufferSegment s = buffer.head;
        // The first pass only counts segments so that both arrays can be sized exactly; it stops
        // at the first segment that reaches byteCount.
        while (pos < byteCount) {
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos"); // Empty segment. How does this exist?
            }
            pos += s.limit - s.pos;
            segmentCount++;
            s = s.next;
        }

        segments = new byte[segmentCount][];
        directory = new int[segmentCount * 2];

        pos = 0;
        segmentCount = 0;
        s = buffer.head;
        while (pos < byteCount) {
            segments[segmentCount] = s.data;
            pos += s.limit - s.pos;
            // Despite sharing more bytes, only report having up to byteCount.
            pos = Math.min(pos, byteCount);
            directory[segmentCount] = pos;
            directory[segments.length + segmentCount] = s.pos;
            // Marked shared so that SegmentPool.recycle skips these segments and their arrays are
            // not reused while this string reads them.
            s.shared = true;
            segmentCount++;
            s = s.next;
        }
    }

    /**
     * replace with {@code toByteString()}.
     */
    private Object writeReplace() {
        // Java serialization calls this to write a plain ByteString in its place, since segments
        // and directory are transient.
        return toByteString();
    }

    @Override
    public final String utf8() {
        return toByteString().utf8();
    }

    @Override
    public final boolean equals(Object o) {
        // Any ByteString of equal size matches when prefixEquals finds all its bytes equal,
        // whatever its internal layout.
        return o == this || o instanceof ByteString && ((ByteString) o).size() == size()
                && prefixEquals((ByteString) o, size());
    }

    @Override
    public final byte getByte(int pos) {
        byte[][] s = this.segments;
        // The total size used for the bounds check is the last cumulative offset.
        Util.checkOffsetAndCount(directory[s.length - 1], pos, 1);

        int segment = segmentIndex(pos);
        // With directory [5, 12, 3, 0], pos 7 maps to segment 1 at index 7 - 5 + 0 = 2 in its
        // array.
        int segmentOffset = (segment == 0) ? 0 : directory[segment - 1];
        int segmentPos = directory[s.length + segment];
        return s[segment][pos - segmentOffset + segmentPos];
    }



    @Override
    public final String base64() {
        return toByteString().base64();
    }

    @Override
    public final int hashCode() {
        // Zero doubles as not yet computed, so a string whose hash really is 0 is recomputed on
        // every call.
        int result = hashCode;
        if (result != 0) {
            return result;
        }

        result = 1;
        byte[][] segments = this.segments;
        int s = 0;
        int pos = 0;
        for (byte[] segment : segments) {
            int segmentPos = directory[segments.length + s];
            int segmentLimit = directory[s];
            // Each segment's byte count is its end offset minus the previous one. Because 31 * h +
            // b runs over the bytes in order, the result depends only on the byte sequence, not on
            // how it is split.
            int segmentSize = segmentLimit - pos;
            for (int i = segmentPos, limit = segmentPos + segmentSize; i < limit; i++) {
                result = 31 * result + segment[i];
            }
            pos = segmentLimit;
            s++;
        }

        hashCode = result;
        return result;
    }

    @Override
    public final boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // An out-of-range request on either side returns false instead of throwing.
        if (offset < 0 || offset > size() - byteCount
                || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }

        for (int s = segmentIndex(offset); byteCount > 0; s++) {
            int segmentOffset = (s == 0) ? 0 : directory[s - 1];
            // Takes the rest of the request or the bytes left in segment s after offset, whichever
            // is smaller; the latter reduces to directory[s] - offset.
            int segmentSize = Math.min(byteCount, (directory[s] - segmentOffset) + segmentOffset - offset);
            int segmentPos = directory[segments.length + s];

            byte[] segment = segments[s];
            int start = offset - segmentOffset + segmentPos;
            for (int i = 0; i < segmentSize; i++) {
                if (segment[start + i] != other[otherOffset + i]) {
                    return false;
                }
            }

            offset += segmentSize;
            otherOffset += segmentSize;
            byteCount -= segmentSize;
        }

        return true;
    }

    @Override
    public final boolean prefixEquals(ByteString prefix, int byteCount) {
        if (size() - byteCount < 0) {
            return false;
        }

        // Compares piece by piece, asking prefix to match each piece against the raw segment array
        // so that no copy is made.
        for (int s = segmentIndex(0), offset = 0, remaining = byteCount; remaining > 0; s++) {
            int segmentOffset = s == 0 ? 0 : directory[s - 1];
            int segmentSize = Math.min(remaining, (directory[s] - segmentOffset) + segmentOffset - offset);
            int segmentPos = directory[segments.length + s];

            if (!prefix.rangeEquals(offset, segments[s],
                    segmentPos + offset - segmentOffset, segmentSize)) {
                return false;
            }

            offset += segmentSize;
            remaining -= segmentSize;
        }

        return true;
    }

    @Override
    public final int size() {
        return directory[segments.length - 1];
    }

    @Override
    public final ByteString toAsciiLowercase() {
        return toByteString().toAsciiLowercase();
    }

    @Override
    public final ByteString toAsciiUppercase() {
        return toByteString().toAsciiUppercase();
    }

    @Override
    public final String hex() {
        return toByteString().hex();
    }

    @Override
    public final void write(Buffer buffer) {
        int pos = 0;
        for (int s = 0, segmentCount = segments.length; s < segmentCount; s++) {
            int segmentPos = directory[segmentCount + s];
            int segmentLimit = directory[s];
            // Each new segment is non-owning and shared, so the buffer reads these bytes but will
            // not write into the arrays. Its length is this segment's end minus the previous end.
            BufferSegment segment = new BufferSegment(segments[s], segmentPos, segmentPos + segmentLimit - pos);
            BufferSegment head = buffer.head;
            if (head == null) {
                // An empty buffer gets a one-segment ring that points at itself.
                segment.prev = segment.next = segment;
                buffer.head = segment;
            } else {
                // Append to the tail.
                head.prev.push(segment);
            }
            pos = segmentLimit;
        }
        // The size grows only once, after every slice is linked in.
        buffer.size += pos;
    }


    /**
     * 返回存储指定字节偏移量的段的索引。
     */
    public final int segmentIndex(int pos) {
        // Searching for pos + 1 finds the first segment whose end exceeds pos. With ends [5, 12],
        // pos 4 hits index 0, while pos 5 misses with insertion point 1. A miss returns
        // -(insertion point) - 1, which ~ turns back into the insertion point.
        int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
        return i < 0 ? ~i : i;
    }

    public final ByteString toByteString() {
        byte[] result = new byte[size()];
        for (int i = 0, segmentOffset = 0, segmentCount = segments.length; i < segmentCount; i++) {
            int segmentPos = directory[segmentCount + i];
            int segmentLimit = directory[i];
            // Each segment's slice lands right after the previous one, at the prior cumulative
            // end.
            System.arraycopy(segments[i], segmentPos, result, segmentOffset, segmentLimit - segmentOffset);
            segmentOffset = segmentLimit;
        }
        return new ByteString(result);
    }

    @Override
    public final String toString() {
        return toByteString().toString();
    }
}
