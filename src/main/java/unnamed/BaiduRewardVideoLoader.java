package unnamed;

import static unnamed.StringDecoder.decodeB;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdLoadManager;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;

public class BaiduRewardVideoLoader extends BaseAdLoader {
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoLoader(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adWorkerListener, IAdLoadManager iAdLoadManager, String adSource) {
        super(context, adConfig, positionConfigItem, adWorkerListener, iAdLoadManager, adSource);
    }

    @Override
    protected boolean isSupportBidding(){
        return true;
    }

    @Override
    protected void onBiddingFail(AdLoader winner) {
        super.onBiddingFail(winner);
        if(rewardVideoAd!=null){
            String price = getPriceTag();
            HashMap map = buildReportMap(winner);
            LogUtils.logd(logTag, decodeB("") +getAdSource().getSourceType()+decodeB("")+unitId+decodeB("")+price+decodeB("")+map.toString());
            rewardVideoAd.biddingFail(price, map);
        }

    }

    @Override
    protected void showAd(Activity activity) {
        rewardVideoAd.show();
    }

    @Override
    protected void loadAd() {
        rewardVideoAd = new RewardVideoAd(context, unitId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, decodeB(""));
                if(isSpecialSource()){
                    double price = parsePrice(rewardVideoAd.getECPMLevel());
                    updatePrice(price);
                }
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(logTag, decodeB(""));
                notifyLoadFailed(decodeB(""));
                notifyLoadFinished();

            }

            @Override
            public void playCompletion() {
                LogUtils.logi(logTag, decodeB(""));
                if (listener != null) {
                    listener.onVideoFinish();
                }
            }

            @Override
            public void onAdShow() {

                LogUtils.logi(logTag, decodeB(""));
                if (listener != null) {
                    listener.onAdShowed();
                }

                if (rewardVideoAd != null){
                    LogUtils.logd(logTag, decodeB("") +getAdSource().getSourceType()+decodeB("")+unitId+decodeB("")+rewardVideoAd.getECPMLevel());
                    rewardVideoAd.biddingSuccess(rewardVideoAd.getECPMLevel());
                }

            }

            @Override
            public void onAdClick() {
                LogUtils.logi(logTag, decodeB(""));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                LogUtils.logi(logTag, decodeB("") + rewardVerify);
                if (listener != null) {
                    listener.onRewardFinish();
                    if (rewardVerify) {
                        LogUtils.logi(logTag, decodeB(""));
                        listener.onStimulateSuccess();
                    }
                }
            }

            @Override
            public void onAdClose(float playScale) {
                LogUtils.logi(logTag, decodeB(""));

                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                LogUtils.loge(logTag, decodeB("") + reason);
                notifyLoadFailed(reason);
                notifyLoadFinished();
            }

            @Override
            public void onAdSkip(float playScale) {
                LogUtils.logi(logTag, decodeB(""));
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }

            @Override
            public void onAdLoaded() {
                LogUtils.logi(logTag, decodeB(""));
            }
        }, false);
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(getExtraInfo());
        rewardVideoAd.load();
    }

}
