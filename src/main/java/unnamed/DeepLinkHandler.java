/*
 * Parses the jump parameters as JSON. When the action field equals one fixed value, it starts the
 * app's launch activity in a new task and reports the jump as handled. Any other action, or a
 * parse error, returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.AppContextHolder;

import org.json.JSONObject;

public class DeepLinkHandler extends ActionHandlerBase{

    @Override
    public boolean handleJump(Context context, String params) {
        boolean ret = false;
        try {
            JSONObject jsonObject = new JSONObject(params);
            String action = jsonObject.optString(DecodeUtils.decode(""));
            if (!TextUtils.isEmpty(action) && action.equals(DecodeUtils.decode(""))) {
                if (AppContextHolder.getParams() != null && AppContextHolder.getParams().getLaunchActivityClass() != null) {
                    Intent intent = new Intent(context, AppContextHolder.getParams().getLaunchActivityClass());
                    // NEW_TASK lets the activity be started from a context that is not an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // A matching action returns true even when no launch activity class is available
                // and nothing is started.
                ret = true;
            }
        } catch (Exception e) {}
        return ret;
    }
}
