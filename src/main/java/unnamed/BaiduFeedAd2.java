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
import com.telmeno.core.adcore.core.AdContainer;
import com.telmeno.core.adcore.core.AdLoadListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedAd2 extends BaseAdLoader {

    private BaiduNativeManager baiduManager;
    private NativeResponse nativeResponse;

    public BaiduFeedAd2(Context context, AdConfig source, PositionConfigBean.PositionConfigItem positionConfigItem,
                        AdLoadListener loadListener, AdContainer container, String placeId) {
        super(context, source, positionConfigItem, loadListener, container, placeId);
        baiduManager = new BaiduNativeManager(context, placementId);
    }

    @Override
    protected void reportBiddingFail(AdLoader winnerLoader) {
        super.reportBiddingFail(winnerLoader);
        if (nativeResponse != null) {
            String ecpmLevel = getPriceTag();
            HashMap map = buildReportMap(winnerLoader);
            LogUtils.logd(tag, DecodeUtils.getStr("") + getSource().getSourceType()+
                    DecodeUtils.getStr("")+ placementId + DecodeUtils.getStr("")+ ecpmLevel + DecodeUtils.getStr("")+ map.toString());
            nativeResponse.biddingFail(ecpmLevel, map);
        }
    }

    @Override
    protected void showAd(Activity activity) {

        if (adDisplay != null) {
            adDisplay.setAdEventListener(new AdEventListener(loadListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    if (isSpecialSource() && nativeResponse != null) {
                        LogUtils.logd(tag, DecodeUtils.getStr("") + getSource().getSourceType() +
                                DecodeUtils.getStr("") + placementId + DecodeUtils.getStr("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        finishShow();
    }

    @Override
    protected void loadAd() {
        RequestParameters.Builder rqBuilder = new RequestParameters.Builder();
        int adWidth = 0;
        if (container != null) {
            ViewGroup viewGroup = container.getViewGroup();
            if (viewGroup != null) {
                adWidth = viewGroup.getWidth();
            }
        }
        if (adWidth > 0) {
            rqBuilder.setWidth(adWidth);
        }
        baiduManager.loadFeedAd(rqBuilder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                LogUtils.logi(tag, DecodeUtils.getStr(""));
            }

            @Override
            public void onNativeFail(int i, String s) {
                String error = i + DecodeUtils.getStr("") + s;
                LogUtils.loge(tag, DecodeUtils.getStr("") + error);
                reportLoadError(error);
                finishLoad();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {

                LogUtils.logi(tag, DecodeUtils.getStr(""));
                if (list == null || list.size() == 0) {
                    reportLoadError(DecodeUtils.getStr(""));
                    finishLoad();
                    return;
                }
                nativeResponse = list.get(0);
                if (isSpecialSource()) {
                    double price = parsePrice(nativeResponse.getECPMLevel());
                    setBidPrice(price);
                }
                if (nativeResponse.getStyleType() == 37) {
                    LogUtils.logi(tag, DecodeUtils.getStr(""));
                    adDisplay = new VideoNativeAd(adListener, nativeResponse, loadListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    LogUtils.logi(tag, DecodeUtils.getStr(""));
                    adDisplay = new FeedNativeAd(nativeResponse, loadListener);
                }

                if (loadListener != null) {
                    loadListener.onAdLoaded();
                }

            }

            @Override
            public void onNoAd(int i, String s) {

                String error = i + DecodeUtils.getStr("") + s;
                LogUtils.loge(tag, DecodeUtils.getStr("") + error);
                reportLoadError( error );
                finishLoad();
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(tag, DecodeUtils.getStr(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(tag, DecodeUtils.getStr(""));
            }
        });

    }

}
