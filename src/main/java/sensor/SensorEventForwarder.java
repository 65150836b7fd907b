/*
 * Bridges Android's SensorEventListener to a SensorCollector by passing each new reading to
 * onSensorData with the callback given at registration; accuracy changes are ignored.
 */
package sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import adapter.CompletionHandler;

public final class SensorEventForwarder implements SensorEventListener
{
    public final SensorCollector collector;
    public final ResultCallback callback;
    
    public SensorEventForwarder(final SensorCollector collector, final CompletionHandler callback) {
        this.collector = collector;
        this.callback = callback;
    }
    
    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }
    
    @Override
    public final void onSensorChanged(final SensorEvent sensorEvent) {
        collector.onSensorData(sensorEvent, callback);
    }
}
