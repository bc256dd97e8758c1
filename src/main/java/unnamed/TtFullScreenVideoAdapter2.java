/*
 * Adapts a full-screen video ad from a third-party ad SDK to the BidAdLoader framework.
 * getBidToken asks the SDK manager for a token, and loadAd requests the ad, both using a slot from
 * buildAdSlot. On load, the callback stores the ad, reports request ids and attaches a download
 * listener. It also builds an interaction listener that turns playback events into AdListener
 * calls and sends start and stop signals to AdVideoPlayController. showAd plays the stored ad, and
 * fetchAdInfo reads extra data from it by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.telmeno.core.adcore.ad.controller.AdVideoPlayController;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class TtFullScreenVideoAdapter2 extends BidAdLoader{

    private TTFullScreenVideoAd fullScreenVideoAd;
    private boolean videoComplete;
    /**
     * Built in the load callback and kept so showAd can attach it again right before playing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public TtFullScreenVideoAdapter2(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
    }

    @Override
    protected String getBidToken() {
        // The slot comes from buildAdSlot, the same builder loadAd uses for its request.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    @Override
    protected void showAd(Activity activity) {
        // Shows nothing until an ad has loaded and an activity is given; the stored listener is
        // set again before showing.
        if(fullScreenVideoAd != null && activity!= null) {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    @Override
    protected void loadAd(){
        createAdNative().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener(){
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(logTag, this.toString() + DecodeUtils.decode("") + placementId + DecodeUtils.decode("") + positionId + DecodeUtils.decode("") + code + DecodeUtils.decode("") + msg);
                // A load error moves on to the next source, then reports the code and message as
                // the failure.
                loadNext();
                notifyLoadFailed(code + DecodeUtils.decode("") + msg);
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.logi(logTag, this.toString() + DecodeUtils.decode(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogUtils.logi(logTag,  this.toString() + DecodeUtils.decode("") + placementId + DecodeUtils.decode("") + positionId);

                // Stored first because showAd and fetchAdInfo read this field.
                fullScreenVideoAd = ad;

                reportRequestIds(fullScreenVideoAd.getMediaExtraInfo());
                ad.setDownloadListener(new AdDownloadListener(TtFullScreenVideoAdapter2.this));


                // Each load builds a new listener; every callback forwards to adListener only when
                // it is set.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogUtils.logi(logTag, DecodeUtils.decode("") + placementId + DecodeUtils.decode("") + positionId);
                        if(adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Starts play tracking under the container's stat id, or "" when there is
                        // no container; onVideoComplete stops it.
                        AdVideoPlayController.getInstance(context).onVideoStart(adContainer != null ? adContainer.getStatId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if(adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if(adListener != null) {
                            // The reward is reported only if onVideoComplete ran earlier, and
                            // always before onAdClosed.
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
                        if(adListener != null) {
                            adListener.onVideoFinish();
                        }
                        AdVideoPlayController.getInstance(context).onVideoStop();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if(adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };

                // Attached at load as well as at show; onAdLoaded fires only after the ad and its
                // listener are in place.
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                if(adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    // 通过反射读取广告对象内部的扩展信息
    @Override
    protected JSONObject fetchAdInfo() throws Throwable{
        // getDeclaredField finds only fields declared on the runtime class itself, not inherited
        // ones. The field's value must declare a no-argument method on its own class that returns
        // a JSONObject; otherwise a reflection or cast exception reaches the caller.
        Field privateAd = fullScreenVideoAd.getClass().getDeclaredField(DecodeUtils.decode(""));
        privateAd.setAccessible(true);
        Object ad = privateAd.get(fullScreenVideoAd);
        Method method = ad.getClass().getDeclaredMethod(DecodeUtils.decode(""));
        return (JSONObject) method.invoke(ad);
    }
}
