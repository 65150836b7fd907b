/*
 * Starts a sensor check and later delivers its result to the callback.
 */
package sensor;

import android.content.Context;

public interface SensorStarter
{
    void start(final Context context, final ResultCallback callback);
}
