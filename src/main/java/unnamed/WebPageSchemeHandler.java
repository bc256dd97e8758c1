/*
 * Turns a JSON jump scheme into an Intent that opens one of two web view activities. handleJump
 * parses the string and checks the action field. It then copies many fields of the nested page
 * object into intent extras, with fixed defaults for missing booleans. It also adds a URL that
 * carries the ad path built from the title and position id, and starts the activity in a new task.
 * The result is true only when the activity was started; a wrong action, a missing page object or
 * any exception gives false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telmeno.core.adcore.web.CommonWebViewActivity;
import com.telmeno.core.adcore.web.CommonWebViewStyle1Activity;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.statistics.StatisticsUtil;

import org.json.JSONObject;

public class WebPageSchemeHandler extends ActionHandlerBase {

    @Override
    public boolean handleJump(Context context, String schemeStr) {
        try {
            // Malformed JSON throws here and is caught below, so the handler returns false.
            JSONObject root = new JSONObject(schemeStr);
            String action = root.optString(DecodeUtils.decode(""));
            JSONObject webPage = root.optJSONObject(DecodeUtils.decode(""));
            // The action must be present and equal the expected value, or the scheme is declined
            // by returning false.
            if(TextUtils.isEmpty(action) || !action.equals(DecodeUtils.decode(""))){
                return false;
            }
            if(webPage == null) return false;
            // optInt gives 0 when the style is missing, so a missing style opens
            // CommonWebViewActivity.
            int style = webPage.optInt(DecodeUtils.decode(""));
            Intent intent = new Intent();
            intent.putExtra(DecodeUtils.decode(""), style);
            intent.putExtra(DecodeUtils.decode(""), webPage.optString(DecodeUtils.decode("")));
            String url = webPage.optString(DecodeUtils.decode(""));
            intent.putExtra(DecodeUtils.decode(""), url);
            // optBoolean uses the given default when a key is absent or not boolean, so each flag
            // falls back to the true or false written beside it.
            intent.putExtra(DecodeUtils.decode(""), webPage.optBoolean(DecodeUtils.decode(""),true));
            intent.putExtra(DecodeUtils.decode(""), webPage.optBoolean(DecodeUtils.decode(""),false));
            intent.putExtra(DecodeUtils.decode(""), webPage.optBoolean(DecodeUtils.decode(""),false));
            intent.putExtra(DecodeUtils.decode(""), webPage.optString(DecodeUtils.decode("")));
            intent.putExtra(DecodeUtils.decode(""), webPage.optBoolean(DecodeUtils.decode(""),false));
            intent.putExtra(DecodeUtils.decode(""), webPage.optBoolean(DecodeUtils.decode(""),false));
            intent.putExtra(DecodeUtils.decode(""), webPage.optBoolean(DecodeUtils.decode(""),false));
            intent.putExtra(DecodeUtils.decode(""), webPage.optBoolean(DecodeUtils.decode(""),true));
            intent.putExtra(DecodeUtils.decode(""), webPage.optString(DecodeUtils.decode("")));
            intent.putExtra(DecodeUtils.decode(""), webPage.optBoolean(DecodeUtils.decode(""),false));
            intent.putExtra(DecodeUtils.decode(""), webPage.optString(DecodeUtils.decode("")));
            intent.putExtra(DecodeUtils.decode(""), webPage.optString(DecodeUtils.decode("")));
            intent.putExtra(DecodeUtils.decode(""), webPage.optString(DecodeUtils.decode("")));
            intent.putExtra(DecodeUtils.decode(""), webPage.optString(DecodeUtils.decode("")));
            intent.putExtra(DecodeUtils.decode(""), webPage.optString(DecodeUtils.decode("")));
            intent.putExtra(DecodeUtils.decode(""), webPage.optString(DecodeUtils.decode("")));
            intent.putExtra(DecodeUtils.decode(""), webPage.optBoolean(DecodeUtils.decode(""),true));
            intent.putExtra(DecodeUtils.decode(""), webPage.optBoolean(DecodeUtils.decode(""),true));
            String title = webPage.optString(DecodeUtils.decode(""));
            String positionId = webPage.optString(DecodeUtils.decode(""));
            intent.putExtra(DecodeUtils.decode(""), title);
            intent.putExtra(DecodeUtils.decode(""), positionId);
            // The raw url keeps its own extra and pathUrl goes into another, so the activity gets
            // both the plain address and the one with the ad path.
            String pathUrl = StatisticsUtil.insertAdPathToUrl(url,
                    new SceneAdPath(title,positionId));
            intent.putExtra(DecodeUtils.decode(""), pathUrl);

            // Needed because context may not be an Activity, and starting an activity from such a
            // context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(DecodeUtils.decode(""),webPage.optBoolean(DecodeUtils.decode("")));
            // These run after the explicit extras, so any key they write again replaces the value
            // set above.
            DeepLinkHandler2.putJsonExtras(intent,webPage);
            DeepLinkHandler2.putStringExtras(intent,DecodeUtils.decode(""),url);
            // Style 1 opens CommonWebViewStyle1Activity and sets two more flags to false,
            // replacing any earlier value under the same keys.
            if(style == 1){
                intent.setClass(context,CommonWebViewStyle1Activity.class);
                intent.putExtra(DecodeUtils.decode(""), false);
                intent.putExtra(DecodeUtils.decode(""), false);
            }else {
                webPage.optString(DecodeUtils.decode(""));
                intent.setClass(context,CommonWebViewActivity.class);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
