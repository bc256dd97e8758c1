/*
 * Loads and shows a full-screen video through the SDK's UnifiedInterstitialAD and reports it as a
 * reward video. loadAd builds one SDK listener, creates the ad object (with the bid token when one
 * is set), applies the sound option and starts the load. The SDK callbacks then pass load, show,
 * click, finish and close events on to adListener. The videoComplete flag is shared between the
 * media listener and onADClosed, so the reward is granted only for a video watched to the end.
 * Auction results go back to the SDK through win and loss notifications.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

public class GdtRewardVideoAdapter extends RewardVideoLoader {
    /**
     * Stays null until loadAd creates it, so every method that touches it outside the load
     * callbacks checks for null first.
     */
    private UnifiedInterstitialAD interstitialAd;
    /**
     * Set only by onVideoComplete and read by onADClosed; nothing in this class sets it back to
     * false.
     */
    private boolean videoComplete;

    public GdtRewardVideoAdapter(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
    }

    /**
     * Must run after interstitialAd is created and before loadFullScreenAD. soundSetting 1 mutes
     * both autoplay and the detail page, and any other nonzero value unmutes both.
     */
    private void applyVideoOption() {
        // mode 0 keeps the SDK's default video option
        if (interstitialAd == null || soundSetting == 0) {
            return;
        }
        boolean autoPlayMuted = soundSetting == 1;
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(autoPlayMuted)
                .setDetailPageMuted(autoPlayMuted)
                .build();
        interstitialAd.setVideoOption(option);
    }

    /**
     * Sends winPrice to the SDK as a win notification; before a load it does nothing.
     */
    @Override
    protected void loadBuyerBid() {
        if (interstitialAd != null) {
            interstitialAd.sendWinNotification(winPrice);
        }
    }

    /**
     * Releases the base loader first, then the SDK ad if one was created.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Follows a chain of private fields by reflection, with each field name supplied by
     * DecodeUtils. A null at any step throws from the next getClass call, and the throws clause
     * passes that to the caller.
     */
    @Override
    protected JSONObject fetchAdInfo() throws Throwable {
        // The first field is looked up on the grandparent of the ad object's runtime class, not on
        // the class itself.
        Object extraData = ReflectUtils.getFieldValue(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(), DecodeUtils.decode(""));
        Object extraData2 = ReflectUtils.getFieldValue(extraData, extraData.getClass(), DecodeUtils.decode(""));
        Object adContainer = ReflectUtils.getFieldValue(extraData2, extraData2.getClass(), DecodeUtils.decode(""));
        Object adData = ReflectUtils.getFieldValue(adContainer, adContainer.getClass(), DecodeUtils.decode(""));
        // The last field is declared on adData's superclass and is cast to JSONObject.
        return  (JSONObject) ReflectUtils.getFieldValue(adData, adData.getClass().getSuperclass(),  DecodeUtils.decode(""));
    }

    @Override
    protected void showAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    /**
     * Needs activity, because the SDK ad is built with it. Without one, the load fails at once: it
     * logs, calls loadNext and notifyLoadFailed, and shows a toast with the position id in debug
     * builds.
     */
    @Override
    protected void loadAd() {
        if (activity == null) {
            String error = DecodeUtils.decode("");
            LogUtils.logi(logTag, error);
            loadNext();
            notifyLoadFailed(error);
            if (AppContextHolder.isDebug()) {
                Toast.makeText(context, DecodeUtils.decode("") + positionId + " " + error, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // This local variable hides the adListener field, so the callbacks reach the field through
        // GdtRewardVideoAdapter.this.adListener.
        UnifiedInterstitialADListener adListener =  new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.logi(null, DecodeUtils.decode(""));
                // On receipt it reports the ECPM and its level, records the request id from the
                // extra info, marks the ad as loaded and signals onAdLoaded. Only then does it
                // attach the media listener.
                notifyPrice(interstitialAd.getECPM(),interstitialAd.getECPMLevel());
                setRequestId(interstitialAd.getExtraInfo());
                adLoaded = true;
                if (GdtRewardVideoAdapter.this.adListener != null) {
                    GdtRewardVideoAdapter.this.adListener.onAdLoaded();
                }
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

                    /**
                     * 视频开始播放回调
                     */
                    @Override
                    public void onVideoStart() {
                        LogUtils.logi(null, DecodeUtils.decode(""));
                    }

                    /**
                     * 视频暂停回调
                     */
                    @Override
                    public void onVideoPause() {
                        LogUtils.logi(null, DecodeUtils.decode(""));
                    }

                    /**
                     * 视频播放完毕回调
                     */
                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(null, DecodeUtils.decode(""));
                        // Lets onADClosed grant the reward later.
                        videoComplete = true;
                        if (GdtRewardVideoAdapter.this.adListener != null) {
                            GdtRewardVideoAdapter.this.adListener.onVideoFinish();
                        }
                    }

                    /**
                     * 视频播放错误回调
                     *
                     * @param adError 错误对象，{@link AdError}
                     */
                    @Override
                    public void onVideoError(AdError adError) {
                        // A null adError still produces a log line, just without the message and
                        // code.
                        LogUtils.logi(null, DecodeUtils.decode("") + (adError == null ? "" : DecodeUtils.decode("") + adError.getErrorMsg() + DecodeUtils.decode("") + adError.getErrorCode()));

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
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpened() {
                LogUtils.logi(null, DecodeUtils.decode(""));
            }

            // Exposure, not onADOpened, is the event that is passed on as onAdShowed.
            @Override
            public void onADExposure() {
                LogUtils.logi(null, DecodeUtils.decode(""));
                if (GdtRewardVideoAdapter.this.adListener != null) {
                    GdtRewardVideoAdapter.this.adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.logi(null, DecodeUtils.decode(""));
                if(GdtRewardVideoAdapter.this.adListener != null){
                    GdtRewardVideoAdapter.this.adListener.onAdClicked();
                }
            }

            // onRewardFinish fires only after a completed video and always before onAdClosed. If
            // adListener is null, neither is sent.
            @Override
            public void onADClosed() {
                LogUtils.logi(null, DecodeUtils.decode(""));
                if (GdtRewardVideoAdapter.this.adListener != null) {
                    if (videoComplete) {
                        GdtRewardVideoAdapter.this.adListener.onRewardFinish();
                    }
                    GdtRewardVideoAdapter.this.adListener.onAdClosed();
                }
            }

            // Reports the failure event, moves on to the next source with loadNext, then passes
            // the error code and message to notifyLoadFailed.
            @Override
            public void onNoAD(AdError adError) {
                reportEvent("", 0, 3);
                LogUtils.logi(null, DecodeUtils.decode("") + adError.getErrorMsg());
                loadNext();
                notifyLoadFailed(adError.getErrorCode() + DecodeUtils.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onVideoCached() {
                LogUtils.logi(null, DecodeUtils.decode(""));
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }

        };
        // With a null or empty bidToken it uses the plain constructor; otherwise it uses the
        // bidding constructor with null as the fourth argument.
        if(TextUtils.isEmpty(bidToken)) {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, adListener);
        }else {
            interstitialAd = new UnifiedInterstitialAD(activity, positionId, adListener,null,bidToken);
        }
        applyVideoOption();
        interstitialAd.loadFullScreenAD();
    }


    @Override
    protected boolean isMultiLoadAllowed() {
        return true;
    }

    /**
     * Logs the source type, position, bidder and price, then sends a loss notification with price,
     * the fixed reason 1 and bidderId.
     */
    @Override
    protected void reportBid(String bidderId, int price) {
        if (interstitialAd != null) {
            LogUtils.logd(logTag, DecodeUtils.decode("") +getAdSource().getSourceType() +DecodeUtils.decode("") +positionId+DecodeUtils.decode("") +bidderId+DecodeUtils.decode("") +price);
            interstitialAd.sendLossNotification(price, 1, bidderId);
        }
    }

}
