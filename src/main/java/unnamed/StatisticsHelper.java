package unnamed;

import com.xmile.hongbao.utils.LogUtil;

import org.json.JSONObject;

/** The app's event reporting. */
public class StatisticsHelper {
    public static void track(String event, JSONObject properties) {
        LogUtil.info("track " + event + " " + properties);
    }
}
