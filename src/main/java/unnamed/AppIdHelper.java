/*
 * Looks up the scene ad service through ModuleService and returns its product id, or the empty
 * string when the service or the id is missing, so callers never get null.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;

/** The app's product id as the SDK reports it. */
public class AppIdHelper {
    public static String getAppId(Context context) {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        String prdId = service != null ? service.getPrdId() : null;
        return prdId != null ? prdId : "";
    }
}
