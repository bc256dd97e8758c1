/*
 * Loads a single feed ad through BaiduNativeManager and turns the first returned response into the
 * loader's adDisplay, choosing a video or a plain feed wrapper by the response's style type.
 * startLoad builds the request, sizing it from the banner container when that has a width, and the
 * FeedAdListener callbacks either store the response and call adListener.onAdLoaded, or report a
 * failure and hand over to loadNext. showAd and onBiddingFailed both act on the stored
 * nativeResponse: the first reports a bidding win when the ad is shown, the second reports a loss.
 * Both therefore do nothing to the SDK until a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedAd2 extends BaseAdLoader {

    /**
     * Created once, in the constructor, from the inherited positionId, which is why it is built
     * after super(...) returns.
     */
    private BaiduNativeManager baiduManager;
    /**
     * The first response of the last successful load. It stays null until onNativeLoad gets a
     * non-empty list, and while it is null the bidding reports below are skipped.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd2(Context context, AdConfig source, PositionConfigBean.PositionConfigItem positionConfigItem,
                        AdListener adListener, AdWorkerParams adContainer, String placeId) {
        super(context, source, positionConfigItem, adListener, adContainer, placeId);
        baiduManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void onBiddingFailed(AdLoader winnerLoader) {
        super.onBiddingFailed(winnerLoader);
        // With no loaded response there is nothing for the SDK to attach a loss report to.
        if (nativeResponse != null) {
            String ecpmLevel = getPriceTag();
            HashMap map = buildReportMap(winnerLoader);
            LogUtils.logd(logTag, DecodeUtils.decode("") + getAdSource().getSourceType()+
                    DecodeUtils.decode("")+ positionId + DecodeUtils.decode("")+ ecpmLevel + DecodeUtils.decode("")+ map.toString());
            // Reports the loss with this loader's own price tag together with the details built
            // from the winning loader.
            nativeResponse.biddingFail(ecpmLevel, map);
        }
    }

    @Override
    protected void showAd(Activity activity) {

        // adDisplay is only assigned in onNativeLoad, so a show before a successful load attaches
        // no listener, although onShowComplete below still runs.
        if (adDisplay != null) {
            adDisplay.setAdEventListener(new AdEventListener(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // The win is reported only at the moment of showing, and only for special
                    // sources, using the response's own ECPM level as the price.
                    if (isSpecialSource() && nativeResponse != null) {
                        LogUtils.logd(logTag, DecodeUtils.decode("") + getAdSource().getSourceType() +
                                DecodeUtils.decode("") + positionId + DecodeUtils.decode("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        onShowComplete();
    }

    @Override
    protected void startLoad() {
        RequestParameters.Builder rqBuilder = new RequestParameters.Builder();
        // A width of 0 means setWidth is never called, leaving the request at the SDK's default
        // size.
        int adWidth = 0;
        if (adContainer != null) {
            ViewGroup viewGroup = adContainer.getBannerContainer();
            if (viewGroup != null) {
                // getWidth is 0 until the container has been laid out, so an unmeasured container
                // also leaves the width unset.
                adWidth = viewGroup.getWidth();
            }
        }
        if (adWidth > 0) {
            rqBuilder.setWidth(adWidth);
        }
        baiduManager.loadFeedAd(rqBuilder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }

            @Override
            public void onNativeFail(int i, String s) {
                String error = i + DecodeUtils.decode("") + s;
                LogUtils.loge(logTag, DecodeUtils.decode("") + error);
                // Notifies the failure first and then calls loadNext, so the chain moves on to the
                // next loader. onNoAd follows the same order.
                notifyLoadFailed(error);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {

                LogUtils.logi(logTag, DecodeUtils.decode(""));
                // A null or empty list is handled like a load error, with the same
                // notify-then-loadNext sequence.
                if (list == null || list.size() == 0) {
                    notifyLoadFailed(DecodeUtils.decode(""));
                    loadNext();
                    return;
                }
                // Only the first response is kept; any further ones in the list are dropped.
                nativeResponse = list.get(0);
                if (isSpecialSource()) {
                    // For special sources the price is parsed from the response's ECPM level
                    // string and passed to updateEcpm, and that value is later used in bidding.
                    double price = parsePrice(nativeResponse.getECPMLevel());
                    updateEcpm(price);
                }
                // Style type 37 selects the video wrapper and preloads its material. The cast
                // assumes the response is an XAdNativeResponse; every other style gets
                // FeedNativeAd.
                if (nativeResponse.getStyleType() == 37) {
                    LogUtils.logi(logTag, DecodeUtils.decode(""));
                    adDisplay = new VideoNativeAd(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    LogUtils.logi(logTag, DecodeUtils.decode(""));
                    adDisplay = new FeedNativeAd(nativeResponse, adListener);
                }

                // adListener may be null, in which case the load completes without notifying
                // anyone.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

            }

            @Override
            public void onNoAd(int i, String s) {

                String error = i + DecodeUtils.decode("") + s;
                LogUtils.loge(logTag, DecodeUtils.decode("") + error);
                notifyLoadFailed( error );
                loadNext();
            }

            @Override
            public void onVideoDownloadFailed() {
                // Video download results are only logged; they do not change the load state.
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }
        });

    }

}
