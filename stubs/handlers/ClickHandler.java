// Stand-in for an SDK internal (renamed) that a merged click listener hands its taps to: only the member called.
package handlers;

public interface ClickHandler {
    void handleClick();
}
