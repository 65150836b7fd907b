/*
 * Feeds synthetic accelerometer and gyroscope events through Robolectric's ShadowSensorManager
 * into a CompositeSensorCollector and records each boolean it reports in results. setUp registers
 * the real SensorManager under SensorCollector.messages[1], so the name the collector looks up
 * resolves to it. run builds a fresh composite sized to the number of samples, sends two events
 * per sample to each sensor and advances the looper 10 ms between rounds. The tests then expect
 * constant readings to report true once and unregister every listener, rising readings to report
 * false, and a missing gyroscope to make start throw.
 */
package sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class MotionCheckTest {
    private Application app;
    private ShadowSensorManager sensors;
    /**
     * Filled by the callback handed to start; the first test clears it between runs.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SensorManager manager = app.getSystemService(SensorManager.class);
        sensors = shadowOf(manager);
        // The service name sits in the blanked string table; the host answers that (blank) name.
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService(SensorCollector.messages[1], manager);
    }

    /**
     * Registers a fake sensor of the given type so the collector can find it.
     */
    private Sensor add(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    /** Sends two events per sensor and sampling interval, values[i / 2] on the moving axes; no result comes early. */
    private void run(Sensor accel, Sensor gyro, float... xs) {
        new CompositeSensorCollector(new AccelerometerCollector(20, xs.length, new MotionAnalyzer()),
                new GyroscopeCollector(20, xs.length, new MotionAnalyzer())).start(app, results::add);
        // 2 * xs.length rounds take xs[i / 2], so xs = 1, 2 sends 1, 1, 2, 2.
        for (int i = 0; i < 2 * xs.length; i++) {
            float x = xs[i / 2];
            // x = 2 gives an accelerometer reading of (2, 7.8, 1) and a gyroscope reading of (2,
            // 0, 0.2); equal xs repeat identical readings, and rising xs change every axis except
            // the gyroscope's middle one.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] {x, 9.8f - x, 0.5f * x}).build(), accel);
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyro, new float[] {x, 0f, 0.1f * x}).build(), gyro);
            // Checked after every pair of events, so a result reported before the last round fails
            // the test.
            assertTrue(results.isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void constantReadingsReportStillOnceAndMovingReadingsDoNot() {
        Sensor accel = add(Sensor.TYPE_ACCELEROMETER);
        Sensor gyro = add(Sensor.TYPE_GYROSCOPE);
        run(accel, gyro, 1f, 1f, 1f, 1f);
        assertEquals(List.of(true), results);
        // After its one result the collector has unregistered all its listeners.
        assertEquals(0, sensors.getListeners().size());
        results.clear();
        // A second run on the same sensors, through a new composite, with values that rise by 1
        // each sample.
        run(accel, gyro, 1f, 2f, 3f, 4f);
        assertEquals(List.of(false), results);
    }

    @Test
    public void aMissingSensorFailsTheStart() {
        add(Sensor.TYPE_ACCELEROMETER);
        // Only an accelerometer is registered, so starting a gyroscope collector has no sensor to
        // bind and must throw.
        assertThrows(RuntimeException.class,
                () -> new CompositeSensorCollector(new GyroscopeCollector(20, 4, new MotionAnalyzer())).start(app, results::add));
    }
}
