/*
 * Loads one Baidu express feed ad, keeps the first response, renders it, and adds its view to the
 * banner container when shown. startLoad must complete before showAd, because expressResponse is
 * set only in onNativeLoad, and showAd reports failure -100 while it is null or unavailable. A
 * request failure, an empty result or a render failure each calls notifyLoadFailed and then
 * loadNext. The listener's onAdLoaded comes only from a successful render. The same response
 * reports a bidding loss in onBiddingFailed and a bidding success when the ad is exposed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedAd extends BaseAdLoader {
    /**
     * Built once in the constructor from positionId, and reused by every startLoad call.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until a load succeeds, then holds the first response in the list. showAd and
     * onBiddingFailed both check it before use.
     */
    private ExpressResponse expressResponse;

    public BaiduFeedAd(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdWorkerParams adContainer, String sceneId){
        super(context, adConfig, positionConfigItem, listener, adContainer, sceneId);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void onBiddingFailed(AdLoader winnerAd) {
        super.onBiddingFailed(winnerAd);
        // With nothing loaded there is no response to report the loss on, so only the base
        // handling runs.
        if(expressResponse != null) {
            String price = getPriceTag();
            HashMap<String, Object> map = buildReportMap(winnerAd);
            LogUtils.logd(logTag, DecodeUtils.decode("") + getAdSource().getSourceType() + DecodeUtils.decode("") + positionId + DecodeUtils.decode("") + price + DecodeUtils.decode("") + map.toString());
            // The loss is reported with this loader's own price tag, plus the map that
            // buildReportMap builds from the winning loader.
            expressResponse.biddingFail(price, map);
        }
    }


    @Override
    protected void showAd(Activity activity) {
        // A missing response, or one whose isAdAvailable is false, fails the show before any view
        // work.
        if (expressResponse == null || !expressResponse.isAdAvailable()){
            notifyShowFailed(-100, DecodeUtils.decode(""));
            return;
        }
        View expressAdView = expressResponse.getExpressAdView();
        // Both the container and the ad view must exist, or nothing is added.
        if (adContainer.getBannerContainer() == null || expressAdView == null){
            notifyShowFailed(-100, DecodeUtils.decode(""));
            return;
        }
        ViewGroup.LayoutParams params;
        // Style type 41 gets three quarters of the screen width, with height wrapping the content.
        // For example, a 1080 px screen gives 1080 * 3 / 4 = 810 px. Every other style fills the
        // parent width.
        if (expressResponse.getStyleType() == 41) {
            //四分之三屏幕宽, 根据填充内容调整宽高
            params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            //其余样式宽度撑满
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The showing activity is bound to the response before its view is added to the container.
        expressResponse.bindInteractionActivity(activity);
        adContainer.getBannerContainer().addView(expressAdView,params);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }


    @Override
    protected void startLoad() {
        // The request is built with default parameters only.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .build();
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener(){
            @Override
            public void onLpClosed() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));

            }

            /**
             * 请求广告失败回调
             */
            @Override
            public void onNativeFail(int errorCode, String message) {
                String error = errorCode + DecodeUtils.decode("") + message;
                LogUtils.loge(logTag, DecodeUtils.decode("") + error);
                // The failure is recorded before loadNext hands over, and the same order is used
                // in every failure path of this loader.
                notifyLoadFailed(error);
                loadNext();
            }
            /**
             * 请求广告成功回调
             */
            @Override
            public void onNativeLoad(List<ExpressResponse> adResponseList) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                // A null or empty list is treated as a load failure.
                if (adResponseList == null || adResponseList.size() == 0) {
                    notifyLoadFailed(DecodeUtils.decode(""));
                    loadNext();
                    return;
                }
                // Only the first response is kept. Any others in the list are ignored.
                expressResponse = adResponseList.get(0);
                // For special sources, the response's ECPM level is parsed and passed to
                // updateEcpm before rendering.
                if (isSpecialSource()) {
                    double priceFen = parsePrice(expressResponse.getECPMLevel());
                    updateEcpm(priceFen);
                }

                // The listener is set before render() is called below, so the render and exposure
                // callbacks reach this loader.
                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener(){
                    @Override
                    public void onAdClick() {
                        LogUtils.loge(logTag, DecodeUtils.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdExposed() {
                        LogUtils.loge(logTag, DecodeUtils.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // On exposure, bidding success is reported with the response's own ECPM
                        // level.
                        if (expressResponse != null) {
                            LogUtils.logd(logTag, DecodeUtils.decode("") + getAdSource().getSourceType() + DecodeUtils.decode("") + positionId + DecodeUtils.decode("") + expressResponse.getECPMLevel());
                            expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                        }
                    }

                    /**
                     * 模版渲染失败回调
                     */
                    @Override
                    public void onAdRenderFail(View view, String message, int code) {
                        String error = code + DecodeUtils.decode("") + message;
                        LogUtils.loge(logTag, DecodeUtils.decode("") + error);
                        // A render failure counts as a load failure, because a load is only
                        // announced after a successful render.
                        notifyLoadFailed(error);
                        loadNext();
                    }

                    /**
                     * 渲染成功回调
                     */
                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        LogUtils.loge(logTag, DecodeUtils.decode("") + width + DecodeUtils.decode("") + height);
                        if (adListener != null) {
                            // onAdLoaded is sent here rather than in onNativeLoad, so the listener
                            // hears of a load only once the view has rendered.
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                        LogUtils.loge(logTag, DecodeUtils.decode(""));
                    }
                });
                expressResponse.render();

            }

            /**
             * 请求广告失败回调
             */
            @Override
            public void onNoAd(int errorCode, String message) {
                // This follows the same failure path as onNativeFail.
                String error = errorCode + DecodeUtils.decode("") + message;
                LogUtils.loge(logTag, DecodeUtils.decode("") + error);
                notifyLoadFailed(error);
                loadNext();
            }

            /**
             * 视频下载失败回调
             */
            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }

            /**
             * 视频下载成功回调
             */
            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }
        });
    }
}
