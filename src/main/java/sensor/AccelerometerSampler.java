package sensor;

import java.util.Arrays;

/**
 * Takes one reading per run from its collector and reposts itself every intervalMs until the
 * buffer is full, then unregisters the sensor listener and reports isStationary. For example, with
 * sampleCount 3 and intervalMs 100, readings are stored about 100, 200 and 300 ms after the first
 * event, and the report follows the third.
 */
public final class AccelerometerSampler implements Runnable
{
    public final AccelerometerCollector collector;
    public final ResultCallback         callback;
    
    public AccelerometerSampler(final AccelerometerCollector collector, final ResultCallback callback) {
        this.collector = collector;
        this.callback = callback;
    }
    
    @Override
    public final void run() {
        final int callCount = SensorCollector.callCount;
        final AccelerometerCollector collector = this.collector;
        final int count = collector.count;
        final float[][] samples = collector.samples;
        if (count < samples.length) {
            // Copied so that later sensor events cannot change a stored row.
            samples[count] = Arrays.copyOf(collector.values, collector.values.length);
            if (++collector.count != samples.length) {
                collector.handler.postDelayed(this, collector.intervalMs);
                // When callCount is nonzero, the sampler still reposts itself but also unregisters
                // and reports after this single reading.
                if (callCount != 0) {
                    collector.sensorManager.unregisterListener(collector.listener);
                    callback.onResult(((MotionAnalyzer)collector.analyzer).isStationary(samples));
                }
            }
            else {
                collector.sensorManager.unregisterListener(collector.listener);
                callback.onResult(((MotionAnalyzer)collector.analyzer).isStationary(samples));
            }
        }
    }
}
