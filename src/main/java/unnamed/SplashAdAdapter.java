/*
 * Wraps a splash screen ad from the KsAdSDK library in the KsAdLoader flow. loadAd waits until the
 * SDK is ready, then loadSplashAd stores a non-null result and reports onAdLoaded. Any error or
 * empty result falls through to the next source. showAd builds the splash view into the banner
 * container from the worker params. The view's callbacks report a show start as onAdShowed, and an
 * end, error or skip as onAdClosed. fetchAdInfo reads the first ad entry from the SDK object by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;

public class SplashAdAdapter extends KsAdLoader {

    /**
     * Set only from a non-null load result; showAd and fetchAdInfo depend on it.
     */
    private KsSplashScreenAd splashAd;
    public SplashAdAdapter(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, com.telmeno.core.adcore.core.AdListener adListener, com.telmeno.core.adcore.core.AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
    }


    private void loadSplashAd() {
        KsScene splashScene = createSceneBuilder().build();
        //开屏 加载
        KsAdSDK.getLoadManager().loadSplashScreenAd(splashScene, new KsLoadManager.SplashScreenAdListener() {

            @Override
            public void onError(int code, String message) {
                LogUtils.loge(logTag, DecodeUtils.decode("") + code + DecodeUtils.decode("") + message);
                // On error the next source is tried first, then the failure is reported with the
                // code and message.
                loadNext();
                notifyLoadFailed(code + DecodeUtils.decode("") + message);
            }

            @Override
            public void onRequestResult(int action) {
            }
            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd) {
                LogUtils.logi(logTag, DecodeUtils.decode("") + splashScreenAd);
                // A null ad goes down the same fallback path as an error.
                if(null == splashScreenAd){
                    loadNext();
                    notifyLoadFailed(DecodeUtils.decode(""));
                }else {
                    splashAd = splashScreenAd;
                    if(adListener != null){
                        adListener.onAdLoaded();
                    }
                }
            }
        });
    }

    @Override
    public boolean isAdAvailable() {
        // Always reports availability, whether or not splashAd has been loaded.
        return true;
    }

    @Override
    protected void showAd(Activity activity) {
        // The view is built only when an ad, the worker params and their banner container are all
        // present; otherwise the call does nothing.
        if(splashAd != null && adContainer != null && adContainer.getBannerContainer() != null){
            addSplashView(activity,adContainer.getBannerContainer());
        }
    }

    private void addSplashView(Activity activity, ViewGroup viewParent) {
        View splashView = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if(adListener != null){
                    adListener.onAdClicked();
                }
            }
            @Override
            public void onAdShowStart() {
                //开屏广告show
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if(adListener != null){
                    adListener.onAdShowed();
                }
            }
            @Override
            public void onAdShowEnd() {
                //开屏广告消失
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if(adListener != null){
                    adListener.onAdClosed();
                }
            }
            @Override
            public void onAdShowError(int code, String extra) {
                LogUtils.logi(logTag, DecodeUtils.decode("") + code + DecodeUtils.decode("") + extra);
                // The show failure is recorded first, and then the listener gets the same close as
                // a normal end or a skip.
                notifyShowFailed(code, extra);
                if(adListener != null){
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onSkippedAd() {
                LogUtils.logi(logTag, DecodeUtils.decode(""));
                if(adListener != null){
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }
        });
        // Any view the SDK returns is added to the parent; views already in the parent are not
        // removed.
        if (splashView != null) {
            viewParent.addView(splashView);
        }
    }

    @Override
    protected Object fetchAdInfo() throws Throwable {
        // Reads a private AdTemplate field by reflection. It returns the first entry of
        // adInfoList, or null when the template is missing or the list is empty.
        Class<?> adClz = splashAd.getClass();
        Field privateAd = adClz.getDeclaredField(DecodeUtils.decode(""));
        privateAd.setAccessible(true);
        AdTemplate ad = (AdTemplate) privateAd.get(splashAd);
        if(ad != null && ad.adInfoList.size() > 0){
            return ad.adInfoList.get(0);
        }
        return null;
    }

    @Override
    protected void loadAd() {
        // The load is deferred until the SDK reports that it is ready.
        runWhenSdkReady(this::loadSplashAd);
    }
}
