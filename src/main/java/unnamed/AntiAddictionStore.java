/*
 * Persists login state and tourist-mode play state for anti-addiction checks in one named
 * shared-preferences file, reached through a single instance created on first use. saveLoginUser
 * writes all login fields together, and clearLoginUser blanks them. Tourist state is a start
 * timestamp, a start count and accumulated play seconds. A nonempty token means logged in, a
 * nonzero timestamp means tourist mode has started, and -1 is the minor-limit value written on
 * clear or reset.
 */
package unnamed;

import android.text.TextUtils;

import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

public class AntiAddictionStore {

    /**
     * Created lazily by getInstance on first call and reused afterwards.
     */
    private static AntiAddictionStore instance = null;
    private SharePrefenceUtils prefs;

    private AntiAddictionStore() {
        // The context is taken from AppContextHolder once, at first getInstance; every key below
        // lives in this one preferences file.
        prefs = new SharePrefenceUtils(com.telmeno.core.adcore.core.AppContextHolder.getContext(), "scene_adk_anti_addiction");
    }

    public static AntiAddictionStore getInstance() {
        if (instance == null) {
            instance = new AntiAddictionStore();
        }
        return instance;
    }

    /**
     * Zeroes all three tourist fields, whereas clearLoginUser zeroes only the start timestamp.
     */
    public void clearTouristData(){
        prefs.putLong("key_tourist_start_timestamp", 0);
        prefs.putInt("key_tourist_start_times", 0);
        prefs.putLong("key_tourist_total_game_time", 0);
    }

    public void setMinorLimit(int minorLimit){
        prefs.putInt("key_login_user_minor_limit", minorLimit);
    }

    public void saveLoginUser(String username,
                              String token,
                              String deviceId,
                              int minorLimit,
                              boolean isAdult){
        prefs.putString("key_login_user_name", username);
        prefs.putString("key_login_user_token", token);
        prefs.putString("key_login_user_devices_id", deviceId);
        prefs.putInt("key_login_user_minor_limit", minorLimit);
        prefs.putBoolean("key_is_user_adult", isAdult);
    }

    /**
     * Leaves the tourist start count and total game time as they are, so hasTouristStarted turns
     * false while both counters keep their values.
     */
    public void clearLoginUser(){
        prefs.putString("key_login_user_token", "");
        prefs.putInt("key_login_user_minor_limit", -1);
        prefs.putString("key_login_user_name", "");
        prefs.putString("key_login_user_devices_id", "");
        // 清除游客数据
        prefs.putLong("key_tourist_start_timestamp", 0);
        // The key is removed rather than set to false, so isAdult reads false through its contains
        // check.
        prefs.remove("key_is_user_adult");
    }

    /**
     * 增加游戏在线时长
     * @return 累计时长
     */
    public long addGameTime(int seconds){
        // Read, add, write back: a stored 120 plus seconds = 30 stores and returns 150; a negative
        // argument lowers the total.
        long current = prefs.getLong("key_tourist_total_game_time");
        current += seconds;
        prefs.putLong("key_tourist_total_game_time", current);
        return current;
    }

    public String getLoginUserName(){
        return prefs.getString("key_login_user_name");
    }

    public String getLoginToken(){
        return prefs.getString("key_login_user_token");
    }

    public int getMinorLimit(){
        return prefs.getInt("key_login_user_minor_limit");
    }

    public int getTouristStartTimes(){
        return prefs.getInt("key_tourist_start_times");
    }

    public boolean isLoggedIn(){
        String token = prefs.getString("key_login_user_token");
       // A token of null or "" (as written by clearLoginUser) both count as logged out.
       return !TextUtils.isEmpty(token);
    }

    public boolean hasTouristStarted(){
        return prefs.getLong("key_tourist_start_timestamp") != 0;
    }

    public boolean isAdult(){
        // The contains check makes a missing key read as not adult, whatever getBoolean would
        // return for it.
        return prefs.contains("key_is_user_adult") && prefs.getBoolean("key_is_user_adult");
    }

    public void resetMinorLimit() {
        // Writes the same -1 that clearLoginUser writes, without touching the other login fields.
        prefs.putInt("key_login_user_minor_limit", -1);
    }

    /**
     * Each call restamps the start time and raises the count by one, for example from 2 to 3;
     * repeated calls keep incrementing.
     */
    public void startTourist(){
        prefs.putLong("key_tourist_start_timestamp", System.currentTimeMillis());
        int times =  getTouristStartTimes();
        prefs.putInt("key_tourist_start_times", times + 1);
    }
}
