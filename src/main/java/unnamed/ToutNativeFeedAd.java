/*
 * Loads one TTNativeExpressAd through TTAdSdk, with bidding support. buildExpressAdSlot sizes the
 * ad to the banner container's width in dp and attaches any bid adm; getBidToken uses the same
 * slot. loadAd keeps the first ad, installs the interaction listener and renders it.
 * onRenderSuccess stores the view and its pixel size and reports the load. showAd then sets the
 * listeners and adds the view inside a centred FrameLayout. fetchAdInfo reads extra JSON from
 * inside the ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class ToutNativeFeedAd extends BidAdLoader {
    private TTNativeExpressAd expressAd;
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    private View expressView;
    /**
     * Rendered size in pixels. It stays 0 until a render succeeds, and showAd then uses default
     * layout params.
     */
    private int expressWidth;
    private int expressHeight;


    public ToutNativeFeedAd(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdWorkerParams adContainer, String sceneId){
        super(context, adConfig, positionConfigItem, listener, adContainer, sceneId);
    }

    private AdSlot buildExpressAdSlot() {
        // 320 dp is used when there is no container, or when it has not been laid out yet and its
        // width is 0.
        int expressViewWidth = 320;//dp
        if (adContainer != null && adContainer.getBannerContainer() != null) {
            ViewGroup container = adContainer.getBannerContainer();
            // For example, a container 1080 px wide with 24 px padding on each side gives 1032 px,
            // which is about 344 dp at a density of 3.
            int containerWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (containerWidth > 0) {
                expressViewWidth = DensityUtils.px2dp(containerWidth);
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320);

        // The bid adm is attached only when non-empty, so a plain load carries no bid.
        if (!TextUtils.isEmpty(bidAdm)) {
            builder.withBid(bidAdm);
        }
        configurePrime(builder);
        return builder.build();
    }

    @Override
    protected String getBidToken() {
        // The bidding token is requested with a slot built the same way as the load slot.
        return TTAdSdk.getAdManager().getBiddingToken(buildExpressAdSlot(), true, 5);
    }

    @Override
    protected JSONObject fetchAdInfo() throws Throwable{
        // Returns null when no ad is loaded. Reflection errors propagate to the caller.
        if(expressAd == null){
            return null;
        }
        Class clazz;
        // When the ad class's superclass lists TTNativeExpressAd as its first interface, the field
        // is read from the concrete class; otherwise it is read from the superclass. The field and
        // method names come from DecodeUtils.
        Class<?>[] interfaces = expressAd.getClass().getSuperclass().getInterfaces();
        if(interfaces != null && interfaces.length > 0 && interfaces[0] == TTNativeExpressAd.class){
            clazz = expressAd.getClass();
        }else{
            clazz = expressAd.getClass().getSuperclass();
        }
        Field adField = clazz.getDeclaredField(DecodeUtils.decode(""));
        adField.setAccessible(true);
        Object innerAd = adField.get(expressAd);
        Method extraMethod = innerAd.getClass().getDeclaredMethod(DecodeUtils.decode(""));
        return (JSONObject) extraMethod.invoke(innerAd);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first. The ad is then destroyed and cleared, so a later showAd
        // attaches no listeners.
        super.destroy();
        if(expressAd != null){
            expressAd.destroy();
            expressAd = null;
        }
    }

    @Override
    protected void showAd(Activity activity) {
        if (activity == null) {
            LogUtils.loge(logTag, DecodeUtils.decode(""));
            return;
        }
        if (expressAd != null) {
            // The download, interaction and dislike listeners are set again at show time, so the
            // dislike callback gets the current activity.
            expressAd.setDownloadListener(new AdDownloadListener(this));
            expressAd.setExpressInteractionListener(interactionListener);
            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    if(expressAd != null){
                        // Choosing a dislike reason removes the ad view and reports onAdClosed.
                        ViewUtils.removeView(expressAd.getExpressAdView());
                    }
                    if (adListener != null){
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {

                }
            });
        }
        // The view is added only after a successful render, and only while it has no parent, so a
        // repeated showAd does not add it twice.
        if (expressView != null && expressView.getParent() == null && adContainer != null && adContainer.getBannerContainer() != null) {
            ViewGroup container = adContainer.getBannerContainer();
            // The wrapper fills the container's width and is centred. The ad view inside it takes
            // the rendered pixel size, centred, when both sides are known.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FrameLayout wrap = new FrameLayout(activity);
            layoutParams.gravity = Gravity.CENTER;
            container.addView(wrap,layoutParams);
            if (expressWidth > 0 && expressHeight > 0) {
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(expressWidth, expressHeight);
                flp.gravity = Gravity.CENTER;
                wrap.addView(expressView, flp);
            } else {
                wrap.addView(expressView);
            }
        }
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildExpressAdSlot();
        createAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String error = code + DecodeUtils.decode("") + message;
                notifyLoadFailed(error);
                LogUtils.loge(logTag,DecodeUtils.decode("") + code + DecodeUtils.decode("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result moves on through loadNext.
                if(ads == null || ads.isEmpty()){
                    loadNext();
                    return;
                }
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                expressAd = ads.get(0);
                // The request ids from the ad's media extra info are reported before rendering.
                reportRequestIds(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(ToutNativeFeedAd.this));
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.loge(logTag, DecodeUtils.decode("") + msg);
                        notifyLoadFailed(code + DecodeUtils.decode("") + msg);
                        loadNext();
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        expressView = view;
                        // Render sizes arrive in dp and are converted to pixels for the layout
                        // params in showAd.
                        expressWidth = DensityUtils.dp2px(width);
                        expressHeight = DensityUtils.dp2px(height);
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if (adListener != null) {
                            // The listener hears of the load only after rendering succeeds, not
                            // when the ad list arrives.
                            adListener.onAdLoaded();
                        }
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);
                // The listener is installed before render(), so the render callbacks above receive
                // the result.
                expressAd.render();
            }
        });
    }
}
