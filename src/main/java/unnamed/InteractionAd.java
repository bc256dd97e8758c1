/*
 * A loader for interaction-type ads that inherits all of its loading from AdType3Loader. Its only
 * changes are that showing goes through the inherited showInteractionAd with the given activity,
 * and that it reports AdSourceType.INTERACTION as its source type.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.global.AdSourceType;

public class InteractionAd extends AdType3Loader {

    public InteractionAd(Context context, AdConfig source, PositionConfigBean.PositionConfigItem positionConfigItem,
                         AdListener adListener, AdWorkerParams adContainer, String placeId) {
        super(context, source, positionConfigItem, adListener, adContainer, placeId);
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
