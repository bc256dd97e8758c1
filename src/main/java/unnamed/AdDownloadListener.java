/*
 * Implements the network SDK's app-download listener and adds no methods of its own; construction
 * takes an AdLoader.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.telmeno.core.adcore.ad.loader.AdLoader;

/** The CSJ download listener a loader hands its ad (the ad's app downloads). */
public class AdDownloadListener implements TTAppDownloadListener {
    public AdDownloadListener(AdLoader adLoader) {
    }
}
