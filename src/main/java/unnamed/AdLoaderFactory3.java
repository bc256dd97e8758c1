/*
 * Picks the AdLoader implementation for one ad position from two inputs: the config's source type
 * and the position item's numeric ad type. Only one source type, compared against a decoded
 * string, is handled. Within it, each supported ad type gets its own loader class, and every
 * loader receives the same six constructor arguments unchanged. Any other source type or ad type
 * produces null, so callers must check the result before loading.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdLoadCallback;
import com.telmeno.core.adcore.core.AdWorkerParams;

public class AdLoaderFactory3 {
    public static AdLoader createAdLoader(Context context,
                                          AdConfig adConfig,
                                          PositionConfigBean.PositionConfigItem item,
                                          AdWorkerParams adHelper,
                                          AdLoadCallback callback,
                                          String scenario){
        // A null config becomes an empty source type, so the equals call below cannot throw on a
        // missing config.
        String sourceType = adConfig != null ? adConfig.getSourceType() : "";
        // A null item becomes -1, which matches no case and therefore ends in the null return.
        int adType = item != null ? item.getAdType() : -1;
        if (sourceType.equals(DecodeUtils.decode(""))) {
            // The case order has no effect on the outcome; each ad type maps to exactly one
            // loader, and a new type needs both a loader class and a case here.
            switch (adType){
                case 3:
                    return new AdType3Loader(context,adConfig,item,adHelper,callback,scenario);
                case 22:
                    return new AdType22Loader(context,adConfig,item,adHelper,callback,scenario);
                case 23:
                    return new AdType23Loader(context,adConfig,item,adHelper,callback,scenario);
                case 6:
                    return new AdType6Loader(context,adConfig,item,adHelper,callback,scenario);
                case 7:
                    return new AdType7Loader(context,adConfig,item,adHelper,callback,scenario);
                case 8:
                    return new AdType8Loader(context,adConfig,item,adHelper,callback,scenario);
                case 9:
                    return new AdType9Loader(context,adConfig,item,adHelper,callback,scenario);
                case 10:
                    return new AdType10Loader(context,adConfig,item,adHelper,callback,scenario);
                case 11:
                    return new AdType11Loader(context,adConfig,item,adHelper,callback,scenario);
                case 12:
                    return new AdType12Loader(context,adConfig,item,adHelper,callback,scenario);
                case 13:
                    return new AdType13Loader(context,adConfig,item,adHelper,callback,scenario);
                // Unlisted ad types fall out of the switch to the shared null return.
                default:
                    break;
            }
        }
        return null;
    }
}
