package unnamed;

import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.statistics.StatisticsManager;

import org.json.JSONObject;

/** The app's event reporting, into the SDK's statistics. */
public class StatisticsHelper {
    public static void track(String event, JSONObject properties) {
        StatisticsManager.getIns(AppContextHolder.getContext()).doStatistics(event, properties);
    }
}
