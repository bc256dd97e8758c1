package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KuaishouFullScreenLoader extends KsAdLoader {
    private KsFullScreenVideoAd fullScreenVideoAd;
    public KuaishouFullScreenLoader(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem sceneAdRequest, com.telmeno.core.adcore.core.r adReporterCallBack, com.telmeno.core.adcore.core.p iAdLoadListener, String adStrategy) {
        super(context,adConfig,sceneAdRequest,adReporterCallBack,iAdLoadListener,adStrategy);
    }

    @Override
    protected void j2() {
        runWhenSdkReady(this::loadAd3);
    }

    private void loadAd3() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(createSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(e_3,DecodeUtils.decode("")+code+DecodeUtils.decode("")+msg);
                o1();
                n1(code+DecodeUtils.decode("")+msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogUtils.loge(e_3,DecodeUtils.decode(""));
                if(list == null || list.size() <= 0 || list.get(0) == null){
                    o1();
                    n1(DecodeUtils.decode(""));
                    return;
                }
                fullScreenVideoAd = list.get(0);
                if (fullScreenVideoAd.getECPM() > 0) {
                    I1(fullScreenVideoAd.getECPM() / 100.0);
                }
                if(q != null)q.onAdLoaded();
            }
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }

    @Override
    protected void Y(Activity context) {
        if(fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable() && context != null){
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogUtils.logi(e_3, DecodeUtils.decode(""));
                    if(q != null)q.onAdClicked();
                }

                @Override
                public void onPageDismiss() {
                    LogUtils.logi(e_3, DecodeUtils.decode(""));
                    if(q != null){
                        q.onRewardFinish();
                        q.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.logi(e_3, DecodeUtils.decode(""));
                    if(q != null)q.onSkippedVideo();
                }

                @Override
                public void onVideoPlayEnd() {
                    LogUtils.logi(e_3, DecodeUtils.decode(""));
                    if(q != null)q.onVideoFinish();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogUtils.logi(e_3, DecodeUtils.decode("")+code+DecodeUtils.decode("")+extra);
                }

                @Override
                public void onVideoPlayStart() {
                    LogUtils.logi(e_3, DecodeUtils.decode(""));
                    if(q != null)q.onAdShowed();
                }
            });
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            if(n0 != 0){
                config.setVideoSoundEnable(n0 != 1);
            }
            fullScreenVideoAd.showFullScreenVideoAd(context,config);
        }
    }

    @Override
    protected AdSourceType e0() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    protected Object g0() throws Throwable {
        Field infoField = fullScreenVideoAd.getClass().getDeclaredField(DecodeUtils.decode(""));
        infoField.setAccessible(true);
        return (AdInfo) infoField.get(fullScreenVideoAd);
    }

    @Override
    public boolean Y0() {
        return true;
    }
}
