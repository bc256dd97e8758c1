/*
 * Adapts a full-screen interstitial video from a third-party ad SDK to the RewardVideoLoader
 * contract. loadAd builds the SDK object with an inline listener, using the bidding constructor
 * when a bid token is present. The listener turns SDK callbacks into AdListener events, price
 * reporting and fallbacks to the next source. The media listener sets the videoComplete flag,
 * which is read on close to decide whether a reward is reported. showAd, the bid notifications and
 * destroy all act on the interstitialAd field, and each does nothing while that field is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtInterstitialAdapter extends RewardVideoLoader {

    /**
     * Created in loadAd and kept for showing, bid notifications, destroy and fetchAdInfo; it is
     * null before the first load.
     */
    private UnifiedInterstitialAD  interstitialAd;
    /**
     * Set when the video plays to the end; onADClosed reads it to decide whether to report the
     * reward before the close event.
     */
    private boolean videoComplete;

    public GdtInterstitialAdapter(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
    }

    @Override
    protected void showAd(Activity activity) {
        if(interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }


    @Override
    protected void loadAd() {
        // The SDK constructor takes an activity, so without one the load is dropped at once. It
        // logs, moves to the next source, notifies the failure, and shows a toast only in debug
        // builds.
        if(activity == null) {
            String errorMsg = DecodeUtils.decode("");
            LogUtils.logi(logTag, errorMsg);
            loadNext();
            notifyLoadFailed(errorMsg);
            if(AppContextHolder.isDebug()) {
                Toast.makeText(context, DecodeUtils.decode("") + placementId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener gdtAdListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(null, DecodeUtils.decode(""));
               // Price and request id are recorded before adLoaded is set and onAdLoaded fires, so
               // they are already available to the listener.
               notifyPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
               setRequestId(interstitialAd.getExtraInfo());
               adLoaded = true;
                if(adListener != null) {
                    adListener.onAdLoaded();
                }

                // The media listener is attached only once the ad has been received, so video
                // events are tracked only for a loaded ad.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        LogUtils.logi(null, DecodeUtils.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        LogUtils.logi(null, DecodeUtils.decode(""));
                    }

                    @Override
                    public void onVideoReady(long l) {
                        LogUtils.logi(null, DecodeUtils.decode("") + l);
                    }

                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, DecodeUtils.decode(""));
                    }

                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, DecodeUtils.decode(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, DecodeUtils.decode(""));
                        // Remembered so the later close callback can grant the reward.
                        videoComplete = true;
                        if(adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        LogUtils.logi(null, DecodeUtils.decode("") + ((adError != null) ? DecodeUtils.decode("") + adError.getErrorMsg() + DecodeUtils.decode("") + adError.getErrorCode() : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        LogUtils.logi(null, DecodeUtils.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        LogUtils.logi(null, DecodeUtils.decode(""));
                    }
                });

            }

            @Override
            public void onADExposure() {
                LogUtils.logi(null, DecodeUtils.decode(""));
                if(adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(null, DecodeUtils.decode(""));
                if(adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, DecodeUtils.decode(""));
            }

            @Override
            public void onADClosed() {
                LogUtils.logi(null, DecodeUtils.decode(""));
                if(adListener != null) {
                    // A close after full playback reports onRewardFinish first and then
                    // onAdClosed; an early close reports only onAdClosed.
                    if (videoComplete) {
                        adListener.onRewardFinish();
                    }
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

            @Override
            public void onVideoCached() {
                LogUtils.logi(null, DecodeUtils.decode(""));
            }

            @Override
            public void onNoAD(AdError adError) {
                reportEvent("", 0, 3);
                LogUtils.logi(null, DecodeUtils.decode("") + adError.getErrorMsg());
                // Falls through to the next source, then reports the SDK's error code and message
                // as the failure.
                loadNext();
                notifyLoadFailed(adError.getErrorCode() + DecodeUtils.decode("") + adError.getErrorMsg());
            }
        };
        // TextUtils.isEmpty treats null and "" alike, and both select the plain constructor.
        // Otherwise the token goes to the bidding constructor with null as its fourth argument.
        if(TextUtils.isEmpty(bidToken )) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, gdtAdListener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, gdtAdListener, null, bidToken);
        }

        //加载全屏视频广告
        interstitialAd.loadFullScreenAD();
    }

    @Override
    protected void reportBid(String price, int reason) {
        if(null != interstitialAd) {
            LogUtils.logd(logTag, DecodeUtils.decode("") + getAdSource().getSourceType() + DecodeUtils.decode("") + positionId + DecodeUtils.decode("") + price + DecodeUtils.decode("") + reason);
            // Only an ad that was created is told it lost; the reason and price are passed on to
            // the SDK.
            interstitialAd.sendLossNotification(reason, 1, price);
        }

    }

    @Override
    public boolean isVideoAd() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void loadBuyerBid(){
        if(interstitialAd != null) {
            // Tells the SDK the ad won at winPrice; this is skipped if no ad was created.
            interstitialAd.sendWinNotification(winPrice);
        }
    }


    /**释放资源**/
    @Override
    public void destroy() {
        // The superclass is released first, then the SDK object if one exists.
        super.destroy();
        if (interstitialAd != null) {
             interstitialAd.destroy();
        }
    }

    // 通过反射逐层读取广告对象内部的扩展信息
    @Override
    protected JSONObject fetchAdInfo() throws Throwable{
        // The first field is looked up two classes above the ad's runtime class, the next three on
        // each value's own class, and the last on its superclass. A null intermediate value throws
        // on getClass, and a value that is not a JSONObject fails the cast; either error reaches
        // the caller.
        Object obj0 = ReflectUtils.getFieldValue(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), DecodeUtils.decode(""));
        Object obj1 = ReflectUtils.getFieldValue(obj0,obj0.getClass(), DecodeUtils.decode(""));
        Object obj2 = ReflectUtils.getFieldValue(obj1, obj1.getClass(), DecodeUtils.decode(""));
        Object obj3 = ReflectUtils.getFieldValue(obj2, obj2.getClass(), DecodeUtils.decode(""));
        JSONObject extraInfo = (JSONObject)ReflectUtils.getFieldValue(obj3, obj3.getClass().getSuperclass(), DecodeUtils.decode(""));
        return extraInfo;
    }


}
