/*
 * Keeps one millisecond timestamp both in memory and in shared preferences. setCachedTime writes
 * both; getCachedTime rereads preferences whenever the held value lags the clock by more than 30
 * seconds, including the initial zero.
 */
package unnamed;

import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

public class CachedTimeStore {

    private long cachedTime = 0;
    private final SharePrefenceUtils prefs = new SharePrefenceUtils(AppContextHolder.getContext(), DecodeUtils.decode(""));

    public void setCachedTime(long ms) {
        prefs.putLong(DecodeUtils.decode(""), ms);
        cachedTime = ms;
    }

    public long getCachedTime() {
        long now = System.currentTimeMillis();
        if(now-cachedTime > 30000L){
            cachedTime = prefs.getLong(DecodeUtils.decode(""));
        }
        return  cachedTime;
    }

    public long getExpireInterval(){
        return 30000L;
    }

}
