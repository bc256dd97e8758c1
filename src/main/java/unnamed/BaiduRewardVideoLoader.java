/*
 * Wraps a Baidu RewardVideoAd for the loader framework. startLoad creates the ad with a listener
 * and starts loading, the listener forwards SDK events to adListener, and showAd plays the ad.
 * Both load-failure callbacks report the error and call loadNext so the next candidate is tried.
 * For bidding, a win is reported to the SDK when the ad shows and a loss when onBiddingFailed is
 * called with the winning loader. The rewardVideoAd field is the state they share, so showAd and
 * onBiddingFailed rely on startLoad having run first.
 */
package unnamed;


import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;

public class BaiduRewardVideoLoader extends BaseAdLoader {
    /**
     * Assigned only in startLoad and null until then, which is why onBiddingFailed checks it
     * before reporting a loss.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoLoader(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 AdListener adListener, AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
    }

    @Override
    public boolean supportsBidding(){
        return true;
    }

    @Override
    protected void onBiddingFailed(AdLoader winner) {
        super.onBiddingFailed(winner);
        // A loss can only be reported once an ad object exists; before startLoad there is nothing
        // to pass the price to.
        if(rewardVideoAd!=null){
            String price = getPriceTag();
            // The map is built from the winning loader and sent to biddingFail together with this
            // loader's price tag.
            HashMap map = buildReportMap(winner);
            LogUtils.logd(logTag, DecodeUtils.decode("") +getAdSource().getSourceType()+DecodeUtils.decode("")+positionId+DecodeUtils.decode("")+price+DecodeUtils.decode("")+map.toString());
            rewardVideoAd.biddingFail(price, map);
        }

    }

    @Override
    protected void showAd(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    protected void startLoad() {
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                // For special sources the SDK's eCPM level is parsed and stored through updateEcpm
                // before onAdLoaded is announced, so the price is updated first.
                if(isSpecialSource()){
                    double price = parsePrice(rewardVideoAd.getECPMLevel());
                    updateEcpm(price);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(logTag, DecodeUtils.decode(""));
                // A failed download counts as a load failure: the error is reported first, then
                // loadNext moves on to the next candidate.
                notifyLoadFailed(DecodeUtils.decode(""));
                loadNext();

            }

            @Override
            public void playCompletion() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdShow() {

                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }

                // The win is reported at show time, and the SDK's own eCPM level is passed back as
                // the winning price.
                if (isSpecialSource() && rewardVideoAd != null){
                    LogUtils.logd(logTag, DecodeUtils.decode("") +getAdSource().getSourceType()+DecodeUtils.decode("")+positionId+DecodeUtils.decode("")+rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }

            }

            @Override
            public void onAdClick() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                LogUtils.logi(logTag, DecodeUtils.decode("") + rewardVerify);
                // onRewardFinish fires on every verify callback, whether or not the reward was
                // verified; onStimulateSuccess fires only when rewardVerify is true.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    if (rewardVerify) {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        adListener.onStimulateSuccess();
                    }
                }
            }

            @Override
            public void onAdClose(float playScale) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));

                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                LogUtils.loge(logTag, DecodeUtils.decode("") + reason);
                // Same order as the download failure: report the reason, then try the next loader.
                notifyLoadFailed(reason);
                loadNext();
            }

            @Override
            public void onAdSkip(float playScale) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onAdLoaded() {
                // Only logs. The listener learns of the load from onVideoDownloadSuccess, after
                // the video has downloaded.
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }
        }, false);
        // These options are set after the ad is built and before load(), with the user id and
        // custom data supplied by the base loader.
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(getCustomData());
        rewardVideoAd.load();
    }

}
