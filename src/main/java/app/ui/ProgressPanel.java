package app.ui;

/** Shows the jigsaw board's progress while it submits (setProgress) or asks for help (setHelpProgress). */
public interface ProgressPanel {
    /**
     * Step values come from the board, and no range is checked here.
     */
    void setProgress(int step);

    void setHelpProgress(int step);
}
