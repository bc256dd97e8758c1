/*
 * Wraps a full-screen video ad from the TTAdSdk library in the BidAdLoader flow. loadAd requests
 * the ad for the slot from buildAdSlot(), which also backs the bidding token. On success it keeps
 * the ad and builds an interaction listener that forwards clicks, shows, completion, skips and
 * closes to adListener. showAd attaches the download and interaction listeners again and plays the
 * video. fetchAdInfo reads ad details out of the SDK object by reflection. videoComplete links the
 * completion and close callbacks, so a close after a full play also reports onRewardFinish.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class FullScreenVideoAdapter extends BidAdLoader  {

    /**
     * Set only when a load succeeds and cleared in destroy; showAd does nothing while it is null.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Set in onVideoComplete and read in onAdClose. A close after a completed play reports
     * onRewardFinish before onAdClosed; a close after a skip reports only onAdClosed.
     */
    private boolean videoComplete;
    /**
     * Kept so that showAd can attach the same listener again before playing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;
    public FullScreenVideoAdapter(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, com.telmeno.core.adcore.core.AdListener adListener, com.telmeno.core.adcore.core.AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
    }

    @Override
    public boolean supportsCache() {
        return false;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    protected String getBidToken() {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // The token is built from the same slot description that loadAd uses for the request.
        return ttAdManager.getBiddingToken(buildAdSlot(),true,8);
    }

    @Override
    public void destroy() {
        super.destroy();
        if(fullScreenVideoAd != null){
            fullScreenVideoAd = null;
        }
    }


    @Override
    protected void loadAd() {
        TTAdNative adNative = createAdNative();
        adNative.loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(logTag, toString()+DecodeUtils.decode("")+ placementId + DecodeUtils.decode("") + positionId + DecodeUtils.decode("") + code + DecodeUtils.decode("") + msg);
                // loadNext is called before the failure is reported. The reason text joins the SDK
                // code and message.
                loadNext();
                notifyLoadFailed(code + DecodeUtils.decode("") + msg);
            }

            //视频广告素材加载到内存的回调
            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(logTag, toString()+DecodeUtils.decode("") );
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(logTag, toString()+DecodeUtils.decode("") + placementId + DecodeUtils.decode("") + positionId);
                fullScreenVideoAd = ad;
                // The request ids come from the loaded ad's media extra info, and download events
                // are routed through an AdDownloadListener bound to this adapter.
                reportRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter.this));
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if(adListener != null){
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if(adListener != null){
                            // onRewardFinish comes before onAdClosed, so a listener sees the
                            // reward before it tears down on close.
                            if (videoComplete) {
                                adListener.onRewardFinish();
                            }
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, DecodeUtils.decode("") + placementId + DecodeUtils.decode("") + positionId);
                        if(adListener != null){
                            adListener.onAdShowed();
                        }
                        // Starts video tracking under the container's stat id, or an empty id when
                        // no container params were given.
                        com.telmeno.core.adcore.ad.controller.AdVideoPlayController.getInstance(context).onVideoStart(adContainer != null ? adContainer.getStatId() : "");
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        videoComplete = true;
                        if(adListener != null){
                            adListener.onVideoFinish();
                        }
                        // Stops the tracking that onAdShow started.
                        com.telmeno.core.adcore.ad.controller.AdVideoPlayController.getInstance(context).onVideoStop();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if(adListener != null){
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded is raised only after both listeners are attached, so a caller that
                // shows at once still receives the callbacks.
                if(adListener != null){
                    adListener.onAdLoaded();
                }
            }

        });

    }

    @Override
    protected void showAd(Activity activity) {
        if(fullScreenVideoAd != null && activity != null){
            // Both listeners are set again on every show. The call is skipped when there is no
            // loaded ad or no activity.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdapter.this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    protected JSONObject fetchAdInfo() throws Throwable {
        // Reads a private field of the SDK ad object, then calls a declared no-argument method on
        // the value found there and returns its JSONObject. It throws if no ad is loaded or if the
        // field or method is not found; the declared Throwable leaves that to the caller.
        Class<?> adClz = fullScreenVideoAd.getClass();
        Field privateAd = adClz.getDeclaredField(DecodeUtils.decode(""));
        privateAd.setAccessible(true);
        Object ad = privateAd.get(fullScreenVideoAd);

        Method method = ad.getClass().getDeclaredMethod(DecodeUtils.decode(""));
        return (JSONObject) method.invoke(ad);
    }
}
