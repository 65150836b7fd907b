package common;

import ads.DialogUtils;

/** The Kotlin dispatchers' name for ads.DialogUtils' retry listener. */
public final class ActionDialog {

    public interface Listener extends DialogUtils.RetryListener {
        void onAction();

        /**
         * Retry forwards to onAction, so implementers write only onAction.
         */
        default void onRetry() {
            onAction();
        }
    }
}
