/*
 * Adapts a splash ad SDK to the loader base class. startLoad builds request parameters sized to
 * the screen in dp, creates the SDK splash object with a callback listener and starts loading;
 * showAd later places the splash in the worker's container. SDK callbacks forward to adListener
 * and to the base failure path, report the price level as a bidding success when the ad is
 * presented, and send a bidding failure with price and a report map through onBiddingFailed. The
 * splash object is shared by these paths and released in destroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;

public class SplashAdAdapter2 extends BaseAdLoader {

    /**
     * Created by startLoad; showAd relies on startLoad having run first.
     */
    private SplashAd splashAd;

    public SplashAdAdapter2(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, com.telmeno.core.adcore.core.AdListener adListener, com.telmeno.core.adcore.core.AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);

    }

    @Override
    protected void onBiddingFailed(AdLoader adLoader) {
        super.onBiddingFailed(adLoader);
        // The failure goes to the SDK only when a splash object exists, and only after the base
        // class has handled it.
        if (splashAd != null) {
            String price = getPriceTag();
            HashMap map = buildReportMap(adLoader);
            LogUtils.logd(logTag, DecodeUtils.decode("") + getAdSource().getSourceType() + DecodeUtils.decode("") + positionId + DecodeUtils.decode("") + price + DecodeUtils.decode("") + map.toString());
            splashAd.biddingFail(price, map);

        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    protected void showAd(Activity activity) {
        // Without a container there is nowhere to draw the splash, so the show is failed instead.
        if (adContainer.getBannerContainer() != null) {
            splashAd.show(adContainer.getBannerContainer());
        } else {
            LogUtils.loge(logTag, DecodeUtils.decode(""));
            notifyFailed(DecodeUtils.decode(""));
        }
    }


    @Override
    protected void startLoad() {
        // Width and height come from the current configuration in dp, not pixels.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(DecodeUtils.decode(""), DecodeUtils.decode(""))
                .addExtra(DecodeUtils.decode(""), DecodeUtils.decode(""))
                .addExtra(DecodeUtils.decode(""), DecodeUtils.decode(""))
                .build();
        // The SDK receives the application context rather than the loader's own context.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, requestParameters, new SplashInteractionListener() {
            @Override
            public void onAdDismissed() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdPresent() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                if (splashAd != null) {
                    // The value reported as the winning price is the SDK's own ECPM level, read at
                    // presentation time.
                    LogUtils.logd(logTag, DecodeUtils.decode("") + getAdSource().getSourceType() + DecodeUtils.decode("") + positionId + DecodeUtils.decode("") + splashAd.getECPMLevel());
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                LogUtils.loge(logTag, DecodeUtils.decode("") + errorMsg);
                // Notifies the load failure first, then moves on to the next source.
                notifyLoadFailed(errorMsg);
                loadNext();
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }


            @Override
            public void onAdCacheSuccess() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                // Only special sources update the eCPM, parsed from the SDK's price level, and
                // this happens before the loaded callback fires.
                if (isSpecialSource()) {
                    double price = parsePrice(splashAd.getECPMLevel());
                    updateEcpm(price);
                }

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }

            // adListener.onAdLoaded is fired from onAdCacheSuccess, not from this callback.
            @Override
            public void onADLoaded() {

            }

            /**
             * 开屏广告素材加载失败时触发，开发者不用处理
             */
            @Override
            public void onAdCacheFailed() {

            }
        });
        splashAd.load();
    }
}
