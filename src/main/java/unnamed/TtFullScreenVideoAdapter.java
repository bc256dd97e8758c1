/*
 * Loads and shows a full-screen video ad through the SDK's TTAdNative, for bidding or plain
 * requests. buildFullScreenAdSlot describes the request and is used both by getBidToken and by
 * loadAd. On a successful load, the ad is stored, its request ids are reported, and an interaction
 * listener is built that passes show, click, close, completion and skip to adListener and the
 * shared video play controller. showAd attaches the download and interaction listeners again and
 * starts playback; fetchAdInfo reads extra info by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telmeno.core.adcore.ad.controller.AdVideoPlayController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TtFullScreenVideoAdapter extends BidAdLoader {

    /**
     * Null until onFullScreenVideoAdLoad; showAd and fetchAdInfo rely on it.
     */
    private TTFullScreenVideoAd fullScreenAd;
    /**
     * Set by onVideoComplete and read in onAdClose to decide whether the reward finished; it is
     * not cleared in this class.
     */
    private boolean videoComplete;
    /**
     * Kept so that showAd can attach the same listener again just before playback.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TtFullScreenVideoAdapter(Context context, AdConfig config, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adContainer, String placementId) {
        super(context, config, positionConfigItem, adListener, adContainer, placementId);
    }

    /**
     * The same slot builder serves both the bidding token and the load; a non-empty bidAdm turns
     * it into a bid response request, and configurePrime is applied last, just before build.
     */
    private AdSlot buildFullScreenAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        configurePrime(builder);
        return builder.build();
    }

    @Override
    protected String getBidToken() {
        return TTAdSdk.getAdManager().getBiddingToken(buildFullScreenAdSlot(), true, 8);

    }

    @Override
    protected void showAd(Activity activity) {
        // Calling this before a load has finished, or with no Activity, does nothing.
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }

    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildFullScreenAdSlot();

        createAdNative().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.loge(logTag, this.toString() + DecodeUtils.decode("") + placementId + DecodeUtils.decode("") +
                        positionId + DecodeUtils.decode("") + code + DecodeUtils.decode("") + message);
                // loadNext runs before the failure is reported, the same order the other adapters
                // use.
                loadNext();
                notifyLoadFailed(code + DecodeUtils.decode("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // this.toString() here is the anonymous load listener, not the adapter.
                LogUtils.logi(logTag, this.toString() + DecodeUtils.decode("") + placementId + DecodeUtils.decode("") + positionId);
                fullScreenAd = ad;
                // The ad's media extra info is passed to reportRequestIds before any listener is
                // attached.
                reportRequestIds(fullScreenAd.getMediaExtraInfo());
                fullScreenAd.setDownloadListener(new AdDownloadListener(TtFullScreenVideoAdapter.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, DecodeUtils.decode("") + placementId + DecodeUtils.decode("") + positionId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // An empty string is used as the stat id when there is no container.
                        AdVideoPlayController.getInstance(context).onVideoStart(adContainer != null ? adContainer.getStatId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if (adListener != null) {
                            // The reward is reported before the close event, and only when the
                            // video finished before the close; with no adListener both are
                            // skipped.
                            if (videoComplete) {
                                adListener.onRewardFinish();
                            }
                            adListener.onAdClosed();
                        }
                    }


                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        videoComplete = true;
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                        // Playback is marked as stopped on completion, whether or not adListener
                        // is set.
                        AdVideoPlayController.getInstance(context).onVideoStop();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();

                        }
                    }

                };
                // The listener is attached before onAdLoaded, so callbacks are ready as soon as
                // listeners are told about the load.
                fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(logTag, this.toString() + DecodeUtils.decode(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    @Override
    protected JSONObject fetchAdInfo() throws Throwable {
        // Reads a private field of the SDK's ad object and invokes a declared method on its value.
        // A missing field or method, or a null fullScreenAd, throws out of this method.
        Field mTTAdFullScreenVideo = fullScreenAd.getClass().getDeclaredField(DecodeUtils.decode(""));
        mTTAdFullScreenVideo.setAccessible(true);

        Object mTTAdFullScreenVideoObj = mTTAdFullScreenVideo.get(fullScreenAd);
        Method getExtraInfo = mTTAdFullScreenVideoObj.getClass().getDeclaredMethod(DecodeUtils.decode(""));
        return (JSONObject) getExtraInfo.invoke(mTTAdFullScreenVideoObj);
    }


}
