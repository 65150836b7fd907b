/*
 * Mutable pair of a text value and raw bytes; the no-argument constructor leaves both null.
 */
package app.net;

public final class RawPayload {

    public String text;
    public byte[] data;

    public RawPayload() {
    }

    public RawPayload(String text, byte[] data) {
        this.text = text;
        this.data = data;
    }
}
