// Stand-in for constraintlayout-core (not served here: constraintlayout 2.0.4 has no core package): its
// Transition's easing curves, each under the name of its curve.
package androidx.constraintlayout.core.state;

// The easing curves of a transition, each called by a merged dispatcher. Each takes the elapsed fraction, 0 to 1,
// and gives the eased fraction.
public class Transition {
    // standard: eases in and out
    public static float standard(float v) {
        return v < 0.5f ? 4 * v * v * v : 1 - (float) Math.pow(2 - 2 * v, 3) / 2;
    }

    // accelerate
    public static float accelerate(float v) {
        return v * v;
    }

    // decelerate
    public static float decelerate(float v) {
        return 1 - (1 - v) * (1 - v);
    }

    // linear
    public static float linear(float v) {
        return v;
    }

    // anticipate: backs up a little before it moves on
    public static float anticipate(float v) {
        return v * v * (3 * v - 2);
    }

    // custom: "cubic(x1,y1,x2,y2)" is a cubic Bezier curve from (0,0) to (1,1); any other curve is linear
    public static float custom(String curve, float v) {
        if (curve == null || !curve.startsWith("cubic(") || !curve.endsWith(")")) {
            return v;
        }
        String[] p = curve.substring(6, curve.length() - 1).split(",");
        if (p.length != 4) {
            return v;
        }
        float x1 = Float.parseFloat(p[0].trim());
        float y1 = Float.parseFloat(p[1].trim());
        float x2 = Float.parseFloat(p[2].trim());
        float y2 = Float.parseFloat(p[3].trim());
        // finds the curve's parameter for x = v by halving, then gives y there
        float low = 0;
        float high = 1;
        float t = v;
        for (int i = 0; i < 30; i++) {
            t = (low + high) / 2;
            if (bezier(x1, x2, t) < v) {
                low = t;
            } else {
                high = t;
            }
        }
        return bezier(y1, y2, t);
    }

    // overshoot: passes the end and settles back
    public static float overshoot(float v) {
        float t = v - 1;
        return t * t * (3 * t + 2) + 1;
    }

    // bounce: settles on the end in shrinking bounces
    public static float bounce(float v) {
        if (v < 1 / 2.75f) {
            return 7.5625f * v * v;
        } else if (v < 2 / 2.75f) {
            v -= 1.5f / 2.75f;
            return 7.5625f * v * v + 0.75f;
        } else if (v < 2.5f / 2.75f) {
            v -= 2.25f / 2.75f;
            return 7.5625f * v * v + 0.9375f;
        }
        v -= 2.625f / 2.75f;
        return 7.5625f * v * v + 0.984375f;
    }

    private static float bezier(float p1, float p2, float t) {
        float u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }
}
