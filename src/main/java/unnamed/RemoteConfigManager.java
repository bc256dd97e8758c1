package unnamed;

import android.content.Context;

import com.mqzoi.kdqx.R;
import com.xmile.hongbao.def.AppConfigDef;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/** The app's ad config (res/raw/app_config.json): slot ids and feed/splash settings. */
public class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
    JSONObject config;

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try (InputStream in = context.getResources().openRawResource(R.raw.app_config)) {
            config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (java.io.IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /** The config, or defaultValue before one is loaded. */
    public JSONObject getConfigJson(JSONObject defaultValue) {
        return config != null ? config : defaultValue;
    }

    public boolean isReportEnabled() {
        return AppConfigDef.reportEnabled;
    }
}
