/*
 * Picks a concrete AdLoader for one ad position from two keys: the source type string taken from
 * the AdConfig, and the integer ad type taken from the position item. Only one source type is
 * handled, and it is compared against a decoded constant. For that source, each listed ad type
 * maps to its own loader class, and all of them receive the same six arguments unchanged. Any
 * other source, any unlisted ad type, or a null item yields null, so callers must check the result
 * before they use it.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;

public class AdLoaderFactory2 {

    public static AdLoader createAdLoader(Context context, AdConfig config
            , PositionConfigBean.PositionConfigItem item
            , com.telmeno.core.adcore.core.AdListener settings
            , com.telmeno.core.adcore.core.AdWorkerParams params
            , String sceneId) {
        // A null config becomes the empty string, so the equals call below is made on a non-null
        // receiver.
        String adSource = config != null ? config.getSourceType() : "";
        // -1 stands for a missing item. It matches no case and reaches the default branch, so a
        // null item always gives null.
        int adType = item != null ? item.getAdType() : -1;

        // Ad types are dispatched only for this one source. Every other source skips the switch
        // entirely and returns null.
        if (adSource.equals(DecodeUtils.decode("bmJ6"))) {
            // The type numbers are not contiguous. Values such as 3, 9 to 11, 13, 14, 18, 19 and
            // 24 have no case and fall to default. For example, adType 12 builds AdType12Loader,
            // while adType 13 returns null.
            switch (adType) {
                case 1: {
                    return new AdType1Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 2: {
                    return new AdType2Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 4: {
                    return new AdType4Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 5: {
                    return new AdType5Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 6: {
                    return new AdType6Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 7: {
                    return new AdType7Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 8: {
                    return new AdType8Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 12: {
                    return new AdType12Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 15: {
                    return new AdType15Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 16: {
                    return new AdType16Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 17: {
                    return new AdType17Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 20: {
                    return new AdType20Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 21: {
                    return new AdType21Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 22: {
                    return new AdType22Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 23: {
                    return new AdType23Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 25: {
                    return new AdType25Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 26: {
                    return new AdType26Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                case 27: {
                    return new AdType27Loader( context,  config,  item
                            ,  settings, params,  sceneId);
                }
                // Unlisted types break out of the switch and share the single null return below.
                default: {
                    break;
                }
            }
        }
        return null;
    }
}
