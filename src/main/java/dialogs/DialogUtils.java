package dialogs;

/** The dispatchers' name for ads.DialogUtils' retry listener. */
public final class DialogUtils {

    /**
     * Declares no methods of its own, so any RetryListener implementation fits.
     */
    public interface Callback extends ads.DialogUtils.RetryListener {
    }
}
