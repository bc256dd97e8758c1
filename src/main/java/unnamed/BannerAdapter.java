/*
 * Adapts the SDK's UnifiedBannerView to the mediation loader so that a banner can be requested,
 * shown, priced in bidding and released. loadAd builds the view with a listener that sends price,
 * request id, load, show, click and close events to adListener, and sends a failure through
 * loadNext and notifyLoadFailed. showAd attaches the loaded view to the banner container, and
 * loadBuyerBid and reportBid pass win and loss notices to the same view. fetchAdInfo reads the
 * ad's extra JSON by reflection, and destroy releases the view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.controller.AdViewHelper;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class BannerAdapter extends RewardVideoLoader {
    /**
     * Set only by loadAd, so it is null until a load has started; loadBuyerBid, destroy, showAd
     * and reportBid do nothing while it is null.
     */
    private UnifiedBannerView bannerView;
    /**
     * Set after the first onNoAD has reported, and never cleared here, so loadNext and
     * notifyLoadFailed run at most once per adapter even if the SDK repeats the error.
     */
    private boolean errorReported;

    public BannerAdapter(Context context, AdConfig config, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adContainer, String placementId) {
        super(context, config, positionConfigItem, adListener, adContainer, placementId);
    }

    @Override
    protected void loadBuyerBid() {
        if (bannerView != null) {
            // Passes the inherited winPrice to the SDK as the winning price for this banner.
            bannerView.sendWinNotification(winPrice);
        }
    }


    @Override
    public void destroy() {
        // The parent's teardown runs before the SDK view is released.
        super.destroy();
        LogUtils.logi(null, DecodeUtils.decode(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    protected JSONObject fetchAdInfo() throws Throwable {
        // Walks the SDK's internal objects by reflection down to the ad's extra info.
        Object bannerImpl = ReflectUtils.getFieldValue(bannerView, bannerView.getClass(), DecodeUtils.decode(""));
        // The field is declared two classes up the hierarchy, so the lookup starts at the
        // grandparent class rather than the runtime class.
        Object bannerDelegate = ReflectUtils.getFieldValue(bannerImpl, bannerImpl.getClass().getSuperclass().getSuperclass(), DecodeUtils.decode(""));
        Object adManager = ReflectUtils.getFieldValue(bannerDelegate, bannerDelegate.getClass(), DecodeUtils.decode(""));
        // Each hop calls getClass() on the previous result, so a null at any step throws a
        // NullPointerException out of this method, which declares Throwable.
        Object adController = ReflectUtils.getFieldValue(adManager, adManager.getClass(), DecodeUtils.decode(""));
        Object adSource = ReflectUtils.getFieldValue(adController, adController.getClass().getSuperclass(), DecodeUtils.decode(""));
        Object adResponse = ReflectUtils.getFieldValue(adSource, adSource.getClass(), DecodeUtils.decode(""));
        Object adDataHolder = ReflectUtils.getFieldValue(adResponse, adResponse.getClass(), DecodeUtils.decode(""));
        Object adData = ReflectUtils.getFieldValue(adDataHolder, adDataHolder.getClass(), DecodeUtils.decode(""));
        Object adModel = ReflectUtils.getFieldValue(adData, adData.getClass().getSuperclass(), DecodeUtils.decode(""));
        Object extraInfo = ReflectUtils.getFieldValue(adModel, adModel.getClass().getSuperclass(), DecodeUtils.decode(""));
        // A ClassCastException is thrown if the final field holds anything other than a
        // JSONObject.
        return (JSONObject) extraInfo;
    }


    @Override
    protected void showAd(Activity activity) {
        // The parent check stops a second showAd from adding the same view again, because Android
        // rejects adding a view that already has a parent.
        if (bannerView != null && adContainer != null && adContainer.getBannerContainer() != null && bannerView.getParent() == null) {
            adContainer.getBannerContainer().addView(bannerView);
            // Passes destroy as the callback so that the helper can release the ad together with
            // the container it was added to.
            AdViewHelper.bindLifecycle(adContainer.getBannerContainer(), bannerView, this::destroy);
        }
    }

    @Override
    protected void loadAd() {
        // The SDK view is built from an Activity, so without one the load fails at once, with the
        // same loadNext-then-notify order that onNoAD uses.
        if (activity == null) {
            String msg = DecodeUtils.decode("");
            LogUtils.logi(logTag, msg);
            loadNext();
            notifyLoadFailed(msg);
            if (AppContextHolder.isDebug()) {
                Toast.makeText(context, DecodeUtils.decode("") + placementId + " " + msg, Toast.LENGTH_SHORT).show();
            }

            return;
        }
        UnifiedBannerADListener listener = new UnifiedBannerADListener() {

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(logTag, DecodeUtils.decode("") + adError.getErrorCode());
                if (!errorReported) {
                    reportEvent("", 0, 3);
                    loadNext();
                    String msg = adError.getErrorCode() + DecodeUtils.decode("") + adError.getErrorMsg();
                    notifyLoadFailed(msg);
                    errorReported = true;
                }
            }

            @Override
            public void onADReceive() {
                // The price and request id are recorded before onAdLoaded fires, so they are
                // already set when listeners react to the load.
                notifyPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                setRequestId(bannerView.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                if (adListener != null) adListener.onAdShowed();
            }

            @Override
            public void onADClosed() {
                if (adListener != null) adListener.onAdClosed();

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClicked() {
                if (adListener != null) adListener.onAdClicked();

            }


        };

        // An empty or null bidToken makes a plain request; otherwise the bidding constructor gets
        // the token, with null as its fourth argument.
        if (TextUtils.isEmpty(bidToken)) {
            bannerView = new UnifiedBannerView(activity, positionId, listener);
        } else {
            bannerView = new UnifiedBannerView(activity, positionId, listener, null, bidToken);
        }
        // The refresh setting is applied before loadAD starts the request.
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }


    @Override
    protected void reportBid(String bidPrice, int normalizeReason) {
        if (bannerView != null) {
            LogUtils.logd(logTag, DecodeUtils.decode("") + getAdSource().getSourceType() + DecodeUtils.decode("") + this.positionId + DecodeUtils.decode("") + bidPrice + DecodeUtils.decode("") + normalizeReason);
            // Sends the SDK a loss notice with the normalized reason, a fixed 1 and the winning
            // price as a string.
            bannerView.sendLossNotification(normalizeReason, 1, bidPrice);
        }
    }

    @Override
    public boolean supportsBidding() {
        // Always true, so this adapter declares itself biddable.
        return true;
    }
}
