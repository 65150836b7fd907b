// Stand-in for constraintlayout-core (not served here: constraintlayout 2.0.4 has no core package): its state
// Interpolator.
package androidx.constraintlayout.core.state;

public interface Interpolator {
    float getInterpolation(float v);
}
