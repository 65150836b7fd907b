/*
 * Samples the accelerometer into a fixed-size buffer so the analyzer can decide whether the device
 * was still. Each sensor event only overwrites values. The first event also schedules an
 * AccelerometerSampler on the handler, and that sampler copies the latest values every intervalMs.
 */
package sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Handler;

public final class AccelerometerCollector extends SensorCollector
{
    public static final int               INITIAL_INDEX;
    public final int                      intervalMs;
    public int                            count;
    /**
     * Set on the first event and not cleared in this class, so one instance schedules a single
     * sampler chain.
     */
    public boolean                        pending;
    public final Handler                  handler;
    public float[]                        values;
    public final float[][]                samples;
    public final SampleAnalyzer           analyzer;

    static {
        INITIAL_INDEX = 0;
    }
    
    public AccelerometerCollector(final int intervalMs, final int sampleCount, final MotionAnalyzer analyzer) {
        // Handler() binds to the Looper of the constructing thread, so the collector must be
        // created on a thread that has one.
        this.handler = new Handler();
        this.intervalMs = intervalMs;
        this.samples = new float[sampleCount][];
        this.analyzer = analyzer;
    }
    
    @Override
    public final int getSensorType() {
        return Sensor.TYPE_ACCELEROMETER;
    }
    
    @Override
    public final void onSensorData(final SensorEvent sensorEvent, final ResultCallback callback) {
        this.values = sensorEvent.values;
        if (!this.pending) {
            this.pending = true;
            this.handler.postDelayed(new AccelerometerSampler(this, callback), this.intervalMs);
        }
    }
}
