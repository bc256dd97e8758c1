/*
 * Loads and shows a full-screen video ad from the KsAdSDK. loadAd hands the request to
 * runWhenSdkReady. A successful callback keeps the first returned ad in fullScreenVideoAd, reports
 * its eCPM and signals onAdLoaded; any failure calls loadNext and then notifyLoadFailed. showAd
 * needs a prior successful load. It attaches an interaction listener that forwards each playback
 * event to adListener, and the videoComplete flag set at play end decides whether onRewardFinish
 * goes out when the page is dismissed. fetchAdInfo reads a field of the loaded ad by reflection.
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
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KuaishouFullScreenLoader extends KsAdLoader {
    private KsFullScreenVideoAd fullScreenVideoAd;
    /**
     * Set to true by onVideoPlayEnd and read in onPageDismiss; nothing in this class sets it back
     * to false.
     */
    private boolean videoComplete;
    public KuaishouFullScreenLoader(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, com.telmeno.core.adcore.core.AdListener adListener, com.telmeno.core.adcore.core.AdWorkerParams adContainer, String placementId) {
        super(context,adConfig,positionConfigItem,adListener,adContainer,placementId);
    }

    @Override
    protected void loadAd() {
        runWhenSdkReady(this::loadFullScreenVideoAd);
    }

    private void loadFullScreenVideoAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(logTag,DecodeUtils.decode("")+code+DecodeUtils.decode("")+msg);
                // Both failure paths call loadNext before notifyLoadFailed, so the fallback chain
                // moves on before the failure is reported.
                loadNext();
                notifyLoadFailed(code+DecodeUtils.decode("")+msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtils.loge(logTag,DecodeUtils.decode(""));
                // A null list, an empty list or a null first element all count as a failure;
                // otherwise only the first ad is kept and the rest are ignored.
                if(list == null || list.size() <= 0 || list.get(0) == null){
                    loadNext();
                    notifyLoadFailed(DecodeUtils.decode(""));
                    return;
                }
                fullScreenVideoAd = list.get(0);
                // getECPM is divided by 100.0, e.g. 1250 becomes 12.5; a value of 0 or below
                // leaves the stored eCPM untouched.
                if (fullScreenVideoAd.getECPM() > 0) {
                    updateEcpm(fullScreenVideoAd.getECPM() / 100.0);
                }
                if(adListener != null)adListener.onAdLoaded();
            }
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    @Override
    protected void showAd(Activity context) {
        // Showing needs a loaded ad that the SDK still reports as enabled and a non-null activity;
        // otherwise notifyShowFailed(-1, ...) is sent and no listener is attached.
        if(fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && context != null){
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.logi(logTag, DecodeUtils.decode(""));
                    if(adListener != null)adListener.onAdClicked();
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logi(logTag, DecodeUtils.decode(""));
                    if(adListener != null){
                        // onRewardFinish is sent only if onVideoPlayEnd fired earlier, and always
                        // before onAdClosed.
                        if (videoComplete) {
                            adListener.onRewardFinish();
                        }
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.logi(logTag, DecodeUtils.decode(""));
                    if(adListener != null)adListener.onSkippedVideo();
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logi(logTag, DecodeUtils.decode(""));
                    videoComplete = true;
                    if(adListener != null)adListener.onVideoFinish();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtils.logi(logTag, DecodeUtils.decode("")+code+DecodeUtils.decode("")+extra);
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logi(logTag, DecodeUtils.decode(""));
                    if(adListener != null)adListener.onAdShowed();
                }
            });
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // A soundSetting of 0 keeps the SDK's default, 1 turns sound off, and any other value
            // turns it on; e.g. 2 leads to setVideoSoundEnable(true).
            if(soundSetting != 0){
                config.setVideoSoundEnable(soundSetting != 1);
            }
            fullScreenVideoAd.showFullScreenVideoAd(context,config);
        } else {
            notifyShowFailed(-1, "full-screen video not loaded or no longer enabled");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected Object fetchAdInfo() throws Throwable {
        // getDeclaredField searches only the ad's concrete class, not its superclasses. The call
        // throws NullPointerException before a successful load and NoSuchFieldException if the
        // field is absent; the throws clause passes either one to the caller.
        Field infoField = fullScreenVideoAd.getClass().getDeclaredField(DecodeUtils.decode(""));
        infoField.setAccessible(true);
        return infoField.get(fullScreenVideoAd);
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }
}
