package unnamed;

import static unnamed.StringDecoder.decodeB;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdShowTracker;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdLoadManager;
import com.telmeno.core.adcore.core.IExtendedAdListener;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.adcore.core.bean.ExtraRewardInfo;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class KsRewardVideoLoader extends KsAdLoader {
    private KsRewardVideoAd ksRewardVideoAd;
    private String adCacheKey;
    private ArrayList<String> cacheKeyList;
    public KsRewardVideoLoader(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem sceneAdRequest,
                               IAdListener adWorkerListener, IAdLoadManager iAdLoadManager, String adSource) {
        super(context, adConfig, sceneAdRequest, adWorkerListener, iAdLoadManager, adSource);
        adCacheKey = decodeB("") + sceneAdRequest.getAdPositionType() + hashCode();
        cacheKeyList = new ArrayList<>();
        cacheKeyList.add(decodeB(""));
    }



    private void loadAd2() {
        KsAdSDK.getLoadManager().loadRewardVideoAd(createSceneBuilder().build(),new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.loge(logTag, decodeB("") + errorCode + decodeB("") + errorMsg);
                notifyLoadFinished();
                notifyLoadFailed(errorCode + decodeB("") + errorMsg);

            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                LogUtils.loge(logTag, decodeB(""));
                if(list == null || list.size() <= 0 || list.get(0) == null){
                    notifyLoadFinished();
                    notifyLoadFailed(decodeB(""));
                    return;
                }
                ksRewardVideoAd = list.get(0);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    protected void notifyShowFailed(int errCode,String errMsg) {
        if(listener != null){
            if(listener instanceof IExtendedAdListener){
                ((IExtendedAdListener) listener).onAdShowFailed(new ErrorInfo(errCode, errMsg));
            }else{
                listener.onAdShowFailed();
            }
        }
    }


    @Override
    protected void showAd(Activity activity) {
        if(ksRewardVideoAd == null || !ksRewardVideoAd.isAdEnable() || activity == null){
            return;
        }


        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(logTag, decodeB(""));
                if (listener != null) {
                    adStats.setIsCilckSame(AdShowTracker.getInstance().isClickSame());
                    listener.onAdClicked();
                }
            }

            @Override
            public void onPageDismiss() {
                LogUtils.logi(logTag, decodeB(""));
                if (listener != null) {
                    adStats.setIsCilckSame(AdShowTracker.getInstance().isClickSame());
                    listener.onRewardFinish();
                    listener.onAdClosed();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                AdShowTracker.getInstance().checkShown(adCacheKey);
                LogUtils.logi(logTag, decodeB("") + code + decodeB("") + extra);
                onShowError(code + decodeB("") + extra);
                notifyShowFailed(code,decodeB("") + extra);
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtils.logi(logTag, decodeB(""));
                if (listener != null) {
                    listener.onVideoFinish();
                }

            }

            @Override
            public void onVideoPlayStart() {
                LogUtils.logi(logTag, decodeB(""));
                boolean isCacheShow;
                isCacheShow = AdShowTracker.getInstance().checkShown(adCacheKey);
                adStats.setIsShowWithView(isCacheShow);
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onRewardVerify() {
                LogUtils.logi(logTag, decodeB(""));
                if (listener != null) {
                    listener.onStimulateSuccess();
                }
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                LogUtils.logi(logTag, decodeB(""));
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }

            @Override
            public void onRewardStepVerify(final int taskType, final int currentTaskStatus) {

            }

            @Override
            public void onExtraRewardVerify(@KsExtraRewardType final int extraRewardType) {
                LogUtils.logi(logTag, decodeB("") + extraRewardType);
                if (extraRewardType == 1) {
                    if (listener != null && listener instanceof IExtendedAdListener) {
                        ((IExtendedAdListener) listener).onAdExtraReward(new ExtraRewardInfo());
                    }
                } else {
                    LogUtils.logw(logTag, decodeB("") + extraRewardType + decodeB(""));
                }

            }
        });

        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // 0 leaves the SDK's default sound; 1 mutes the video
        if (soundSetting != 0) {
            videoPlayConfig.setVideoSoundEnable(soundSetting != 1);
        }
        AdShowTracker.getInstance().startTracking(adCacheKey, cacheKeyList);
        ksRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);

    }

    @Override
    protected boolean isSupportBidding() {
        return true;
    }

    @Override
    protected Object getAdInfo() throws Throwable {
        // The SDK keeps its ad data in a private field
        Field field = ksRewardVideoAd.getClass().getDeclaredField(decodeB(""));
        field.setAccessible(true);
        return   (AdInfo)field.get(ksRewardVideoAd);
    }


    @Override
    protected void startLoad() {
        runWhenSdkReady(() -> loadAd2());
    }

    @Override
    public boolean isAdAvailable() {
        return true;
    }
}
