/*
 * Adapts a KsAdSDK reward video to the loader framework. loadAd waits for the SDK through
 * runWhenSdkReady, then requests reward videos and keeps the first one. showAd checks that ad,
 * attaches an interaction listener that forwards events to adListener, records the show under
 * adCacheKey and plays the video. rewardVerified is set by the reward callback and read on dismiss
 * to decide whether onRewardFinish fires. Load failures go to loadNext and notifyLoadFailed; show
 * failures go to notifyShowFailed.
 */
package unnamed;


import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdShowRecordManager;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.ErrorInfoAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class KsRewardVideoLoader extends KsAdLoader {
    private KsRewardVideoAd ksRewardVideoAd;
    /**
     * Set true in onRewardVerify and never reset in this class; onPageDismiss reads it to decide
     * whether to send onRewardFinish.
     */
    private boolean rewardVerified;
    /**
     * Combines a prefix, the position type and this object's hashCode, and is the key used with
     * AdShowRecordManager for recording and checking shows.
     */
    private String adCacheKey;
    /**
     * Holds a single entry and is passed to recordShow together with adCacheKey.
     */
    private ArrayList<String> cacheKeyList;
    public KsRewardVideoLoader(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem,
                               AdListener adListener, AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
        adCacheKey = DecodeUtils.decode("") + positionConfigItem.getAdPositionType() + hashCode();
        cacheKeyList = new ArrayList<>();
        cacheKeyList.add(DecodeUtils.decode(""));
    }



    private void loadRewardVideoAd() {
        KsAdSDK.getLoadManager().loadRewardVideoAd(createSceneBuilder().build(),new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.loge(logTag, DecodeUtils.decode("") + errorCode + DecodeUtils.decode("") + errorMsg);
                loadNext();
                notifyLoadFailed(errorCode + DecodeUtils.decode("") + errorMsg);

            }

            // Ignored; the ad is taken only from onRewardVideoAdLoad.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                LogUtils.loge(logTag, DecodeUtils.decode(""));
                // A null list, an empty list or a null first element all count as a load failure.
                // Only the first ad is kept, even when several arrive.
                if(list == null || list.size() <= 0 || list.get(0) == null){
                    loadNext();
                    notifyLoadFailed(DecodeUtils.decode(""));
                    return;
                }
                ksRewardVideoAd = list.get(0);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    /**
     * An ErrorInfoAdListener receives the code and message in an ErrorInfo; any other listener
     * gets the no-argument callback; with no listener nothing happens.
     */
    protected void notifyShowFailed(int errCode,String errMsg) {
        if(adListener != null){
            if(adListener instanceof ErrorInfoAdListener){
                ((ErrorInfoAdListener) adListener).onAdShowFailed(new ErrorInfo(errCode, errMsg));
            }else{
                adListener.onAdShowFailed();
            }
        }
    }


    @Override
    protected void showAd(Activity activity) {
        // Fails with code -1 if nothing was loaded, the SDK reports the ad as no longer enabled,
        // or there is no activity to show it in.
        if(ksRewardVideoAd == null || !ksRewardVideoAd.isAdEnable() || activity == null){
            notifyShowFailed(-1, "reward video not loaded or no longer enabled");
            return;
        }


        // The listener is set on every show, before showRewardVideoAd, so callbacks from that play
        // reach it.
        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    statisticsAdBean.setIsCilckSame(AdShowRecordManager.getInstance().isClickSame());
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onPageDismiss() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    statisticsAdBean.setIsCilckSame(AdShowRecordManager.getInstance().isClickSame());
                    // onRewardFinish is sent before onAdClosed, and only if the reward was
                    // verified earlier in this loader's life.
                    if (rewardVerified) {
                        adListener.onRewardFinish();
                    }
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                // The show record is checked here too, but the result is not used; after that the
                // error is sent both as a failure and as a show failure.
                AdShowRecordManager.getInstance().checkShowWithView(adCacheKey);
                LogUtils.logi(logTag, DecodeUtils.decode("") + code + DecodeUtils.decode("") + extra);
                notifyFailed(code + DecodeUtils.decode("") + extra);
                notifyShowFailed(code,DecodeUtils.decode("") + extra);
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }

            }

            @Override
            public void onVideoPlayStart() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                boolean isCacheShow;
                // Whether the cached show was found is stored in the statistics bean before the
                // listener hears onAdShowed.
                isCacheShow = AdShowRecordManager.getInstance().checkShowWithView(adCacheKey);
                statisticsAdBean.setIsShowWithView(isCacheShow);
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onRewardVerify() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                // The flag is set before the listener is called, so the later dismiss sees it.
                rewardVerified = true;
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            // Step verification is not handled.
            @Override
            public void onRewardStepVerify(final int taskType, final int currentTaskStatus) {

            }

            @Override
            public void onExtraRewardVerify(@KsExtraRewardType final int extraRewardType) {
                LogUtils.logi(logTag, DecodeUtils.decode("") + extraRewardType);
                // Only extra reward type 1 is forwarded, and only to an ErrorInfoAdListener; any
                // other type is just logged as a warning.
                if (extraRewardType == 1) {
                    if (adListener != null && adListener instanceof ErrorInfoAdListener) {
                        ((ErrorInfoAdListener) adListener).onAdExtraReward(new ExtraRewardInfo());
                    }
                } else {
                    LogUtils.logw(logTag, DecodeUtils.decode("") + extraRewardType + DecodeUtils.decode(""));
                }

            }
        });

        // The builder is asked for portrait rather than landscape play.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // 0 leaves the SDK's default sound; 1 mutes the video
        if (soundSetting != 0) {
            videoPlayConfig.setVideoSoundEnable(soundSetting != 1);
        }
        // The show is recorded before showRewardVideoAd, so the record already exists when the
        // play callbacks call checkShowWithView.
        AdShowRecordManager.getInstance().recordShow(adCacheKey, cacheKeyList);
        ksRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);

    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    /**
     * Reads a private field of the loaded ad by reflection. It throws if the field is missing, and
     * also if no ad has been loaded, because ksRewardVideoAd is then null.
     */
    @Override
    protected Object fetchAdInfo() throws Throwable {
        // The SDK keeps its ad data in a private field
        Field field = ksRewardVideoAd.getClass().getDeclaredField(DecodeUtils.decode(""));
        field.setAccessible(true);
        return field.get(ksRewardVideoAd);
    }


    @Override
    protected void loadAd() {
        runWhenSdkReady(() -> loadRewardVideoAd());
    }

    /**
     * Always true, whatever the load state; showAd makes its own checks before playing.
     */
    @Override
    public boolean isAdAvailable() {
        return true;
    }
}
