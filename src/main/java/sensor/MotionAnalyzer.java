/*
 * Decides from a buffer of three-axis readings whether a device stayed still, by counting the
 * readings that equal the first one on at least two axes. Its static initializer transforms a
 * string character by character and interns the result.
 */
package sensor;

import java.util.Arrays;

import flags.ControlFlags;

public final class MotionAnalyzer implements SampleAnalyzer
{
    static {
        // Each character is XORed with a key chosen by its position modulo 7, and the resulting
        // string is interned; no field keeps a reference to it.
        final char[] chars = "".toCharArray();
        final int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int keyIndex = index;
                while (true) {
                    final char ch = chars[index];
                    int key;
                    switch (keyIndex % 7) {
                        case 0:
                            key = 83;
                            break;
                        case 1:
                            key = 14;
                            break;
                        case 3:
                            key = 40;
                            break;
                        case 4:
                            key = 2;
                            break;
                        case 5:
                            key = 122;
                            break;
                        default:
                            key = 4;
                            break;
                    }
                    chars[index] = (char) (ch ^ key);
                    keyIndex++;
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = keyIndex;
            } while (length > index);
        }
        new String(chars).intern();
    }

    // True when at least half of the samples match the first one on two or more axes.
    public final boolean isStationary(final float[][] samples) {
        final int callCount = SensorCollector.callCount;
        Arrays.deepToString(samples);
        float baseX = 0.0f;
        float baseY = 0.0f;
        float baseZ = 0.0f;
        int matches = 0;
        // Each row must hold at least three values. While callCount is zero, row 0 only sets the
        // base and is not counted. For example, with 4 rows where rows 1 and 2 match the base on
        // two axes and row 3 on one, matches is 2, and 2/4 = 0.5 returns true.
        for (int i = 0; i < samples.length; ++i) {
            check: {
                if (i == 0) {
                    baseX = samples[i][0];
                    baseY = samples[i][1];
                    baseZ = samples[i][2];
                    if (callCount == 0) {
                        break check;
                    }
                    ControlFlags.toggled ^= true;
                }
                int unchanged = 0;
                // Uses exact float equality, so any change on an axis, however small, counts as
                // movement on that axis.
                if (samples[i][0] - baseX == 0.0f) {
                    ++unchanged;
                }
                if (samples[i][1] - baseY == 0.0f) {
                    ++unchanged;
                }
                if (samples[i][2] - baseZ == 0.0f) {
                    ++unchanged;
                }
                if (unchanged >= 2) {
                    ++matches;
                }
            }
            // When callCount is nonzero, the loop ends after row 0, which matches itself on all
            // three axes, so the result is true only for buffers of one or two rows.
            if (callCount != 0) {
                break;
            }
        }
        // An empty buffer gives 0/0.0, which is NaN, and NaN >= 0.5 is false.
        return matches / (double)samples.length >= 0.5;
    }
}
