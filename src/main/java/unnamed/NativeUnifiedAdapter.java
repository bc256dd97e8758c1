/*
 * Adapts a native unified ad SDK to the loader base class. loadAd requests one ad, keeps the first
 * returned item, reports its price and request id, and wraps it in a NativeAdWrapper for display.
 * The stored ad object is then shared by the win and loss notices of bidding, by the filling of
 * app info when a view is wrapped, by resume and destroy, and by fetchAdInfo, which walks private
 * SDK fields by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import org.json.JSONObject;

public class NativeUnifiedAdapter extends RewardVideoLoader {
    /**
     * Set only when the SDK returns at least one ad; it stays null after a failed or empty load.
     */
    private NativeUnifiedADData nativeAd;

    public NativeUnifiedAdapter(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, com.telmeno.core.adcore.core.AdListener adListener,
                                com.telmeno.core.adcore.core.AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
    }

    @Override
    protected void loadBuyerBid() {
        // Sends the win notice with the price held by the base class. Nothing is sent if no ad has
        // loaded.
        if (nativeAd != null) {
            nativeAd.sendWinNotification(winPrice);
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public boolean supportsClick() {
        return true;
    }


    public void fillAppInfo(SceneNativeAdView adView) {
        // Filling is skipped when the ad or its app info is missing, which leaves the view's
        // fields unchanged.
        if (nativeAd == null || nativeAd.getAppMiitInfo() == null) {
            return;
        }
        adView.setVersionName(nativeAd.getAppMiitInfo().getVersionName());
        adView.setAuthorName(nativeAd.getAppMiitInfo().getAuthorName());
        adView.setPolicyLink(nativeAd.getAppMiitInfo().getPrivacyAgreement());
        adView.setPermissionsLink(nativeAd.getAppMiitInfo().getPermissionsUrl());
    }

    /**
     * Reads the raw JSON out of the SDK's ad object by reflection.
     */
    @Override
    protected JSONObject fetchAdInfo() throws Throwable {
        // Follows three private fields in turn, the last one declared on the data object's
        // superclass, and casts the final value to JSONObject. A missing field or a value of
        // another type throws, and the throws clause passes that to the caller.
        Object nativeAD = ReflectUtils.getFieldValue(nativeAd, nativeAd.getClass(), DecodeUtils.decode(""));
        Object adData = ReflectUtils.getFieldValue(nativeAD, nativeAD.getClass(), DecodeUtils.decode(""));
        final Object proxy = ReflectUtils.getFieldValue(adData, adData.getClass().getSuperclass(), DecodeUtils.decode(""));
        JSONObject jsonObject = (JSONObject) proxy;
        return jsonObject;
    }

    @Override
    protected void showAd(Activity activity) {
        // The listener wraps adListener with no extra behaviour. onShowComplete runs whether or
        // not a display object exists.
        if (adDisplay != null) {
            adDisplay.setAdEventListener(new AdEventListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }
            });
        }
        onShowComplete();
    }

    @Override
    protected AdView2 wrapAdView(AdView2 adView) {
        // App info applies only to the scene native view type; other views go straight to the base
        // wrapping.
        if (adView instanceof SceneNativeAdView) {
            fillAppInfo(((SceneNativeAdView) adView));
        }
        return super.wrapAdView(adView);
    }

    @Override
    protected void loadAd() {
        NativeADUnifiedListener listener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                // An empty result moves on to the next source without calling notifyLoadFailed,
                // unlike onNoAD.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }
                // Only the first item is used, which matches the count of one that loadData
                // requests below.
                nativeAd = ads.get(0);
                notifyPrice(nativeAd.getECPM(), nativeAd.getECPMLevel());
                setRequestId(nativeAd.getExtraInfo());
                adDisplay = new NativeAdWrapper(nativeAd, adContainer,
                        getAdSource().getSourceType(), positionId, adListener);
                adLoaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Reports an event, logs the code and message, moves on to the next source, and
                // reports the combined code and message as the load failure.
                reportEvent("", 0, 3);
                LogUtils.loge(logTag, DecodeUtils.decode("") + adError.getErrorCode() + DecodeUtils.decode("") + adError.getErrorMsg());
                loadNext();
                notifyLoadFailed(adError.getErrorCode() + DecodeUtils.decode("") + adError.getErrorMsg());
            }
        };
        NativeUnifiedAD nativeUnifiedAD;
        // A non-empty bid token is passed to the SDK through the four-argument constructor;
        // otherwise a plain request is made.
        if (TextUtils.isEmpty(bidToken)) {
            nativeUnifiedAD = new NativeUnifiedAD(context, positionId, listener);
        } else {
            nativeUnifiedAD = new NativeUnifiedAD(context, positionId, listener, bidToken);
        }
        nativeUnifiedAD.loadData(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK ad is released after the base cleanup runs.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    protected void reportBid(String requestId, int winNurl) {
        if (nativeAd != null) {
            LogUtils.logd(logTag, DecodeUtils.decode("") + getAdSource().getSourceType() + DecodeUtils.decode("") + positionId + DecodeUtils.decode("") + requestId + DecodeUtils.decode("") + winNurl);
            // The winNurl value is passed as the first argument of the loss notice and the request
            // id as the third.
            nativeAd.sendLossNotification(winNurl, 1, requestId);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the SDK ad after the base resume, but only if one has loaded.
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }
}
