package bytes.buffers;

/**
 * Bytes held in a ring of segments: {@code head} is the first (null when empty), {@code size} the bytes
 * readable in all of them.
 */
public final class Buffer {
    public BufferSegment head;
    /**
     * Kept equal to the bytes across all segments. ByteString.write updates head and size
     * together.
     */
    public long size;
}
