/*
 * Writes a message to the Android error log under the "OkHttp" tag, only while loggingEnabled is
 * true.
 */
package unnamed;

import android.util.Log;

public class HttpLogger  {
    private static boolean loggingEnabled;

    public static void logIfEnabled(String msg) {
        if (loggingEnabled) {
            Log.e("OkHttp", msg);
        }
    }
}
