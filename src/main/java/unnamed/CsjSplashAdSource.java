/*
 * Loads and shows an openadsdk CSJ splash ad as one bidding ad source. loadAd builds a slot with
 * createAdSlot and requests the ad. A load or render failure moves on with loadNext and reports
 * the error. A render success stores the ad, notifies onAdLoaded and registers show, click and
 * close callbacks that forward to adListener. showAd later puts the splash view into the banner
 * container; in icon mode it also binds a ClickEyeListener and hands the ad to the shared
 * SplashClickEyeManager, whose state the close callback and the listener reset. getBidToken and
 * fetchAdInfo rely on the same slot-building and the stored ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class CsjSplashAdSource extends BidAdLoader {
    /**
     * Null until onSplashRenderSuccess stores the rendered ad; showAd, fetchAdInfo and
     * getAdReflectionTarget all read it.
     */
    private CSJSplashAd splashAd;

    /**
     * Fixed at construction from the position config; it selects both the custom slot in
     * createAdSlot and the click-eye path in showAd and on close.
     */
    private final boolean useIcon;
    /**
     * Set only by bindClickEye, so it stays null until an icon-mode ad has been shown;
     * reportClickEyeStatus checks this.
     */
    private com.telmeno.core.adcore.ad.utils.SplashClickEyeManager clickEyeAdManager;
    public CsjSplashAdSource(Context context, AdConfig adConfig,
                             PositionConfigBean.PositionConfigItem positionConfigItem,
                             com.telmeno.core.adcore.core.AdListener adListener,
                             com.telmeno.core.adcore.core.AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
        useIcon = positionConfigItem.isUseIcon();
    }

    /**
     * Replaced on every bindClickEye call, so it holds only the most recent listener.
     */
    private ClickEyeListener clickEyeListener;

    /**
     * Registers the listener on the ad, then gives the ad, its view and the activity's decor view
     * to the shared manager; adContainer.isUseClickEye is captured now and later decides whether
     * the listener starts the click-eye.
     */
    private void bindClickEye(Activity activity, CSJSplashAd splash, View splashView) {
        if (splash == null || splashView == null) {
            return;
        }
        splash.setSplashClickEyeListener(clickEyeListener = new ClickEyeListener(activity, splash, adContainer.getBannerContainer(), splashView, adContainer.isUseClickEye()));
        clickEyeAdManager = com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.getInstance();
        clickEyeAdManager.setSplashInfo(splash, splashView, activity.getWindow().getDecorView());
    }

    @Override
    protected Object getAdReflectionTarget() {
        // Returns null until a render success has stored an ad.
        return splashAd;
    }

    /**
     * Runs from onSplashAdClose. In icon mode with a bound manager it logs whether the click-eye
     * is running and, in debug builds, shows a toast when it is not. Icon mode without a manager
     * logs nothing.
     */
    private void reportClickEyeStatus() {
        if (useIcon && clickEyeAdManager != null) {
            boolean isClickEyeRunning = clickEyeAdManager.isClickEyeRunning();
            String message = DecodeUtils.decode("") + isClickEyeRunning;
            LogUtils.logw(null, message);
            if (com.telmeno.core.adcore.core.AppContextHolder.isDebug() && !isClickEyeRunning) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            LogUtils.logd(null, DecodeUtils.decode(""));
        }
    }

    /**
     * Icon mode starts at 1080x1920, then uses the container size once it is laid out (for example
     * 720x1280) or the app screen size while either side is 0. If there is no container the
     * default stays. A nonempty bidAdm is attached, and configurePrime finishes the builder. Other
     * modes use the base class's buildAdSlot.
     */
    private AdSlot createAdSlot() {
        AdSlot slot;
        if (useIcon){
            AdSlot.Builder builder = (new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920))
            ;
            ViewGroup container = adContainer.getBannerContainer();
            if (container != null) {
                int width = container.getWidth();
                int height = container.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            if (!TextUtils.isEmpty(bidAdm)) {
                builder.withBid(bidAdm);
            }
            configurePrime(builder);
            slot = builder.build();
        } else {
            slot = buildAdSlot();
        }
        return slot;
    }

    @Override
    protected String getBidToken() {
        // A fresh slot is built on each call, so the token reflects the current container size and
        // bidAdm.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 3);
    }

    @Override
    protected void showAd(Activity activity) {
        // Does nothing when there is no rendered ad, no params or no container.
        if (splashAd != null && adContainer != null && adContainer.getBannerContainer() != null) {
            splashAd.showSplashView(adContainer.getBannerContainer());
            if (useIcon) {
                LogUtils.logw(logTag, DecodeUtils.decode(""));
                // The click-eye is bound to the view the ad returns once showSplashView has run.
                bindClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected void loadAd() {
        AdSlot slot = createAdSlot();
        TTAdNative mTTAdNative = createAdNative();
        // 5000 is passed to the SDK as the load timeout argument.
        mTTAdNative.loadSplashAd(slot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess() {

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // Load failure and render failure both call loadNext before notifyLoadFailed, with
                // the error code and message joined into one string.
                loadNext();
                notifyLoadFailed(csjAdError.getCode() + DecodeUtils.decode("") + csjAdError.getMsg());
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                loadNext();
                notifyLoadFailed(csjAdError.getCode() + DecodeUtils.decode("") + csjAdError.getMsg());
                LogUtils.logi(logTag, DecodeUtils.decode(""));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                // Stored before onAdLoaded fires, so a listener that shows the ad or reads its
                // info right away sees it.
                splashAd = csjSplashAd;
                reportRequestIds(csjSplashAd.getMediaExtraInfo());
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
                // Only ads whose interaction type is 4 get an AdDownloadListener tied to this
                // source.
                if (csjSplashAd.getInteractionType() == 4) {
                    splashAd.setDownloadListener(new AdDownloadListener(CsjSplashAdSource.this));
                }
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        LogUtils.logi(logTag, DecodeUtils.decode(""));
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                    }

                    // Close types 1, 3 and any unlisted value call onAdClosed; types 2 and 4 call
                    // onVideoFinish instead, so onAdClosed does not fire for those.
                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        LogUtils.logi(logTag, DecodeUtils.decode("") + closeType);
                        reportClickEyeStatus();
                        if (closeType == 1) {
                            LogUtils.logi(logTag, DecodeUtils.decode(""));
                            if (null != adListener) {
                                adListener.onAdClosed();
                            }
                        } else if (closeType == 2 || closeType == 4) {
                            LogUtils.logi(logTag, DecodeUtils.decode(""));
                            if (null != adListener) {
                                adListener.onVideoFinish();
                            }
                        } else if (closeType == 3) {
                            LogUtils.logi(logTag, DecodeUtils.decode(""));
                            if (null != adListener) {
                                adListener.onAdClosed();
                            }
                        } else {
                            if (null != adListener) {
                                adListener.onAdClosed();
                            }
                        }

                        // After the listener is notified, an icon-mode close resets the shared
                        // manager only when no click-eye is running, so a running click-eye keeps
                        // its state.
                        boolean isClickEyeRunning = com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.getInstance().isClickEyeRunning();
                        if (useIcon && !isClickEyeRunning) {
                            com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.getInstance().reset();
                        }
                    }
                });
            }
        }, 5000);

    }

    /**
     * Reads a field declared on the ad's superclass, calls a declared no-argument method on that
     * value, and casts the result to JSONObject. A null splashAd, a missing field or method, or a
     * result of another type all surface as the declared Throwable.
     */
    @Override
    protected JSONObject fetchAdInfo() throws Throwable {
        Field f = splashAd.getClass().getSuperclass().getDeclaredField(DecodeUtils.decode(""));
        f.setAccessible(true);
        Object mediaExtra = f.get(splashAd);
        Method md = mediaExtra.getClass().getDeclaredMethod(DecodeUtils.decode(""));
        JSONObject jsonObject = (JSONObject)md.invoke(mediaExtra);
        return jsonObject;
    }

    /**
     * Reacts to the ad's click-eye events and starts the click-eye through the shared manager once
     * it is ready and the conditions allow.
     */
    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
        private static final String TAG = DecodeUtils.decode("");
        /**
         * Holding the activity softly keeps the listener from keeping it alive; tryShowClickEye
         * gives up once it has been collected.
         */
        private SoftReference<Activity> activityRef;

        private CSJSplashAd splashAd;
        private ViewGroup container;
        private View view;
        private boolean useClickEye = false;

        public ClickEyeListener(Activity activity, CSJSplashAd splashAd, ViewGroup container, View view, boolean useClickEye) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.view = view;
            this.useClickEye = useClickEye;
        }

        @Override
        public void onSplashClickEyeClose() {
            LogUtils.logd(TAG, DecodeUtils.decode(""));
            com.telmeno.core.adcore.ad.utils.SplashClickEyeManager manager = com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.getInstance();
            manager.isClickEyeRunning();
            manager.reset();
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd csjSplashAd) {
            // The manager is marked ready before the start attempt, so its state reflects
            // readiness even when tryShowClickEye returns early.
            LogUtils.logd(TAG, DecodeUtils.decode(""));
            com.telmeno.core.adcore.ad.utils.SplashClickEyeManager manager = com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.getInstance();
            manager.setClickEyeReady(true);
            tryShowClickEye(csjSplashAd);
        }

        @Override
        public void onSplashClickEyeClick() {
            LogUtils.logd(TAG, DecodeUtils.decode(""));
        }

        /**
         * Starts only when the activity is still reachable, splashAd and container are set and
         * useClickEye is true; otherwise it does nothing. On start, the click-eye view of the ad
         * passed in is shown in the container and the manager is reset. A failed start does
         * nothing.
         */
        private void tryShowClickEye(CSJSplashAd csjSplashAd) {
            if (activityRef.get() != null
                    && splashAd != null
                    && container != null) {
                if (!useClickEye) return;
                com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.getInstance().startClickEye(view, container, new com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.ClickEyeCallback() {
                    @Override
                    public void onFailed(int errCode) {

                    }

                    @Override
                    public void onStarted() {
                        csjSplashAd.showSplashClickEyeView(container);
                        com.telmeno.core.adcore.ad.utils.SplashClickEyeManager.getInstance().reset();
                    }
                });
            }
        }
    }

}
