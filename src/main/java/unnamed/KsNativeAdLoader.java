/*
 * Once runWhenSdkReady lets it run, requests Kuaishou native ads for the scene built by
 * createSceneBuilder and wraps the first result for the listener. An error or an empty result
 * reports a failure and passes on to the next source through loadNext. Showing draws nothing here,
 * because the app renders the ad view itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;

import java.util.List;

/**
 * Kuaishou native feed ad: loads the ad's data as a KsFeedAd, which the app renders in its own view.
 */
public class KsNativeAdLoader extends KsAdLoader {

    public KsNativeAdLoader(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem item,
                            AdListener adListener, AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, item, adListener, adContainer, placementId);
    }

    @Override
    protected void loadAd() {
        runWhenSdkReady(() -> KsAdSDK.getLoadManager().loadNativeAd(createSceneBuilder().build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The message joins the SDK's code and text, for example "40003-no fill".
                notifyLoadFailed(code + "-" + msg);
                loadNext();
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                if (list == null || list.isEmpty()) {
                    notifyLoadFailed("no native ad");
                    loadNext();
                    return;
                }
                // Only the first ad in the list is used; the rest are dropped.
                adDisplay = new KsFeedAd(list.get(0), adListener);
                adListener.onAdLoaded();
            }
        }));
    }

    @Override
    public boolean isAdAvailable() {
        // This returns true always, whether or not a load has succeeded.
        return true;
    }

    @Override
    protected void showAd(Activity activity) {
        // The show ends at once, with no SDK call.
        onShowComplete();
    }
}
