package ui;

import com.offertoro.sdk.ui.activity.MissingActivity;

/** Hands the feedback screen to FeedbackSubmitTask. */
public final class MissingActivityHolder {

    /**
     * Starts null and holds whichever screen was last stored in it.
     */
    public MissingActivity activity;
}
