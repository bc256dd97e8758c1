/*
 * Lets app tests script an ad source: serve edits the live ad config so a position names this
 * class, each load then answers asynchronously from positionId, and showAd fakes the show. The
 * static last and loads span all instances and are never reset here, so a test must allow for
 * earlier loads.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.config.AdConfigManager;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The app tests' ad source: answers on the main looper with the eCPM its code id names ("fail" fails), shows a red view. */
public class TestAdLoader extends AdLoader {
    /**
     * Set by every constructor call, so it holds only the newest instance.
     */
    static TestAdLoader last;
    static int loads;

    public TestAdLoader(Context context, AdConfig source, PositionConfigBean.PositionConfigItem item, AdListener listener,
                        AdWorkerParams params, String placementId) {
        super(context, source, item, listener, params, placementId);
        last = this;
    }

    /** Has the ad config serve the position with this loader. */
    static void serve(String position, String codeId) throws Exception {
        // Reads the manager singleton's config field by reflection; its "positions" object must
        // already exist, since getJSONObject throws JSONException when the key is missing.
        Field config = AdConfigManager.class.getDeclaredField("config");
        config.setAccessible(true);
        ((JSONObject) config.get(AdConfigManager.getInstance())).getJSONObject("positions").put(position,
                new JSONArray().put(new JSONObject().put("sourceType", "test").put("loader", TestAdLoader.class.getName()).put("codeId", codeId)));
    }

    @Override
    protected void startLoad() {
        loads++;
        // Posting makes the answer arrive after startLoad has returned, never within it.
        new Handler(Looper.getMainLooper()).post(() -> {
            // A positionId of "fail" reports no fill and calls loadNext; any other value must
            // parse as a double, so "12.5" gives an eCPM of 12.5, while a non-numeric value throws
            // NumberFormatException on the main looper.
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
        // With a style factory the ad is a native display kept in adDisplay, and onShowComplete is
        // called instead of onAdShowed.
        if (adContainer.getAdStyleFactory() != null) {
            adDisplay = new Native(adListener);
            onShowComplete();
            return;
        }
        // The red view is added at 400 by 300 only when a banner container exists, yet onAdShowed
        // is reported either way.
        View view = new View(activity);
        view.setBackgroundColor(Color.RED);
        if (adContainer.getBannerContainer() != null) {
            adContainer.getBannerContainer().addView(view, 400, 300);
        }
        adListener.onAdShowed();
    }

    /** A native ad of the test source: its title is its code id. */
    class Native extends AdDisplay<String> {
        Native(AdListener listener) {
            super(positionId, listener);
        }

        @Override
        public String getTitle() {
            return "ad " + adData;
        }

        @Override
        public String getDescription() {
            return "test";
        }

        /**
         * Registration, binding and release do nothing, so views bound to this display get no
         * click handling from it.
         */
        @Override
        protected void registerView(ViewGroup rootView, View clickView) {
        }

        @Override
        public void bindInteraction(ViewGroup rootView, List<View> clickViews) {
        }

        @Override
        public void release() {
        }

        /**
         * The 0 and the nulls below stand for no tag, button text, icon or images; callers get
         * null, not empty values.
         */
        @Override
        public int getAdTagResId() {
            return 0;
        }

        @Override
        public String getButtonText() {
            return null;
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public List<String> getImageUrls() {
            return null;
        }

        @Override
        public String getSource() {
            return "test";
        }

        @Override
        public boolean isAppDownload() {
            return false;
        }
    }

    /**
     * Ends a shown ad by hand, reporting the reward before the close.
     */
    void finish() {
        adListener.onRewardFinish();
        adListener.onAdClosed();
    }
}
