/*
 * Runs a Baidu full-screen video ad inside the BaseAdLoader lifecycle. startLoad creates the
 * FullScreenVideoAd with a listener and loads it. The listener forwards click, close, show, skip
 * and completion to adListener, reports failures and moves on with loadNext, and signals loaded
 * only once the video download succeeds. Bidding results go back to the SDK: success with the ad's
 * own ECPM level when shown, failure with the winner's price in onBiddingFailed. The fullScreenAd
 * field is set by startLoad and read by showAd and the bidding hooks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;

public class BaiduFullScreenAd extends BaseAdLoader {
    /**
     * Null until startLoad runs; showAd uses it without a check, so startLoad must come first.
     */
    private FullScreenVideoAd fullScreenAd;
    public BaiduFullScreenAd(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, com.telmeno.core.adcore.core.AdListener adListener, com.telmeno.core.adcore.core.AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
    }

    @Override
    protected void onBiddingFailed(AdLoader winner) {
        super.onBiddingFailed(winner);
        // Reporting is skipped when no ad was ever created, since the failure is sent through the
        // SDK object.
        if(fullScreenAd != null){
            String winnerPrice = getPriceTag();
            // The price tag and this argument map are what the SDK's biddingFail receives for the
            // winning loader.
            HashMap biddingArgs = buildReportMap(winner);
            LogUtils.logd(logTag, DecodeUtils.decode("") +getAdSource().getSourceType() +DecodeUtils.decode("") +positionId +DecodeUtils.decode("") +winnerPrice +DecodeUtils.decode("") +biddingArgs.toString());
            fullScreenAd.biddingFail(winnerPrice, biddingArgs);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        fullScreenAd.show();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    protected void startLoad() {
        fullScreenAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdClick() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if(adListener != null){
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float v) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if(adListener != null){
                    adListener.onAdClosed();
                }
            }

            // The failure is reported and then the next source is tried, so one failed load does
            // not end the loading chain.
            @Override
            public void onAdFailed(String s) {
                LogUtils.loge(logTag, DecodeUtils.decode("") +s);
                notifyLoadFailed(s);
                loadNext();
            }

            // Only logs; adListener hears onAdLoaded later, in onVideoDownloadSuccess, once the
            // video itself is available.
            @Override
            public void onAdLoaded() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }

            @Override
            public void onAdShow() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if(adListener != null){
                    adListener.onAdShowed();
                }

                // When shown, the ad reports its own ECPM level as the winning bid.
                if(fullScreenAd != null){
                    String ecpm = fullScreenAd.getECPMLevel();
                    LogUtils.logd(logTag, DecodeUtils.decode("") +getAdSource().getSourceType()+DecodeUtils.decode("") +positionId+DecodeUtils.decode("") +ecpm);
                    fullScreenAd.biddingSuccess(ecpm);
                }
            }

            @Override
            public void onAdSkip(float v) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if(adListener != null){
                    adListener.onSkippedVideo();
                }
            }

            // A failed video download is handled like a failed load: report, then try the next
            // source.
            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(logTag, DecodeUtils.decode(""));
                notifyLoadFailed(DecodeUtils.decode(""));
                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                // For special sources the SDK's ECPM string is parsed and stored through
                // updateEcpm before adListener.onAdLoaded, so the price is in place when listeners
                // react.
                if(isSpecialSource()){
                    String ecpm = fullScreenAd.getECPMLevel();
                    double priceInDouble = parsePrice(ecpm);
                    updateEcpm(priceInDouble);
                }
                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if(adListener != null){
                    adListener.onVideoFinish();
                }
            }
        }, false);
        // load runs only after the field is assigned, so callbacks that read fullScreenAd see this
        // instance.
        fullScreenAd.load();
    }
}
