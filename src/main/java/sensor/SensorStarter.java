package sensor;

import android.content.Context;

public interface SensorStarter
{
    void start(final Context p0, final ResultCallback p1);
}
