/*
 * Receives the outcome of a sensor check; true means the readings showed no motion.
 */
package sensor;

public interface ResultCallback
{
    void onResult(final boolean still);
}
