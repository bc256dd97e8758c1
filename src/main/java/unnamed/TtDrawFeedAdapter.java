package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdLoadListener;
import com.telmeno.core.adcore.core.AdViewParams;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲信息流广告
 */
@Deprecated
public class TtDrawFeedAdapter extends BidAdLoader {

    private TTDrawFeedAd drawFeedAd;

    public TtDrawFeedAdapter(Context context, AdConfig config, PositionConfigBean.PositionConfigItem positionConfigBean, AdLoadListener loadListener, AdViewParams adView, String preload_strategy) {
        super(context, config, positionConfigBean, loadListener, adView,preload_strategy);
    }

    @Override
    protected String getBidToken() {
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), false, 9);
    }

    @Override
    public void destroy() {
        if (drawFeedAd != null) {
            drawFeedAd.destroy();
        }
        super.destroy();
    }

    @Override
    protected JSONObject getExtraInfo() throws Throwable{
        Field field = drawFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(DecodeUtils.decode(""));
        field.setAccessible(true);
        Object o = field.get(drawFeedAd);
        Method getJsonObj = o.getClass().getDeclaredMethod(DecodeUtils.decode(""));
        return (JSONObject) getJsonObj.invoke(o);
    }

    @Override
    protected void showAd(Activity activity) {
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        afterShowAd();
    }

    @Override
    protected AdView2 wrapWithView(AdView2 baseView) {
        baseView = super.wrapWithView(baseView);
        if (baseView instanceof VideoDrawStyleHolder) return baseView; //检测是否wrap过
        ViewGroup container = adViewParams == null ? null : adViewParams.getAdContainer();
        if (container == null) return baseView;
        VideoDrawStyleHolder holder = new VideoDrawStyleHolder(appContext, container);
        if (adViewParams.getGradientColors() != null) {
            holder.setGradientColors(adViewParams.getGradientColors());
        }
        if (adViewParams.getTextColor() != 0) {
            holder.setTextColor(adViewParams.getTextColor());
        }
        return holder;
    }

    @Override
    protected void loadAd() {
        TTAdNative adNative = createAdNative2();
        adNative.loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    onLoadFailed();
                    reportLoadError(DecodeUtils.decode(""));
                    return;
                }
                drawFeedAd = ads.get(0);
                reportRequestIds(drawFeedAd.getMediaExtraInfo());
                drawFeedAd.setCanInterruptVideoPlay(true);
                nativeAdData = new CsjNativeAd(drawFeedAd, adListener, TtDrawFeedAdapter.this);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int code, String message) {
                onLoadFailed();
                reportLoadError(code + DecodeUtils.decode("") + message);
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }
        });
    }

}
