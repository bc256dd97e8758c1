package unnamed;

import static unnamed.StringDecoder.decodeB;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.core.IAdLoadManager;

public class TouTiaoRewardLoader extends BidAdLoader {
    public TouTiaoRewardLoader(Context context, AdConfig adConfig, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adWorkerListener, IAdLoadManager iAdLoadManager, String adSource) {
        super(context, adConfig, positionConfigItem, adWorkerListener, iAdLoadManager, adSource);
    }

    @Override
    protected String getBidToken() {
        TTAdManager adManager = TTAdSdk.getAdManager();
        String token = adManager.getBiddingToken(buildAdSlot(),true,2);
        return token;
    }


    @Override
    protected void startLoad() {
        notifyLoadFailed(decodeB(""));
        notifyLoadFinished();
    }

    @Override
    protected void showAd(Activity activity) {

    }
}
