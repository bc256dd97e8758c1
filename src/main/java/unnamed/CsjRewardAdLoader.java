/*
 * Loads and shows a rewarded video through the ad SDK as a bidding ad source. loadAd requests the
 * ad; on success it keeps the ad, sets a download listener and builds an interaction listener that
 * turns SDK callbacks into AdListener calls, statistics and start and stop signals for the shared
 * video-play controller. On error it moves to the next source and reports the failure. showAd only
 * works after a successful load: it reattaches the listener, records the show under cacheKey and
 * displays the ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.telmeno.core.adcore.ad.controller.AdVideoPlayController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.manager.AdShowRecordManager;
import com.telmeno.core.adcore.core.ErrorInfoAdListener;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

public class CsjRewardAdLoader extends BidAdLoader {

    /**
     * Null until onRewardVideoAdLoad; showAd and fetchAdInfo depend on it.
     */
    private TTRewardVideoAd rewardVideoAd;
    /**
     * Turns true once any onRewardVerify reports true and is not reset in this class.
     */
    private boolean rewardVerified;
    private TTRewardVideoAd.RewardAdInteractionListener interactionListener;
    /**
     * Includes this object's hashCode, so each loader instance has its own show record.
     */
    private String cacheKey;
    /**
     * Passed to recordShow together with cacheKey on every show.
     */
    private ArrayList<String> cacheKeys;

    public CsjRewardAdLoader(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
        this.cacheKey = DecodeUtils.decode("") + positionConfigItem.getAdPositionType() + hashCode();
        cacheKeys = new ArrayList<>();
        cacheKeys.add(DecodeUtils.decode(""));
    }

    /**
     * Uses the ErrorInfo callback when the listener supports it, so the code and message reach it;
     * otherwise falls back to the plain callback. Does nothing without a listener.
     */
    private void reportShowError(int code, String msg) {
        if (adListener != null) {
            if (adListener instanceof ErrorInfoAdListener) {
                ((ErrorInfoAdListener) adListener).onAdShowFailed(new ErrorInfo(code, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    protected JSONObject fetchAdInfo() throws Throwable {
        // Reads a declared field of the loaded ad and calls a declared no-argument method on its
        // value by reflection. It throws NullPointerException if called before a load, and a
        // reflection exception if either member is not found.
        Field field = rewardVideoAd.getClass().getDeclaredField(DecodeUtils.decode(""));
        // getDeclaredField also finds non-public fields; setAccessible lets get read them.
        field.setAccessible(true);
        Object ttNativeAdManager = field.get(rewardVideoAd);
        Method method = ttNativeAdManager.getClass().getDeclaredMethod(DecodeUtils.decode(""));
        JSONObject extraObject = (JSONObject) method.invoke(ttNativeAdManager);
        return extraObject;
    }

    @Override
    protected String getBidToken() {
        // Builds the token from the same slot as loadAd, so the bid matches the request that
        // follows.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
    }

    @Override
    protected void showAd(Activity activity) {
        // Does nothing when no ad has loaded or no activity is given.
        if(rewardVideoAd != null && activity != null) {
            // Reattaches the listener before each show, so the callbacks reach this loader.
            rewardVideoAd.setRewardAdInteractionListener(interactionListener);
            // Records the show before displaying it, so the later checkShowWithView calls for
            // cacheKey in onAdShow or onVideoError follow a recorded entry.
            AdShowRecordManager.getInstance().recordShow(cacheKey, cacheKeys);
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    protected void loadAd() {
        createAdNative().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(logTag, CsjRewardAdLoader.this.toString() + DecodeUtils.decode("") + positionId + DecodeUtils.decode("") + placementId + DecodeUtils.decode("") + code + DecodeUtils.decode("") + message);
                // Starts the next source before reporting this failure.
                loadNext();
                notifyLoadFailed(code + DecodeUtils.decode("") + message);
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                LogUtils.logi(logTag, CsjRewardAdLoader.this.toString() + DecodeUtils.decode("") + positionId + DecodeUtils.decode("") + placementId);
                rewardVideoAd = ad;
                // Reports the request ids from the ad's media extra info for statistics.
                reportRequestIds(rewardVideoAd.getMediaExtraInfo());
                rewardVideoAd.setDownloadListener(new AdDownloadListener(CsjRewardAdLoader.this));
                interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    @Deprecated
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        // OR-assignment keeps the flag true once set, so a later false
                        // verification cannot undo it; onStimulateSuccess fires on each true
                        // verification.
                        rewardVerified |= rewardVerify;
                        if (adListener != null && rewardVerify) {
                            adListener.onStimulateSuccess();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logTag, CsjRewardAdLoader.this.toString() + DecodeUtils.decode(""));
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // The play controller is told the video stopped both here and in
                        // onVideoError; onAdShow starts it.
                        AdVideoPlayController.getInstance(context).onVideoStop();
                    }

                    @Override
                    public void onVideoError() {
                        // The show-with-view check runs here too, but its result is not used.
                        AdShowRecordManager.getInstance().checkShowWithView(cacheKey);
                        LogUtils.logi(logTag, CsjRewardAdLoader.this.toString() + DecodeUtils.decode("") + positionId + DecodeUtils.decode("") + placementId);
                        AdVideoPlayController.getInstance(context).onVideoStop();
                        // Reports the failure twice: to the loader through notifyFailed, and to
                        // the listener with code -500.
                        notifyFailed(DecodeUtils.decode(""));
                        reportShowError(-500, DecodeUtils.decode(""));
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, DecodeUtils.decode("") + positionId + DecodeUtils.decode("") + placementId);
                        // The show check and the same-resource check are stored on
                        // statisticsAdBean before the listener hears onAdShowed.
                        boolean isShowWithView = AdShowRecordManager.getInstance().checkShowWithView(cacheKey);
                        statisticsAdBean.setIsShowWithView(isShowWithView);
                        boolean isSameResource = AdShowRecordManager.getInstance().isSameResource(DecodeUtils.decode(""), statisticsAdBean.getCsjRequestId());
                        statisticsAdBean.setIsSameResource(isSameResource);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Uses an empty stat id when there is no container.
                        AdVideoPlayController.getInstance(context).onVideoStart((adContainer == null) ? "" : adContainer.getStatId());
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if (adListener != null) {
                            // The click-same flag is recorded only when a listener is present.
                            statisticsAdBean.setIsCilckSame(AdShowRecordManager.getInstance().isClickSame());
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logTag, CsjRewardAdLoader.this.toString() + DecodeUtils.decode(""));
                        if (adListener != null) {
                            // onRewardFinish comes before onAdClosed, and only if a verification
                            // succeeded.
                            if (rewardVerified) {
                                adListener.onRewardFinish();
                            }
                            statisticsAdBean.setIsCilckSame(AdShowRecordManager.getInstance().isClickSame());
                            adListener.onAdClosed();
                        }
                    }
                };
                // Attached right after loading; showAd attaches the same listener again.
                rewardVideoAd.setRewardAdInteractionListener(interactionListener);
                // The listener hears onAdLoaded only after the ad and its interaction listener are
                // both in place.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }
}
