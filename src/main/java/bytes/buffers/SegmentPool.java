/*
 * Keeps a synchronized, singly linked stack of blank owning segments, capped at 64 KiB, which is
 * eight segments. take pops one or allocates a new one, and recycle pushes back detached, unshared
 * ones.
 */
package bytes.buffers;

import javax.annotation.Nullable;

/**
 * 一个段池，段可以从中取出和回收
 */
public final class SegmentPool {
    /**
     * 池中总字节的最大大小。
     */
    static final long MAX_SIZE = 64 * 1024; // 64 KiB.

    /**
     * 可用段的单链表, 用{@code BufferSegment.next}连接.
     */
    @Nullable
    public static BufferSegment head;

    /**
     * 池中的总字节数
     */
    public static long byteCount;

    /**
     * 将段回收到池中。段仍在链表中时抛出一个
     * {@link IllegalArgumentException}；共享段和池满时不回收。
     */
    public static void recycle(BufferSegment segment) {
        // A segment still linked into a ring must be popped first, because reusing its next field
        // here would corrupt that ring.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException();
        }
        if (segment.shared) {
            // Shared arrays may still be read by other segments or byte strings, so reusing them
            // would overwrite live data.
            return;
        }

        synchronized (SegmentPool.class) {
            if (byteCount + BufferSegment.SIZE > MAX_SIZE) {
                return;
            }
            byteCount += BufferSegment.SIZE;
            segment.next = head;
            // Reset so that a taken segment starts empty; prev is already null from the check
            // above.
            segment.pos = segment.limit = 0;
            head = segment;
        }
    }

    /**
     * 返回一个可用段，如果池是空的，则分配一个新的。
     */
    public static BufferSegment take() {
        synchronized (SegmentPool.class) {
            if (head != null) {
                BufferSegment result = head;
                head = result.next;
                // Cleared so that a later recycle passes its detached check.
                result.next = null;
                byteCount -= BufferSegment.SIZE;
                return result;
            }
        }
        return new BufferSegment();
    }
}
