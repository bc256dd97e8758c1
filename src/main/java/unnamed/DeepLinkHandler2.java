/*
 * Routes a landing target in up to three steps. If the target parses as JSON with a properties
 * object, it records the entry parameter and source page and may start the launch activity. It
 * then offers the raw string to two static handlers found by reflection, and opens it with
 * FallbackLauncher when neither handler claims it. The handlers are looked up once, in the static
 * initializer; a class or method that cannot be resolved leaves its field null, and that handler
 * is skipped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.statistics.StatisticsManager;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class DeepLinkHandler2 {
    
    /**
     * Each field holds a static method taking (Context, String) whose boolean result says whether
     * the target was handled. The field is null when the lookup failed.
     */
    private static Method primaryHandler;
    private static Method secondaryHandler;
    
    static {
        try {
            Class<?> primaryClass = Class.forName(DecodeUtils.decode(""));
            String primaryMethodName = DecodeUtils.decode("");
            primaryHandler = primaryClass.getMethod(primaryMethodName, Context.class, String.class);
        } catch (Exception ignored) {
            // 忽略反射失败
        }
        try {
            Class<?> secondaryClass = Class.forName(DecodeUtils.decode(""));
            String secondaryMethodName = DecodeUtils.decode("");
            secondaryHandler = secondaryClass.getMethod(secondaryMethodName, Context.class, String.class);
        } catch (Exception ignored) {
            // 静默忽略
        }
    }

    /**
     * 将JSON中的参数放入到启动的Intent中
     */
    public static void putJsonExtras(Intent intent, JSONObject extras){
        if(intent != null && extras != null){
            // optString yields an empty string when the key is missing, so the extra is always put
            // once both arguments are non-null.
            String extraValue = extras.optString(DecodeUtils.decode(""));
            intent.putExtra(DecodeUtils.decode(""), extraValue);
        }
    }

    public static void putStringExtras(Intent intent, String extras, String secondExtras){
        // The second extra is added only when the first one is non-empty.
        if(intent != null && !TextUtils.isEmpty(extras)){
            intent.putExtra(DecodeUtils.decode(""), extras);
            if(!TextUtils.isEmpty(secondExtras)){
                intent.putExtra(DecodeUtils.decode(""), secondExtras);
            }
        }
    }

    public static void handleDeepLink(Context context, String url){
        try {
            // A null url throws here, and so does text that is not JSON. Both are swallowed below,
            // so the JSON step is skipped and only the handlers run.
            String jsonStr = new String(url);
            JSONObject paramsJson = new JSONObject(jsonStr);
            JSONObject props = paramsJson.optJSONObject(DecodeUtils.decode(""));
            if(props != null){
                String pageParam = props.optString(DecodeUtils.decode(""));
                if(!TextUtils.isEmpty(pageParam)){
                    AppContextHolder.setEntryParam(pageParam);
                }
                StatisticsManager.recordPageEnterFrom(props.optString(DecodeUtils.decode("")));
                boolean needLauncher = props.optBoolean(DecodeUtils.decode(""), false);
                if(needLauncher && AppContextHolder.getParams() != null && AppContextHolder.getParams().getLaunchActivityClass() != null){
                    Intent intent = new Intent(context, AppContextHolder.getParams().getLaunchActivityClass());
                    // The flag is needed because context need not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }catch (Exception e){}
        // The handlers run whether the JSON step succeeded or failed.
        boolean handled = false;
        try{
            if (primaryHandler != null) {
                // Invoking with a null target works because the methods are static. An exception
                // or a non-boolean result leaves handled false.
                handled = (boolean) primaryHandler.invoke(null, context, url);
            }
        }catch (Exception e){}
        if(!handled){
            try {
                if(secondaryHandler != null){
                    // The secondary handler is tried only when the primary one is missing, threw,
                    // or returned false.
                    handled = (boolean) secondaryHandler.invoke(null, context, url);
                }
            }catch (Exception e){}
        }
        if(!handled){
            //兜底处理
            FallbackLauncher.launch(context, url);
        }
    }
}
