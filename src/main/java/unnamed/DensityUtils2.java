/*
 * Converts dp to pixels with the display density, rounding half up: 10 dp at density 2.625 gives
 * 26.25 + 0.5 = 26.75, truncated to 26.
 */
package unnamed;

import android.content.Context;

public final class DensityUtils2 {

    public static int dpToPx(Context context, double dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }


}
