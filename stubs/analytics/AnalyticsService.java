// Stand-in for the outside analytics service the SDK also reports its events to (IThirdPartyStatistics; its SDK is
// not in the app): keeps and logs each event.
package analytics;

import android.content.Context;
import android.util.Log;

import com.telmeno.core.statistics.third_party.IThirdPartyStatistics;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsService implements IThirdPartyStatistics {
    public static final List<String> events = new CopyOnWriteArrayList<>();

    @Override
    public void execUpload(Context context, String eventName, JSONObject properties) {
        events.add(eventName + " " + properties);
        Log.i("AnalyticsService", "event " + eventName + " " + properties);
    }
}
