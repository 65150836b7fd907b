/*
 * Runs AdvertisingIdTask once against the Robolectric application. It then checks that the a_2 it
 * was given holds no values and that its b flag is false.
 */
package identity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ironsource.environment.c.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdTaskTest {
    @Test
    public void withoutPlayServicesNothingIsKeptAndTheCollectionEnds() {
        a_2 data = new a_2();
        // b starts true so that the later false check shows that run itself cleared it.
        data.b.set(true);
        new AdvertisingIdTask(data, RuntimeEnvironment.getApplication()).run();
        assertTrue(data.values.isEmpty());
        assertFalse(data.b.get());
    }
}
