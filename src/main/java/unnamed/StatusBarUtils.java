/*
 * Sizes and colors the status bar across API levels. getStatusBarHeight tries three sources in
 * turn: a reflective lookup of a resource id, Resources.getIdentifier, and a 36dp default. It
 * keeps the first positive result in a static field shared by all callers, and
 * setViewHeightToStatusBar uses that value to size a view. setStatusBarColor picks a strategy by
 * API level, and setTransparentStatusBar delegates to it with transparent colors.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;

public class StatusBarUtils {
    /**
     * 0 means not yet computed; once positive, the value is reused for the rest of the process,
     * even when a different Resources is passed later.
     */
    private static int cachedStatusBarHeight;

    private static int getDefaultStatusBarHeight() {
        return DensityUtils.dp2px(36.0F);
    }

    private static int getStatusBarHeightFromResources(@NonNull Resources res) {
        int resourceId = res.getIdentifier(DecodeUtils.decode(""), DecodeUtils.decode(""), DecodeUtils.decode(""));
        // getIdentifier returns 0 when nothing matches; that is mapped to -1 so the caller's <= 0
        // check moves on to the next source.
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : -1;
    }

    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            int ui = decor.getSystemUiVisibility();
            // OR-ing keeps every flag already set on the decor view and adds only this one.
            ui |= 8192;
            decor.setSystemUiVisibility(ui);
        }
    }

    public static int getStatusBarHeight(@Nullable Resources res) {
        // A null Resources skips the cache entirely and returns the 36dp default without storing
        // it.
        if(res == null)return getDefaultStatusBarHeight();
        if (cachedStatusBarHeight <= 0) {
            try {
                Class<?> clazz = Class.forName(DecodeUtils.decode(""));
                Object object = clazz.newInstance();
                Field field = clazz.getField(DecodeUtils.decode(""));
                // The field's value is parsed from its string form as a resource id. Any failure
                // in the class, field, parse or dimension lookup is caught and leaves the cache at
                // 0, so the next source is tried.
                int statusBarId = Integer.parseInt(field.get(object).toString());
                cachedStatusBarHeight = res.getDimensionPixelSize(statusBarId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = getStatusBarHeightFromResources(res);
        }

        if (cachedStatusBarHeight <= 0) {
            // The default is stored too, so later calls return it at once without retrying the
            // other sources.
            cachedStatusBarHeight = getDefaultStatusBarHeight();
        }
        return cachedStatusBarHeight;
    }

    public static void setViewHeightToStatusBar(Context context, View targetView) {
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(context.getResources());
            // A view without layout params is left as it is, and below API 19 nothing changes at
            // all.
            if (layoutParams != null) {
                layoutParams.height = statusBarHeight;
                targetView.setLayoutParams(layoutParams);
            }
        }
    }

    public static void setStatusBarColor(@NonNull Activity activity, boolean darkIcon, int color, int fallbackColor) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, clearing the translucent flag and enabling system bar background
            // drawing are what let setStatusBarColor apply. color is used from API 23, where dark
            // icons can be requested; API 21 and 22 get fallbackColor instead.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(1280);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if(Build.VERSION.SDK_INT >= 23) {
                window.setStatusBarColor(color);
                if(darkIcon){
                    setLightStatusBar(activity);
                }
            }else{
                window.setStatusBarColor(fallbackColor);
            }
        }else if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and 20 the bar is made translucent and tinted with fallbackColor; any
            // exception is swallowed and leaves just the translucent bar, and below 19 nothing
            // happens.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            try {
                SystemBarTintManager tintManager = new SystemBarTintManager(activity);
                tintManager.setTintVisible(true);
                tintManager.setStatusBarColor(fallbackColor);
            } catch (Exception e) {
            }
        }
    }

    public static void setTransparentStatusBar(Activity activity,boolean darkIcon) {
        if (activity == null) return;
        // With darkIcon, the fallback for older levels is 0x33000000, black at alpha 0x33 (51 of
        // 255, about 20%); without it, both colors are fully transparent.
        setStatusBarColor(activity,darkIcon,Color.TRANSPARENT,darkIcon?0x33000000:Color.TRANSPARENT);
    }

    public static void setFullScreenFlags(Window window) {
        // Below API 19 the window goes full screen and the status bar is hidden; from 19 on, the
        // bar stays but is made translucent.
        if(Build.VERSION.SDK_INT < 19){
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
