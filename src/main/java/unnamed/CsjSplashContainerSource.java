/*
 * Splash ad source built on NativeUnifiedAdapter that wraps rendered content in a
 * SplashContainerView over the banner container and reports itself as SPLASH. It holds at most one
 * wrapper: wrapAdView releases the previous wrapper before storing a new one, and destroy releases
 * it after the base cleanup.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.global.AdSourceType;

public class CsjSplashContainerSource extends NativeUnifiedAdapter {

    private SplashContainerView splashContainer;

    public CsjSplashContainerSource(Context context, AdConfig adConfig,
                                    PositionConfigBean.PositionConfigItem positionConfigItem,
                                    com.telmeno.core.adcore.core.AdListener adListener,
                                    com.telmeno.core.adcore.core.AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (splashContainer != null) {
            splashContainer.release();
            splashContainer = null;
        }
    }

    @Override
    protected AdView2 wrapAdView(AdView2 content) {
        // With no params or no banner container, the base class's wrapping is used.
        ViewGroup container = adContainer == null ? null : adContainer.getBannerContainer();
        if (container == null) return super.wrapAdView(content);
        SplashContainerView splash = new SplashContainerView(context, container);
        // The old wrapper is released before it is replaced, so only the newest is kept.
        if (splashContainer != null) {
            splashContainer.release();
        }
        splashContainer = splash;
        return splash;
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }
}
