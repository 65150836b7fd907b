/*
 * Holds one chunk of bytes in a circular doubly linked list. pos and limit mark the unread range
 * in data. pop unlinks a segment and push links one in after this one. split hands the same array
 * to a new segment that does not own it. compact moves bytes into an owning sink, sliding the
 * sink's live bytes to index 0 when its tail lacks room.
 */
package bytes.buffers;

import javax.annotation.Nullable;

/**
 * 一个循环链表
 */
public final class BufferSegment {
    /**
     * 8k
     */
    static final int SIZE = 8192;

    public final byte[] data;
    /**
     * 下一个读取位置
     */
    public int pos;

    /**
     * 下一个写入位置
     */
    public int limit;

    /**
     * 如果字节可以与其他段或字节字符串共享，则为 True。
     */
    public boolean shared;

    /**
     * 如果此段拥有字节数组并且可以通过写入附加新数据，则为真。
     */
    public final boolean owner;

    /**
     * 后一段，或自身
     */
    public BufferSegment next;

    /**
     * 前一段，或自身
     */
    public BufferSegment prev;

    public BufferSegment() {
        this.data = new byte[SIZE];
        this.owner = true;
        this.shared = false;
    }

    public BufferSegment(byte[] data, int pos, int limit) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
        this.owner = false;
        this.shared = true;
    }

    /**
     * 将该段从循环链表中删除，并返回其后一段；若链表中只有该段，则返回 null。
     */
    @Nullable
    public final BufferSegment pop() {
        // Taken before unlinking because next is cleared below; a segment whose next is itself is
        // the only one in the ring.
        BufferSegment result = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return result;
    }

    /**
     * 将分段插入到此段之后。
     */
    public final void push(BufferSegment segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
    }

    /**
     * 将此段标记为共享，并返回一个共享同一字节数组的新段。
     */
    public final BufferSegment split() {
        shared = true;
        return new BufferSegment(data, pos, limit);
    }

    /**
     * 从该段拉取字节并将它们推到{@code sink}。也许通过重新定位它们的数据来压缩{@code sink}。
     */
    public final void compact(BufferSegment sink, int byteCount) {
        if (!sink.owner) {
            throw new IllegalArgumentException();
        }
        // Example: with sink pos 100 and limit 8000, byteCount 300 gives 8300 > 8192, and 8300 -
        // 100 = 8200 still exceeds, so it throws. With byteCount 250 the 7900 live bytes slide to
        // 0 and limit becomes 7900 before the copy.
        if (sink.limit + byteCount > SIZE) {
            if (sink.shared) {
                // A shared sink's array may still be read through other segments, so its bytes
                // cannot be moved.
                throw new IllegalArgumentException();
            }
            if (sink.limit + byteCount - sink.pos > SIZE) {
                throw new IllegalArgumentException();
            }
            System.arraycopy(sink.data, sink.pos, sink.data, 0, sink.limit - sink.pos);
            sink.limit -= sink.pos;
            sink.pos = 0;
        }
        System.arraycopy(this.data, this.pos, sink.data, sink.limit, byteCount);
        sink.limit += byteCount;
        this.pos += byteCount;
    }
}
