/*
 * Runs one Baidu express interstitial through load, an optional bidding report and show, turning
 * the SDK's listener callbacks into calls on the shared AdListener and on base-loader hooks.
 * startLoad creates the ad object that onBiddingFailed and showAd read later, so those two have
 * nothing to act on before it runs. Load success is signalled only from the video-download
 * callback, and both SDK failure callbacks report the error and move on to the next loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;

/**
 * 百度插屏
 *
 */
public class BaiduInterstitialLoader extends BaseAdLoader {

    /**
     * Null until startLoad runs, and replaced by each new load.
     */
    private ExpressInterstitialAd expressAd;

    public BaiduInterstitialLoader(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adContainer,
              String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
    }

    @Override
    protected void onBiddingFailed(AdLoader loader){
        super.onBiddingFailed(loader);
        // With no ad created there is nothing to notify, so only the base class handles the loss.
        if(expressAd != null){
            String priceTag = getPriceTag();
            HashMap paramsMap = buildReportMap(loader);
            LogUtils.logd(logTag, DecodeUtils.decode("")+getAdSource().getSourceType()+DecodeUtils.decode("")+positionId+DecodeUtils.decode("")+priceTag+DecodeUtils.decode("")+paramsMap.toString());
            // Sends the SDK the price tag and the report map built from the passed-in loader.
            expressAd.biddingFail(priceTag, paramsMap);
        }
    }

    /***
     * 插屏展示
     */
    @Override
    protected void showAd(Activity activity) {
        // Showing needs a created ad that the SDK reports as ready; otherwise a show failure with
        // code -100 goes to the base class.
        if (expressAd != null && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            notifyShowFailed(-100, DecodeUtils.decode(""));
        }
    }


    @Override
    protected void startLoad() {
        // Each load gets a fresh ad bound to positionId, and the listener is attached before
        // load() so no callback is missed.
        expressAd = new ExpressInterstitialAd(context, positionId);
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onAdCacheFailed() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));

            }

            @Override
            public void onADLoaded() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }

            @Override
            public void onAdFailed(int i, String s) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                // Both error callbacks record the error and then hand over to the next loader in
                // the chain.
                handleLoadError(i, s);
                loadNext();
            }

            @Override
            public void onADExposureFailed() {
                // A failed exposure counts as a failed show and uses the same -100 code as showAd.
                notifyShowFailed(-100, DecodeUtils.decode(""));
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                // Click, close and exposure events are forwarded only when a listener is attached.
                if (adListener != null)
                    adListener.onAdClicked();
            }

            @Override
            public void onAdClose() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null)
                    adListener.onAdClosed();
            }

            @Override
            public void onAdCacheSuccess() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }

            @Override
            public void onADExposed() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                handleLoadError(i, s);
                loadNext();
            }

            /**
             * 视频素材加载错误，已过期
             */
            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }

            /**
             * 视频素材加载完毕
             */
            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {

                // For special sources the price is read from the SDK's eCPM level and stored
                // before onAdLoaded fires, so the new value is already set when the listener hears
                // of the load.
                if (isSpecialSource()) {
                    double price = parsePrice(expressAd.getECPMLevel());
                    updateEcpm(price);
                }

                if (adListener != null) {
                    LogUtils.logi(logTag, DecodeUtils.decode(""));
                    // This callback, not onADLoaded or onAdCacheSuccess, is where the load counts
                    // as successful.
                    adListener.onAdLoaded();
                }

            }
        });

        expressAd.load();
    }


}
