/*
 * Robolectric tests of the buffer segments. They cover SegmentPool take and recycle, and push,
 * pop, split and compact in a circular doubly linked list. They also cover SegmentedByteString
 * reading a Buffer's segments as one byte string. The pool's head and byteCount are static, so the
 * pool test resets them first.
 */
package bytes.buffers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SegmentsTest {
    private static ByteString bytes(String s) {
        return new ByteString(s.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void thePoolHandsBackRecycledSegmentsEmptyAndKeepsAtMostEight() {
        // Empties the pool, so earlier recycles don't change what take returns or the byte count.
        SegmentPool.head = null;
        SegmentPool.byteCount = 0;
        BufferSegment a = SegmentPool.take();
        // A lone segment forms the circle by linking to itself, and push then inserts b after a.
        a.prev = a.next = a;
        BufferSegment b = SegmentPool.take();
        a.push(b);
        b.limit = 100;
        // b is refused while it is still linked in. The same b, with the same limit, is accepted
        // once popped.
        assertThrows(IllegalArgumentException.class, () -> SegmentPool.recycle(b));
        // pop unlinks b and returns its successor a. a is now alone, so popping it returns null.
        assertSame(a, b.pop());
        assertNull(a.pop());
        SegmentPool.recycle(b);
        BufferSegment again = SegmentPool.take();
        assertSame(b, again);
        // A recycled segment comes back empty, with limit reset to 0.
        assertEquals(0, again.limit);
        // A segment made by split shares its data, so recycling it doesn't add it to the pool and
        // byteCount stays 0.
        BufferSegment shared = SegmentPool.take().split();
        SegmentPool.recycle(shared);
        assertEquals(0, SegmentPool.byteCount);
        for (int i = 0; i < 9; i++) {
            SegmentPool.recycle(new BufferSegment());
        }
        // Nine recycles are made, but the pool keeps at most eight 8192-byte segments.
        assertEquals(8 * 8192, SegmentPool.byteCount);
    }

    @Test
    public void compactMovesUnreadBytesDownWhenTheTailIsFull() {
        // The sink holds 2000 unread bytes at 6000 to 8000. Only 192 bytes are free after 8000, so
        // 4000 more bytes cannot fit behind them.
        BufferSegment sink = new BufferSegment();
        sink.pos = 6000;
        sink.limit = 8000;
        sink.data[6000] = 7;
        BufferSegment source = new BufferSegment();
        source.limit = 4000;
        source.data[0] = 9;
        // compact first moves the sink's 2000 bytes to offset 0, then appends the source's 4000.
        // The sink ends at limit 6000, the source byte lands at 2000, and the source's pos
        // advances by 4000.
        source.compact(sink, 4000);
        assertEquals(0, sink.pos);
        assertEquals(6000, sink.limit);
        assertEquals(7, sink.data[0]);
        assertEquals(9, sink.data[2000]);
        assertEquals(4000, source.pos);
        BufferSegment shared = new BufferSegment();
        shared.limit = 8000;
        shared.split();
        // A sink whose data is shared after split cannot be written into.
        assertThrows(IllegalArgumentException.class, () -> source.compact(shared, 1000));
    }

    @Test
    public void aSegmentedStringReadsAcrossSegmentsLikeOneArray() {
        Buffer buffer = new Buffer();
        bytes("Hello, ").write(buffer);
        bytes("World").write(buffer);
        // Takes the first 10 of the buffer's 12 bytes. They span 7 bytes in the first segment and
        // 3 in the second.
        SegmentedByteString s = new SegmentedByteString(buffer, 10);
        ByteString plain = bytes("Hello, Wor");
        // Equality holds in both directions with a plain ByteString, with equal hashes.
        assertEquals(plain, s);
        assertEquals(s, plain);
        assertEquals(plain.hashCode(), s.hashCode());
        assertFalse(s.equals(bytes("Hello, Wox")));
        assertEquals('W', s.getByte(7));
        // Index 10 is one past the string's size of 10.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> s.getByte(10));
        // This range crosses the segment boundary at byte 7.
        assertTrue(s.rangeEquals(5, ", Wo".getBytes(StandardCharsets.UTF_8), 0, 4));
        // Bytes 8 to 10 would run past the string's size of 10, so the comparison is false.
        assertFalse(s.rangeEquals(8, "orl".getBytes(StandardCharsets.UTF_8), 0, 3));
        assertEquals("hello, wor", s.toAsciiLowercase().utf8());
        // Building the segmented string marks the buffer's segments as shared.
        assertTrue(buffer.head.shared);
        Buffer copy = new Buffer();
        s.write(copy);
        assertEquals(10, copy.size);
        // The copy keeps the segment layout: its second segment holds exactly "Wor".
        assertArrayEquals("Wor".getBytes(StandardCharsets.UTF_8),
                java.util.Arrays.copyOfRange(copy.head.next.data, copy.head.next.pos, copy.head.next.limit));
        // 13 is more than the buffer's 12 bytes.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new SegmentedByteString(buffer, 13));
    }
}
