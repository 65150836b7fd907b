/*
 * Holds one public, mutable muted flag, false until set.
 */
package ads2;

public final class MediaViewState {
    public boolean muted = false;
}
