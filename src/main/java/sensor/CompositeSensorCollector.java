package sensor;

import android.content.Context;

import adapter.CompletionHandler;

public final class CompositeSensorCollector implements SensorStarter
{
    public int completed;
    public boolean result;
    public final SensorStarter[] collectors;
    
    public CompositeSensorCollector(final SensorStarter... collectors) {
        this.collectors = collectors;
    }
    
    @Override
    public final void start(final Context context, final ResultCallback listener) {
        final CompletionHandler callback = new CompletionHandler(this, listener);
        int flag = SensorCollector.callCount;
        final SensorStarter[] array;
        final int length = (array = this.collectors).length;
        int i = 0;
        while (i < length) {
            array[i].start(context, callback);
            ++i;
            if (flag != 0) {
                break;
            }
        }
    }
}
