/*
 * Forwards info and warning messages to android.util.Log, but only while
 * AppContextHolder.isLogEnabled() returns true.
 */
package unnamed;

import android.util.Log;

import com.telmeno.core.adcore.core.AppContextHolder;

public class AdLog {

    public static void logInfo(String tag, String info) {
        if(AppContextHolder.isLogEnabled()) {
            Log.i(tag, info);
        }
    }

    public static void logWarning(String tag, String warning) {
        if(AppContextHolder.isLogEnabled()) {
            Log.w(tag, warning);
        }
    }

}
