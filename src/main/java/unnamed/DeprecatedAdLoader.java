/*
 * Fills a loader slot without requesting any ad. Starting a load reports error code -100 through
 * handleLoadError and then passes control to the next loader via loadNext. Showing only makes the
 * container's banner view visible, so whatever that view already holds is what appears.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class DeprecatedAdLoader extends AdLoader {
    private final AtomicBoolean loadInProgress = new AtomicBoolean(false);

    public DeprecatedAdLoader(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem, com.telmeno.core.adcore.core.AdListener adListener, com.telmeno.core.adcore.core.AdWorkerParams adContainer, String placementId) {
        super(context,adConfig,positionConfigItem,adListener,adContainer,placementId);
    }

    @Override
    public void R() {
        super.R();
    }

    @Override
    protected void showAd(Activity context) {
        // Assumes adContainer and its banner container are non-null; nothing is rendered here,
        // only the visibility changes.
        adContainer.getBannerContainer().setVisibility(View.VISIBLE);
    }

    @Override
    protected void startLoad() {
        // The -100 failure is reported before loadNext, so this loader's error is recorded ahead
        // of anything the next loader does.
        handleLoadError(-100, DecodeUtils.decode(""));
        loadNext();
    }

    @Override
    public boolean X0() {
        return false;
    }
}
