/*
 * Starts every wrapped collector with one CompletionHandler built from this object and the
 * caller's listener, so all collectors report through the same handler.
 */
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
        int callCount = SensorCollector.callCount;
        final SensorStarter[] collectors;
        final int length = (collectors = this.collectors).length;
        int i = 0;
        // While callCount is zero, every collector is started in order; when it is nonzero, the
        // loop stops after the first collector.
        while (i < length) {
            collectors[i].start(context, callback);
            ++i;
            if (callCount != 0) {
                break;
            }
        }
    }
}
