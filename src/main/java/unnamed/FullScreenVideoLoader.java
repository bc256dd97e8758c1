/*
 * Loads and shows a full-screen video ad through KsAdSDK and adapts its callbacks to the shared
 * AdListener. loadAd waits for the SDK to be ready, then requests an ad. On an error or an empty
 * result it moves to the next source and reports a load failure; otherwise it keeps the first ad
 * and signals loaded. showAd checks that the ad is still enabled, attaches an interaction listener
 * that forwards events, and plays it in portrait. The videoComplete flag, set when playback ends,
 * turns a later dismissal into a reward-finish followed by a close.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 全屏广告
 */
public class FullScreenVideoLoader extends KsAdLoader {



    /**
     * Set only by a successful load; showAd and fetchAdInfo read it.
     */
    private KsFullScreenVideoAd fullScreenAd;
    /**
     * Set when playback ends and never cleared in this class, so it stays true for later
     * dismissals on the same instance.
     */
    private boolean videoComplete;

    public FullScreenVideoLoader(Context context,
                                 AdConfig adConfig,
                                 PositionConfigBean.PositionConfigItem positionConfigItem,
                                 AdListener adListener,
                                 AdWorkerParams adContainer,
                                 String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);

    }

    private void loadFullScreenVideoAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(logTag, DecodeUtils.decode("") + code + DecodeUtils.decode("") + msg);

                // The next source is requested before listeners hear about the failure.
                loadNext();
                FullScreenVideoLoader.this.notifyLoadFailed( code + DecodeUtils.decode("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtils.loge(logTag, DecodeUtils.decode(""));
                // A null list, an empty list and a null first element all count as a failure; only
                // the first ad is ever kept.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    loadNext();
                    FullScreenVideoLoader.this.notifyLoadFailed(DecodeUtils.decode(""));
                    return;
                }
                fullScreenAd = list.get(0);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    @Override
    protected Object fetchAdInfo() throws Throwable {
        // Reads a declared field of the ad's runtime class by reflection; any lookup or access
        // failure propagates to the caller as a Throwable.
        Field field = fullScreenAd.getClass().getDeclaredField(DecodeUtils.decode(""));
        field.setAccessible(true);
        return field.get(fullScreenAd);
    }

    @Override
    protected void loadAd() {
        // The request is deferred until the SDK reports ready.
        runWhenSdkReady(this::loadFullScreenVideoAd);
}

    @Override
    public boolean isAdAvailable() {
        // Returns true whatever the load state; the real check is made in showAd.
        return true;

    }


    @Override
    public boolean supportsCache() {
        return  true;
    }

    @Override
    protected void showAd( Activity activity) {

        // A missing or no-longer-enabled ad reports code -1 and stops before anything is shown.
        if (fullScreenAd == null || !fullScreenAd.isAdEnable()) {
            notifyShowFailed(-1, "full-screen video not loaded or no longer enabled");
            return;
        }

        // A null activity returns without any failure callback.
        if (activity == null) return;


        final KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();

                }
            }

            @Override
            public void onPageDismiss() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    // The reward-finish callback fires before the close, and only if playback
                    // reached its end.
                    if (videoComplete) {
                        adListener.onRewardFinish();
                    }
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                videoComplete = true;
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // Playback errors are only logged, not forwarded to the listener.
                LogUtils.logi(logTag, DecodeUtils.decode("") + code + DecodeUtils.decode("") + extra);
            }

            @Override
            public void onVideoPlayStart() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    // Listeners get onAdShowed when the video starts, not when showAd is called.
                    adListener.onAdShowed();
                }
            }
        });
        fullScreenAd.showFullScreenVideoAd(activity, videoPlayConfig);

    }



}
