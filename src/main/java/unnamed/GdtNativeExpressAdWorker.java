/*
 * Wraps one native express ad from the ad SDK as a RewardVideoLoader subclass that takes part in
 * bidding. loadAd sizes the request to the banner container's inner width, builds a
 * NativeExpressAD with or without the bid token, and requests one ad. Its listener keeps the first
 * returned view in adView, reports the price and the request id, and forwards load, exposure,
 * click and close events to adListener. showAd and the win and loss notifications do nothing until
 * adView is set, and fetchAdInfo needs it set. A shown view is wrapped in a centred FrameLayout
 * and destroyed through a lifecycle binding on that frame.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

public class GdtNativeExpressAdWorker extends RewardVideoLoader {
    /**
     * Set only in onADLoaded, from the first ad in the list, and null until then. Every method
     * that uses it, except fetchAdInfo, checks for null first.
     */
    private NativeExpressADView adView;


    public GdtNativeExpressAdWorker(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, com.telmeno.core.adcore.core.AdListener adListener, com.telmeno.core.adcore.core.AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
    }

    @Override
    protected void loadBuyerBid() {
        if (adView != null) {
            adView.sendWinNotification(winPrice);
        }

    }

    /**
     * Passed as the callback to AdViewHelper.bindLifecycle in showAd, so the SDK view is destroyed
     * through that binding.
     */
    private void destroyAdView() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected void showAd(Activity context) {
        // The getParent() == null check keeps one view from being attached twice. A second showAd
        // call on an already attached view does nothing.
        if (adView != null && adView.getParent() == null && adContainer != null) {
            ViewGroup container = adContainer.getBannerContainer();
            if (container != null) {
                // render() is called before the view is attached. The render callbacks in loadAd
                // only log the result.
                adView.render();
                ViewGroup.LayoutParams containerParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // An extra frame that fills the width and wraps its height is added, so the
                // wrap-sized ad can be centred inside the banner container.
                FrameLayout adContainerView = new FrameLayout(context);
                ((FrameLayout.LayoutParams) containerParam).gravity = Gravity.CENTER;
                container.addView(adContainerView, (FrameLayout.LayoutParams) containerParam);

                ViewGroup.LayoutParams adParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                ((FrameLayout.LayoutParams) adParam).gravity = Gravity.CENTER;
                adContainerView.addView(adView, (FrameLayout.LayoutParams) adParam);

                com.telmeno.core.adcore.ad.controller.AdViewHelper.bindLifecycle(adContainerView, adView, () -> destroyAdView());
            }
        }
    }

    @Override
    protected JSONObject fetchAdInfo() throws Throwable {
        // Walks a chain of non-public fields by reflection: from the view to an inner object, then
        // to its info object, then through superclass fields, ending at a JSONObject. A null at
        // any step or a missing field throws, and the throws clause hands that to the caller.
        Object gdtView = ReflectUtils.getFieldValue(adView, adView.getClass(), DecodeUtils.decode(""));
        Object viewAdInfo = ReflectUtils.getFieldValue(gdtView, gdtView.getClass(), DecodeUtils.decode(""));
        Object adDataExt = ReflectUtils.getFieldValue(viewAdInfo, viewAdInfo.getClass().getSuperclass(), DecodeUtils.decode(""));
        JSONObject jsonObject = (JSONObject) ReflectUtils.getFieldValue(adDataExt, adDataExt.getClass().getSuperclass()
                , DecodeUtils.decode(""));
        return jsonObject;
    }

    @Override
    public boolean supportsBidding() {
        // Returning true marks this worker as bidding-capable. The bidToken branch in loadAd,
        // loadBuyerBid and reportBid are the paths that go with it.
        return true;
    }

    @Override
    protected void loadAd() {
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));

            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                // On no fill, the event is reported first, then loadNext moves on to the next
                // source, and only after that is the failure passed on as the code joined with the
                // message.
                reportEvent("", 0, 3);
                loadNext();
                notifyLoadFailed(adError.getErrorCode() + DecodeUtils.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                // An empty or null list also moves on to the next source, but it sends no failure
                // notice.
                if (adList == null || adList.isEmpty()) {
                    loadNext();
                    return;
                }

                // Only the first ad is kept, matching the loadAD(1) request.
                adView = adList.get(0);
                NativeExpressADView ad = adView;
                AdData adData = ad.getBoundData();
                if (adData != null) {
                    // The price is set before adLoaded and onAdLoaded are signalled. A view with
                    // no bound data loads without reporting a price.
                    notifyPrice(adData.getECPM(), adData.getECPMLevel());
                }
                setRequestId(ad.getExtraInfo());
                adLoaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }

        };
        Application app = (Application) context.getApplicationContext();
        ContextWrapper loadContext = (ContextWrapper) context;
        if (loadContext == null) {
            loadContext = app;
        }
        // 320 dp is the default width. It is used when there is no container, or when the
        // container's inner width is not positive, such as before layout.
        int adWidth = 320;
        //进行广告自适应
        if (adContainer != null && adContainer.getBannerContainer() != null) {
            ViewGroup adContainer = this.adContainer.getBannerContainer();
            // The usable width is the container width minus its horizontal padding, in px, and it
            // is converted to dp for ADSize. Example: 1080 px with 24 px padding on each side
            // gives 1032 px, which is 344 dp at density 3.
            int widthPx = adContainer.getWidth() - adContainer.getPaddingLeft() - adContainer.getPaddingRight();
            if (widthPx > 0) { //防止出现0x0的情况
                adWidth = SizeUtils.px2dp(widthPx);
            }
        }
        NativeExpressAD moduleExpressAD;
        if (TextUtils.isEmpty(bidToken)) {
            // Both branches pass the same size, position id and listener. They differ only in
            // passing bidToken when one is present.
            moduleExpressAD = new NativeExpressAD(loadContext, new ADSize(adWidth, -2),
                    positionId, listener);
        } else {
            moduleExpressAD = new NativeExpressAD(loadContext, new ADSize(adWidth, -2),
                    positionId, listener, bidToken);
        }
        // Video autoplay is muted, and the autoplay policy is passed as 0.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true).build();
        moduleExpressAD.setVideoOption(option);
        // Requests exactly one ad. The result arrives in onADLoaded or onNoAD.
        moduleExpressAD.loadAD(1);
    }

    @Override
    protected void reportBid(String winnerCpm, int winnerPlacementId) {
        if (adView != null) {
            LogUtils.logd(logTag, DecodeUtils.decode("")+getAdSource().getSourceType()+DecodeUtils.decode("")+positionId+DecodeUtils.decode("")+winnerCpm+DecodeUtils.decode("")+winnerPlacementId);
            adView.sendLossNotification(winnerPlacementId, 1, winnerCpm);
        }
    }
}
