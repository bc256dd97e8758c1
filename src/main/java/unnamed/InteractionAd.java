package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdContainer;
import com.telmeno.core.adcore.core.AdLoadListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class InteractionAd extends AdType3Loader {

    public InteractionAd(Context context, AdConfig source, PositionConfigBean.PositionConfigItem positionConfigItem,
                         AdLoadListener loadListener, AdContainer container, String placeId) {
        super(context, source, positionConfigItem, loadListener, container, placeId);
    }


    @Override
    protected void showAd(Activity activity) {
        showInteractionAd(activity);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }
}
