package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telmeno.core.adcore.ad.controller.AdPlayRecorder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainer;
import com.telmeno.core.adcore.core.SummaryAdapterListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TtFullScreenVideoAdapter2 extends BidAdLoader{

    private TTFullScreenVideoAd fullScreenVideoAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TtFullScreenVideoAdapter2(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem adAdapterModel, AdContainer adContainer, SummaryAdapterListener summaryAdapterListener, String ecpmInfo) {
        super(context, adConfig, adAdapterModel, adContainer, summaryAdapterListener, ecpmInfo);
    }

    @Override
    protected String getBidToken() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected void showAd(Activity activity) {
        if(fullScreenVideoAd != null && activity!= null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    protected void loadAd(){
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener(){
            @Override
            public void onError(int i, String s) {
                LogUtils.loge(logTag, this.toString() + DecodeUtils.decode("") + adSourceName + DecodeUtils.decode("") + codeId + DecodeUtils.decode("") + i + DecodeUtils.decode("") + s);
                finishRequest();
                onLoadError(i + DecodeUtils.decode("") + s);
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(logTag, this.toString() + DecodeUtils.decode(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(logTag,  this.toString() + DecodeUtils.decode("") + adSourceName + DecodeUtils.decode("") + codeId);

                fullScreenVideoAd = ad;

                reportRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                ad.setDownloadListener(new AdDownloadListener(TtFullScreenVideoAdapter2.this));


                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, DecodeUtils.decode("") + adSourceName + DecodeUtils.decode("") + codeId);
                        if(adListener != null) {
                            adListener.onAdShowed();
                        }
                        AdPlayRecorder.getInstance(appContext).recordShow(adInfo != null ? adInfo.getId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if(adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if(adListener != null) {
                            adListener.onRewardFinish();
                            adListener.onAdClosed();
                        }

                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if(adListener != null) {
                            adListener.onVideoFinish();
                        }
                        AdPlayRecorder.getInstance(appContext).recordVideoComplete();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if(adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };

                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                if(adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    // 通过反射读取广告对象内部的扩展信息
    @Override
    protected JSONObject fetchExtraInfo() throws Throwable{
        Field f = fullScreenVideoAd.getClass().getDeclaredField(DecodeUtils.decode(""));
        f.setAccessible(true);
        Object o = f.get(fullScreenVideoAd);
        Method m = o.getClass().getDeclaredMethod(DecodeUtils.decode(""));
        JSONObject mediaExtraInfo = (JSONObject) m.invoke(o);
        return mediaExtraInfo;
    }
}
