/*
 * Interpolates with a two-part exponential curve on input scaled by 8, normalised so that inputs 0
 * and 1 map to 0 and 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public class ExponentialEaseInterpolator  implements Interpolator {

    private static float computeCurve(float input) {
        final float X_SCALE = 8;

        float sigma = 0;
        // Below a scaled value of 1, the curve is x - (1 - e^-x). Above it, the curve rises toward
        // 1 and is rescaled so that both branches give about 0.3679 at x = 1.
        input = input * X_SCALE;
        if (input < 1)
            sigma = input - (1 - (float) Math.exp(-input));
        else {
            sigma = 1 - (float) Math.exp(1 - input);
            sigma = 0.367879441f + 0.632120558f * sigma;
        }
        return sigma;
    }

    /**
     * At input 1, x = 8, so sigma = 1 - e^-7 ≈ 0.99909, which rescales to ≈ 0.99942. scale ≈
     * 1.00058 then lifts this to 1.
     */
    private static final float scale = 1f / computeCurve(1f);
    private static final float offset = 1f - scale * computeCurve(1.0f);

    @Override
    public float getInterpolation(float input) {

        // offset is zero apart from rounding. It is added only to positive outputs, so input 0
        // still returns 0.
        float outX = scale * computeCurve(input);
        // offset fudge factor to start from 0.0
        if (outX > 0)
            outX += offset;

        return outX;
    }
}
