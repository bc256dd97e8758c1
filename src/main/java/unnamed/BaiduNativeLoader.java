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
import com.telmeno.core.adcore.core.AdCallbackParams;
import com.telmeno.core.adcore.core.AdRequestCallback;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.List;

public class BaiduNativeLoader extends BaseAdLoader {

    private final BaiduNativeManager nativeManager;
    private NativeResponse nativeResponse;


    public BaiduNativeLoader(Context context, AdModuleConfig adModuleConfig, PositionConfigBean.PositionConfigItem sourceConfig, AdRequestCallback adRequestCallback, AdCallbackParams adCallback, String processId) {
        super(context, adModuleConfig, sourceConfig, adRequestCallback, adCallback, processId);
        nativeManager = new BaiduNativeManager(context, adId, true);
    }

    @Override
    protected void reportBiddingFail(AdLoader adLoader) {
        super.reportBiddingFail(adLoader);
        if (nativeResponse != null) {
            String ecpm = getPriceTag();
            HashMap reportMap = buildReportMap(adLoader);
            LogUtils.logd(logTag,DecodeUtils.decode("") + getSourceConfig().getSourceType() + DecodeUtils.decode("") + adId + DecodeUtils.decode("") +  ecpm+ DecodeUtils.decode("") + reportMap.toString());
            nativeResponse.biddingFail(ecpm, reportMap);
        }
    }

    @Override
    protected boolean supportsBidding() {
        return true;
    }

    @Override
    protected void showAd(Activity activity) {
        if (callbackHolder == null || callbackHolder.getAdContainer() == null) {
            String errorMsg = DecodeUtils.decode("");
            LogUtils.loge(logTag,errorMsg);
            onLoadFailed(errorMsg);
            onLoadDone();
            return;
        }
        if (adDisplay != null) {
            adDisplay.setAdEventListener(new AdEventListener(adLoadListener,null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    //百度算竞价成功
                    if (isBiddingSource() && nativeResponse != null) {
                        LogUtils.logd(logTag,DecodeUtils.decode("") + getSourceConfig().getSourceType() + DecodeUtils.decode("") + adId + DecodeUtils.decode("") + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        displayAd();
    }

    @Override
    protected void loadAd() {
        int width = ScreenUtils.getAppScreenWidth();
        int height = (int) (width / 1.7777778f);
        RequestParameters requestParameters =
                new RequestParameters.Builder().setWidth(width).setHeight(height).build();

        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int i, String s) {
                String errorMsg = i + DecodeUtils.decode("") + s;
                LogUtils.loge(logTag,DecodeUtils.decode("") + errorMsg);
                onLoadFailed(errorMsg);
                onLoadDone();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(logTag,DecodeUtils.decode(""));
                if (list == null || list.size() == 0) {
                    String errorMsg = DecodeUtils.decode("");
                    onLoadFailed(errorMsg);
                    onLoadDone();
                    return;
                }
                nativeResponse = list.get(0);
                if (isBiddingSource()) {
                    double eCPMLevel = parsePrice(nativeResponse.getECPMLevel());
                    setPrice(eCPMLevel);
                }
                adDisplay = new BaiduNativeAd(context, nativeResponse, adLoadListener);
                ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                if (adLoadListener != null) {
                    adLoadListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                String errorMsg = i + DecodeUtils.decode("") + s;
                LogUtils.loge(logTag,DecodeUtils.decode("") + errorMsg);
                onLoadFailed(errorMsg);
                onLoadDone();
            }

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
