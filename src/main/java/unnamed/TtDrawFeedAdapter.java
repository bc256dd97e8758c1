/*
 * Loads a draw-feed ad through TTAdSdk, supplies its bidding token and wraps its view in a styled
 * VideoDrawStyleHolder. loadAd keeps the first returned ad in drawFeedAd, wraps it as a
 * CsjNativeAd in adDisplay and signals onAdLoaded. showAd and fetchAdInfo then use that same
 * drawFeedAd, so they rely on a successful load; destroy checks for null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;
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

    public TtDrawFeedAdapter(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer,placementId);
    }

    @Override
    protected String getBidToken() {
        // Builds the token from the same ad slot that loadAd requests, with fixed arguments false
        // and 9.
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
    protected JSONObject fetchAdInfo() throws Throwable{
        // Reads a private field declared on the grandparent of the ad's runtime class, then calls
        // a no-argument method on that object which returns the JSONObject.
        Field field = drawFeedAd.getClass().getSuperclass().getSuperclass().getDeclaredField(DecodeUtils.decode(""));
        field.setAccessible(true);
        Object o = field.get(drawFeedAd);
        Method getJsonObj = o.getClass().getDeclaredMethod(DecodeUtils.decode(""));
        return (JSONObject) getJsonObj.invoke(o);
    }

    /**
     * Attaches the activity only when one is given; onShowComplete runs either way.
     */
    @Override
    protected void showAd(Activity activity) {
        if (activity != null) {
            drawFeedAd.setActivityForDownloadApp(activity);
        }
        onShowComplete();
    }

    /**
     * Wrapping is idempotent: a view that is already a holder comes back unchanged, and without a
     * banner container the view stays unwrapped. The gradient and text colour are applied only
     * when set, with 0 meaning no text colour.
     */
    @Override
    protected AdView2 wrapAdView(AdView2 baseView) {
        baseView = super.wrapAdView(baseView);
        if (baseView instanceof VideoDrawStyleHolder) return baseView; //检测是否wrap过
        ViewGroup container = adContainer == null ? null : adContainer.getBannerContainer();
        if (container == null) return baseView;
        VideoDrawStyleHolder holder = new VideoDrawStyleHolder(context, container);
        if (adContainer.getGradientColors() != null) {
            holder.setGradientColors(adContainer.getGradientColors());
        }
        if (adContainer.getTextColor() != 0) {
            holder.setTextColor(adContainer.getTextColor());
        }
        return holder;
    }

    @Override
    protected void loadAd() {
        TTAdNative adNative = createAdNative();
        adNative.loadDrawFeedAd(buildAdSlot(), new TTAdNative.DrawFeedAdListener() {

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                // A null or empty list counts as a load failure and hands over to the next source.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    notifyLoadFailed(DecodeUtils.decode(""));
                    return;
                }
                // Only the first returned ad is used, and its media extra info supplies the
                // request ids.
                drawFeedAd = ads.get(0);
                reportRequestIds(drawFeedAd.getMediaExtraInfo());
                drawFeedAd.setCanInterruptVideoPlay(true);
                adDisplay = new CsjNativeAd(drawFeedAd, adListener, TtDrawFeedAdapter.this);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onError(int code, String message) {
                // Hands over to the next source and reports the SDK error code and message.
                loadNext();
                notifyLoadFailed(code + DecodeUtils.decode("") + message);
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }
        });
    }

}
