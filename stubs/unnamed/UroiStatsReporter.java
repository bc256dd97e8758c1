// Stand-in for the ByteDance UROI statistics SDK's reporter (outside SDK, not served): keeps and logs each reported event.
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UroiStatsReporter {
    public static final List<UroiAdEvent> reported = new ArrayList<>();

    public static void report(UroiAdEvent event) {
        reported.add(event);
        Log.i("UroiStatsReporter", "report " + event);
    }
}
