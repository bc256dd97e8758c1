/*
 * Drives one interstitial ad from the com.qq.e unified interstitial SDK inside a bidding-capable
 * loader base class. loadAd builds an SDK listener, creates the SDK object (with a bid token when
 * one is set) and starts loading. The listener then either reports price, request id and load
 * success, or moves to the next source and reports failure. showAd, loadBuyerBid and reportBid act
 * on the shared interstitialAd field and do nothing until loadAd has created it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import unnamed.AdConfig;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtInterstitialAd extends RewardVideoLoader {

    /**
     * Created only in loadAd and replaced by a new object on each call; null until then.
     */
    private UnifiedInterstitialAD interstitialAd = null;

    public GdtInterstitialAd(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
    }

    private void applyVideoOption() {
        if (interstitialAd != null) {
            // Mode 0 leaves the SDK defaults; mode 1 mutes playback
            if (soundSetting != 0) {
                // Any mode other than 0 and 1, for example 2, gives muted = false, so both
                // autoplay and the detail page play with sound.
                boolean muted = (soundSetting == 1);
                VideoOption vOption = new VideoOption.Builder()
                        .setAutoPlayMuted(muted)
                        .setDetailPageMuted(muted)
                        .build();
                interstitialAd.setVideoOption(vOption);
            }
        }
    }

    @Override
    protected void loadBuyerBid() {
        // Reports the stored winPrice to the SDK as a win; skipped when no ad was ever created.
        if(interstitialAd != null) {
            interstitialAd.sendWinNotification(winPrice);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            // Runs after the base class cleanup; skipped when loadAd never created the SDK object.
            interstitialAd.destroy();
        }
    }

    @Override
    protected JSONObject fetchAdInfo() throws Throwable {
        Object adObject = interstitialAd;
        // Reads a JSONObject out of the SDK object's internal fields by reflection. The first
        // field is looked up on the grandparent of the runtime class, each later hop on the
        // runtime class of the value just read, and the last hop on that value's superclass.
        // loadAd must have run first, because interstitialAd is used here without a null check. A
        // missing field or a null value along the chain throws, and the error propagates through
        // the throws Throwable clause.
        Class<?> baseClass = adObject.getClass().getSuperclass().getSuperclass();
        Object obj = ReflectUtils.getFieldValue(adObject, baseClass, DecodeUtils.decode(""));
        obj = ReflectUtils.getFieldValue(obj, obj.getClass(), DecodeUtils.decode(""));
        obj = ReflectUtils.getFieldValue(obj, obj.getClass(), DecodeUtils.decode(""));
        obj = ReflectUtils.getFieldValue(obj, obj.getClass(), DecodeUtils.decode(""));
        obj = ReflectUtils.getFieldValue(obj, obj.getClass(), DecodeUtils.decode(""));
        obj = ReflectUtils.getFieldValue(obj, obj.getClass(), DecodeUtils.decode(""));
        return (JSONObject) ReflectUtils.getFieldValue(obj, obj.getClass().getSuperclass(), DecodeUtils.decode(""));
    }

    @Override
    protected void showAd(Activity activity) {
        if (interstitialAd != null) {
            // Applied again here, not only at load time, so the SDK uses the sound mode that is
            // current when the ad is shown.
            applyVideoOption();
            interstitialAd.show(activity);
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    protected void loadAd() {
        // Without an activity the SDK object cannot be constructed, so the next source is tried
        // and failure is reported at once, with a toast only in debug builds.
        if (activity == null) {
            String msg = DecodeUtils.decode("");
            LogUtils.logi(logTag, msg);
            loadNext();
            notifyLoadFailed(msg);
            if (AppContextHolder.isDebug()) {
                Toast.makeText(context, DecodeUtils.decode("") + placementId + " " +msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener sdkListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADClicked() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (GdtInterstitialAd.this.adListener != null) {
                    GdtInterstitialAd.this.adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, DecodeUtils.decode(""));
                if (GdtInterstitialAd.this.adListener != null) {
                    GdtInterstitialAd.this.adListener.onAdClosed();
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (GdtInterstitialAd.this.adListener != null) {
                    GdtInterstitialAd.this.adListener.onAdShowed();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADReceive() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                // The price is reported and adLoaded is set before the listener's onAdLoaded runs,
                // so the listener already sees a priced, loaded ad.
                notifyPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                setRequestId(interstitialAd.getExtraInfo());
                adLoaded = true;
                if (GdtInterstitialAd.this.adListener != null) {
                    GdtInterstitialAd.this.adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.logi(logTag, DecodeUtils.decode("") + adError.getErrorMsg());
                reportEvent("", 0, 3);
                // Same order as the missing-activity path: move to the next source, then report
                // failure with the error code followed by the message.
                loadNext();
                notifyLoadFailed(adError.getErrorCode() + DecodeUtils.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        };
        // TextUtils.isEmpty treats both null and a zero-length token as no bid, which selects the
        // plain constructor; otherwise the token goes to the five-argument constructor.
        if (TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, sdkListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, sdkListener, null, bidToken);
        }
        // Must follow construction, because applyVideoOption does nothing while interstitialAd is
        // null.
        applyVideoOption();
        interstitialAd.loadAD();
    }

    @Override
    protected void reportBid(String token, int realPrice) {
        if (interstitialAd != null) {
            LogUtils.logd(logTag, DecodeUtils.decode("") + getAdSource().getSourceType()
                    + DecodeUtils.decode("") + positionId + DecodeUtils.decode("") + token
                    + DecodeUtils.decode("") + realPrice);
            // Sends a loss with the realPrice and token passed in; nothing is sent before the SDK
            // object exists.
            interstitialAd.sendLossNotification(realPrice, 1, token);
        }
    }
}
