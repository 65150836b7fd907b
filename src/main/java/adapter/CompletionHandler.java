package adapter;

import sensor.CompositeSensorCollector;
import sensor.ResultCallback;

/**
 * Gathers the results of a CompositeSensorCollector's collectors: the device counts as still when any of
 * them reports still, and the listener hears it once all have reported. The signal collection of the SCAR
 * adapter hands the same type in as its result: the error message and the signals, by placement.
 */
public final class CompletionHandler implements ResultCallback
{
    public final CompositeSensorCollector composite;
    public final ResultCallback listener;
    public String errorMessage;
    public final java.util.Map<String, String> signals = new java.util.HashMap<>();

    public CompletionHandler(final CompositeSensorCollector composite, final ResultCallback listener) {
        this.composite = composite;
        this.listener = listener;
    }

    @Override
    public final void onResult(final boolean still) {
        final CompositeSensorCollector composite = this.composite;
        // OR-ing keeps the result true once any collector has reported still.
        composite.result |= still;
        // The pre-increment counts this report first. The listener fires only when the count
        // equals the collector total, for example on the third report of three.
        if (++composite.completed == composite.collectors.length) {
            listener.onResult(composite.result);
        }
    }
}
