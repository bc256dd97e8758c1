/*
 * Lazily created single instance holding an enabled flag and an app context. init stores the
 * context and initialises FeedAdManager. getFeedConfig reads the comma-separated "pic_ad_fresh"
 * value from the remote config JSON.
 */
package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedConfigManager{
    /**
     * Stays false until setEnabled is called.
     */
    private boolean enabled = false;

    private Context context;

    private static FeedConfigManager instance;

    private FeedConfigManager() {
    }

    /**
     * The instance is created on the first call and returned on every later call.
     */
    public static FeedConfigManager getInstance() {
        if (instance == null) {
            instance = new FeedConfigManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        FeedAdManager.getInstance().init();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public String []getFeedConfig(){
        try {
            JSONObject config = RemoteConfigManager.getInstance().getConfigJson(null);
            // A missing key, or a value that is not a string, throws JSONException and the method
            // returns null.
            String pos = config.getString("pic_ad_fresh");
            // For example, "3,5,8" gives ["3", "5", "8"]. No trimming is done, so "3, 5" gives "3"
            // and " 5".
            String []items = pos.split(",");
            com.xmile.hongbao.utils.LogUtil.log("feed config:"+pos);
            return items;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
