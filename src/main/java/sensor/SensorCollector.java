/*
 * Base class for single-sensor collectors. start gets the SensorManager and the default sensor for
 * getSensorType, then registers a SensorEventForwarder that sends each event to onSensorData. The
 * forwarder is kept in listener so the samplers can unregister it when they report. Entry 1 of
 * messages names the system service, and entry 0 is the exception text. The static callCount is
 * read by collectors, samplers and the analyzer, and each of them behaves differently once it is
 * nonzero.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import adapter.CompletionHandler;
import flags.ControlFlags;
import app.tasks.StringDecoder;

public abstract class SensorCollector implements SensorStarter
{
    /**
     * start increments this only while ControlFlags.toggled is set.
     */
    public static int callCount;
    public static final String[] messages;
    public SensorManager sensorManager;
    public SensorEventForwarder listener;

    // Decodes the obfuscated message table.
    static {
        // Two slots, matching the two indexes that start reads.
        final String[] decoded = new String[2];
        // The table's source is blank in this copy: its entries are left as empty strings.
        if ("".isEmpty()) {
            java.util.Arrays.fill(decoded, "");
            messages = decoded;
        } else {
        char segmentLength = '\t';
        int offset = -1;
        int slot = 0;
        decoding: while (true) {
            final int start = offset + 1;
            final char[] chars = androidx.concurrent.futures.CharSlices.slice(start, segmentLength, "", start);
            final int length = chars.length;
            int position = 0;
            boolean pendingChar = length <= 1;
            while (true) {
                if (pendingChar) {
                    int keyIndex = position;
                    while (true) {
                        final char ch = chars[position];
                        final int keySlot = keyIndex % 7;
                        // Each character is XORed with a key chosen by its position modulo 7.
                        chars[position] = (char) (ch ^ (keySlot != 0
                                ? keySlot != 1 ? keySlot != 2 ? keySlot != 3 ? keySlot != 4 ? keySlot != 5 ? 58 : 89 : 78 : 35 : 116 : 15 : 73));
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        position = length;
                    }
                    position = keyIndex;
                    pendingChar = false;
                    continue;
                }
                if (length <= position) {
                    final String value = StringDecoder.fromChars(chars);
                    final int nextSlot = slot + 1;
                    decoded[slot] = value;
                    offset = start + segmentLength;
                    if (offset < 16) {
                        segmentLength = "".charAt(offset);
                        slot = nextSlot;
                        break;
                    }
                    messages = decoded;
                    break decoding;
                }
                pendingChar = true;
            }
        }
        }
    }
    
    public abstract int getSensorType();
    
    public abstract void onSensorData(final SensorEvent sensorEvent, final ResultCallback callback);
    
    /**
     * The callback must be a CompletionHandler, or the cast during registration fails.
     */
    @Override
    public final void start(final Context context, final ResultCallback callback) {
        final int callCount = SensorCollector.callCount;
        final String[] messages = SensorCollector.messages;
        this.sensorManager = (SensorManager)context.getSystemService(messages[1]);
        final Sensor defaultSensor = this.sensorManager.getDefaultSensor(this.getSensorType());
        if (defaultSensor != null) {
            // Registration happens before the check below, so when callCount is nonzero, the
            // listener is already registered when the exception is thrown.
            this.sensorManager.registerListener(this.listener = new SensorEventForwarder(this, (CompletionHandler)callback), defaultSensor, SensorManager.SENSOR_DELAY_UI);
        }
        // A device without this sensor type makes start throw a RuntimeException carrying
        // messages[0].
        if (defaultSensor == null || callCount != 0) {
            throw new RuntimeException(messages[0]);
        }
        if (ControlFlags.toggled) {
            SensorCollector.callCount = callCount + 1;
        }
    }
}
