/*
 * Loads and shows one splash ad through the ad SDK's SplashAD and reports the results through the
 * loader machinery inherited from RewardVideoLoader. loadAd only fetches. The listener records the
 * price, sets adLoaded and tells adListener, and showAd later places the ad into the banner
 * container if it can be shown. A no-ad callback counts as a show failure once adLoaded is set;
 * before that it counts as a load failure and the next source is tried. Win and loss prices go
 * back to the SDK through loadBuyerBid and reportBid.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class SplashAdProvider extends RewardVideoLoader {

    private SplashAD splashAd;
    /**
     * Set by onADLoaded; decides whether onNoAD is treated as a load failure or a show failure.
     */
    private boolean adLoaded;
    private boolean loading;
    /**
     * Makes onVideoFinish fire at most once per instance; nothing in this class resets it.
     */
    private boolean videoFinished;

    public SplashAdProvider(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem,
            com.telmeno.core.adcore.core.AdListener adListener, com.telmeno.core.adcore.core.AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
    }

    private void showSplashAd(Activity activity) {
        boolean canShow = false;
        // All three conditions must hold: a container exists, it is attached to a window, and the
        // activity exists and is not finishing.
        boolean hasContainer = this.adContainer != null && this.adContainer.getBannerContainer() != null;
        boolean activityAlive = activity != null && !activity.isFinishing();
        if (hasContainer && this.adContainer.getBannerContainer().isAttachedToWindow() && activityAlive) {
            canShow = true;
        }
        LogUtils.logi(this.logTag, DecodeUtils.decode("") + canShow);
        if (canShow) {
            this.splashAd.showAd(this.adContainer.getBannerContainer());
            return;
        }
        LogUtils.loge(null, DecodeUtils.decode(""));
        // A failed show reports -500 as the code, and the generic failure follows.
        notifyShowFailed(-500, DecodeUtils.decode(""));
        notifyFailed(DecodeUtils.decode(""));
    }

    @Override
    protected void loadBuyerBid() {
        if (this.splashAd != null) {
            // Skipped until loadAd has created the SDK object.
            this.splashAd.sendWinNotification(this.winPrice);
        }
    }

    @Override
    protected void showAd(Activity activity) {
        showSplashAd(activity);
    }

    @Override
    protected JSONObject fetchAdInfo() throws Throwable {
        // Walks five field reads by reflection. The first read uses the SDK object's grandparent
        // class, each later read uses the runtime class of the previous value, and the last read,
        // cast to JSONObject, uses that value's superclass. A null value along the way throws
        // NullPointerException at the next getClass call.
        Class<?> aClass = this.splashAd.getClass();
        Object getField = ReflectUtils.getFieldValue(splashAd, aClass.getSuperclass().getSuperclass(), DecodeUtils.decode(""));
        Class<?> aClass2 = getField.getClass();
        Object getField2 = ReflectUtils.getFieldValue(getField, aClass2, DecodeUtils.decode(""));
        Class<?> aClass3 = getField2.getClass();
        Object getField3 = ReflectUtils.getFieldValue(getField2, aClass3, DecodeUtils.decode(""));
        Class<?> aClass4 = getField3.getClass();
        Object getField4 = ReflectUtils.getFieldValue(getField3, aClass4, DecodeUtils.decode(""));
        Class<?> aClass5 = getField4.getClass();
        return (JSONObject) ReflectUtils.getFieldValue(getField4, aClass5.getSuperclass(), DecodeUtils.decode(""));
    }

    @Override
    protected void loadAd() {
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADLoaded(long expireTime) {
                // The price is reported before adLoaded is set and before adListener hears of the
                // load.
                notifyPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                adLoaded = true;
                setRequestId(splashAd.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // Without an error object, the code defaults to 500 and the message stays empty.
                int code = 500;
                String msg = "";
                if (error != null) {
                    code = error.getErrorCode();
                    msg = error.getErrorMsg();
                }

                LogUtils.loge(logTag, DecodeUtils.decode("") + code + DecodeUtils.decode("") + msg);
                loading = false;
                // Example: an ad that loaded and later fails takes the first branch and reports a
                // show failure. An ad that never loaded reports a load failure and moves to the
                // next source through loadNext.
                if (adLoaded) {
                    notifyShowFailed(code, msg);
                    notifyFailed(code + DecodeUtils.decode("") + msg);
                } else {
                    reportEvent("", 0, 3);
                    notifyLoadFailed(code + DecodeUtils.decode("") + msg);
                    loadNext();
                }
            }

            @Override
            public void onADPresent() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Example: with ticks at 1800 and 900 ms, onVideoFinish fires at 900, and any
                // later tick does nothing because videoFinished is already set.
                if (millisUntilFinished <= 900) {
                    if (adListener != null && !videoFinished) {
                        LogUtils.logi(logTag, DecodeUtils.decode("") + millisUntilFinished);
                        adListener.onVideoFinish();
                        videoFinished = true;
                    }
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }

            @Override
            public void onADDismissed() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }

            }
        };
        // The token overload is used only when a non-empty bid token is present; both constructors
        // pass the same 5000 argument.
        if (TextUtils.isEmpty(bidToken)) {
            splashAd = new SplashAD(context, positionId, splashADListener, 5000);
        } else {
            splashAd = new SplashAD(context, positionId, splashADListener, 5000, bidToken);
        }
        // Fetches without showing; showAd displays the result later.
        splashAd.fetchAdOnly();
    }

    @Override
    protected void reportBid(String bidderId, int price) {
        if (this.splashAd != null) {
            LogUtils.logd(this.logTag, DecodeUtils.decode("") + getAdSource().getSourceType() + DecodeUtils.decode("") + this.placementId + DecodeUtils.decode("") + bidderId + DecodeUtils.decode("") + price);
            // Reports the loss to the SDK with the winning bidder's id and price, passing the
            // fixed value 1 as the middle argument.
            this.splashAd.sendLossNotification(price, 1, bidderId);
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public boolean supportsPreload() {
        return true;
    }
}
