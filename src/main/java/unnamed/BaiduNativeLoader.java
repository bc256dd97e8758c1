/*
 * Loads one native feed ad through BaiduNativeManager and wraps it for display and bid reporting.
 * startLoad requests a feed ad whose height is derived from the screen width. On success the first
 * NativeResponse is kept, its eCPM level may feed updateEcpm, and a BaiduNativeAd becomes
 * adDisplay before adListener.onAdLoaded fires. Failures and empty results call notifyLoadFailed,
 * then loadNext. showAd needs a banner container, then attaches a listener that reports a bidding
 * win on impression, while onBiddingFailed reports a loss through the same stored response.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.List;

public class BaiduNativeLoader extends BaseAdLoader {

    /**
     * Bound to positionId at construction and reused for every loadFeedAd call.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Set only in onNativeLoad to the first response of a successful load; it stays null until
     * then, which is why onBiddingFailed and onAdShowed check it before reporting.
     */
    private NativeResponse nativeResponse;


    public BaiduNativeLoader(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
        nativeManager = new BaiduNativeManager(context, positionId, true);
    }

    @Override
    protected void onBiddingFailed(AdLoader adLoader) {
        super.onBiddingFailed(adLoader);
        // Skips the loss report when no ad was loaded, so the SDK is never called with a null
        // response.
        if (nativeResponse != null) {
            String ecpm = getPriceTag();
            HashMap reportMap = buildReportMap(adLoader);
            LogUtils.logd(logTag,DecodeUtils.decode("") + getAdSource().getSourceType() + DecodeUtils.decode("") + positionId + DecodeUtils.decode("") +  ecpm+ DecodeUtils.decode("") + reportMap.toString());
            // Sends the price tag and the report map built from the adLoader argument to the
            // response's loss callback.
            nativeResponse.biddingFail(ecpm, reportMap);
        }
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    protected void showAd(Activity activity) {
        // With no container there is nowhere to render, so the load counts as failed and loadNext
        // is called instead of showing.
        if (adContainer == null || adContainer.getBannerContainer() == null) {
            String errorMsg = DecodeUtils.decode("");
            LogUtils.loge(logTag,errorMsg);
            notifyLoadFailed(errorMsg);
            loadNext();
            return;
        }
        // adDisplay is only assigned in onNativeLoad, so if showAd runs before a successful load
        // no listener is attached, but onShowComplete still runs.
        if (adDisplay != null) {
            adDisplay.setAdEventListener(new AdEventListener(adListener,null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    //百度算竞价成功
                    if (isSpecialSource() && nativeResponse != null) {
                        LogUtils.logd(logTag,DecodeUtils.decode("") + getAdSource().getSourceType() + DecodeUtils.decode("") + positionId + DecodeUtils.decode("") + nativeResponse.getECPMLevel());
                        // Reports the win using the response's own eCPM level as the price.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        onShowComplete();
    }

    @Override
    protected void startLoad() {
        int width = ScreenUtils.getAppScreenWidth();
        // Height is the width divided by 1.7777778 (16:9), truncated; for example, a 1080-pixel
        // width gives 607.49…, which becomes 607.
        int height = (int) (width / 1.7777778f);
        RequestParameters requestParameters =
                new RequestParameters.Builder().setWidth(width).setHeight(height).build();

        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int i, String s) {
                String errorMsg = i + DecodeUtils.decode("") + s;
                LogUtils.loge(logTag,DecodeUtils.decode("") + errorMsg);
                notifyLoadFailed(errorMsg);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(logTag,DecodeUtils.decode(""));
                // A null or empty list is handled like onNoAd: the failure is reported and the
                // next loader is tried.
                if (list == null || list.size() == 0) {
                    String errorMsg = DecodeUtils.decode("");
                    notifyLoadFailed(errorMsg);
                    loadNext();
                    return;
                }
                // Only the first response is used; any others in the list are ignored.
                nativeResponse = list.get(0);
                // The price is parsed and pushed through updateEcpm only for the special source,
                // which is also the only case that later reports a bidding win.
                if (isSpecialSource()) {
                    double eCPMLevel = parsePrice(nativeResponse.getECPMLevel());
                    updateEcpm(eCPMLevel);
                }
                adDisplay = new BaiduNativeAd(context, nativeResponse, adListener);
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                String errorMsg = i + DecodeUtils.decode("") + s;
                LogUtils.loge(logTag,DecodeUtils.decode("") + errorMsg);
                notifyLoadFailed(errorMsg);
                loadNext();
            }

            // Video download and landing-page-closed events are only logged and do not change the
            // load state.
            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag,DecodeUtils.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(logTag,DecodeUtils.decode(""));
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(logTag,DecodeUtils.decode(""));
            }
        });
    }
}
