/*
 * Bidding loader for the TTAdSdk whose only working part is the bid token. startLoad reports a
 * failure and passes straight to the next loader, while loadAd and showAd do nothing.
 */
package unnamed;


import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;

public class TouTiaoRewardLoader extends BidAdLoader {
    public TouTiaoRewardLoader(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 AdListener adListener, AdWorkerParams adContainer, String placementId) {
        super(context, adConfig, positionConfigItem, adListener, adContainer, placementId);
    }

    @Override
    protected String getBidToken() {
        // The token is fetched from the SDK's ad manager for the slot built by buildAdSlot.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(),true,2);
    }


    @Override
    protected void startLoad() {
        // Every load attempt fails at once: the failure is reported first, then loadNext hands
        // over to the next candidate.
        notifyLoadFailed(DecodeUtils.decode(""));
        loadNext();
    }

    @Override
    protected void loadAd() {
    }

    @Override
    protected void showAd(Activity activity) {

    }
}
