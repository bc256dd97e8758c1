package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;

/** The app tests' ad source: answers on the main looper with the eCPM its code id names ("fail" fails), shows a red view. */
public class TestAdLoader extends AdLoader {
    static TestAdLoader last;
    static int loads;

    public TestAdLoader(Context context, AdConfig source, PositionConfigBean.PositionConfigItem item, AdListener listener,
                        AdWorkerParams params, String placementId) {
        super(context, source, item, listener, params, placementId);
        last = this;
    }

    /** Has the ad config serve the position with this loader. */
    static void serve(String position, String codeId) throws Exception {
        Field config = AdConfigManager.class.getDeclaredField("config");
        config.setAccessible(true);
        ((JSONObject) config.get(AdConfigManager.getInstance())).getJSONObject("positions").put(position,
                new JSONArray().put(new JSONObject().put("sourceType", "test").put("loader", TestAdLoader.class.getName()).put("codeId", codeId)));
    }

    @Override
    protected void startLoad() {
        loads++;
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("fail".equals(positionId)) {
                notifyLoadFailed("no fill");
                loadNext();
                return;
            }
            updateEcpm(Double.parseDouble(positionId));
            adListener.onAdLoaded();
        });
    }

    @Override
    protected void showAd(Activity activity) {
        View view = new View(activity);
        view.setBackgroundColor(Color.RED);
        if (adContainer.b() != null) {
            adContainer.b().addView(view, 400, 300);
        }
        adListener.onAdShowed();
    }

    void finish() {
        adListener.onRewardFinish();
        adListener.onAdClosed();
    }
}
