/*
 * Converts between dp and px using the system display density, read once at class load, with 1 as
 * the fallback.
 */
package unnamed;

import android.content.res.Resources;

public class DensityUtils {
    private static float density = 1;
    static {
        Resources res = Resources.getSystem();
        if(res != null){
            density = res.getDisplayMetrics().density;
        }
    }


    public static int dp2px(float dp) {

        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / density + 0.5f);
    }
}
