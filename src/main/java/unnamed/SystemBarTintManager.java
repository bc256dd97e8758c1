/*
 * Places coloured placeholder views behind the status bar and navigation bar when the window draws
 * under them. A static block reads a ROM type string once through reflection, and that value later
 * adjusts how navigation bar presence is detected. The constructor works out each bar's
 * translucency from theme attributes and window flags. It then measures the bars with
 * SystemBarConfig and adds one hidden View to the decor view for each translucent bar. The colour
 * and visibility setters act only on bars that were translucent at construction, since those are
 * the only bars that received a view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTintManager {

    private final SystemBarConfig config;
    /**
     * Both flags are final in effect once the constructor ends. They gate every setter, because
     * the matching view exists only when its flag is true.
     */
    private boolean statusTranslucent;
    private boolean navTranslucent;

    private View statusBarView;

    private View navBarView;

    private boolean tintVisible;
    /**
     * Set once at class load. It is null below KITKAT or when the reflective call throws.
     */
    private static String romType;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> clazz = Class.forName(DecodeUtils.decode(""));
                // Looks up a static method that takes one String and invokes it with a null
                // receiver, passing a single String argument.
                Method method = clazz.getDeclaredMethod(DecodeUtils.decode(""), String.class);
                method.setAccessible(true);
                romType = (String) method.invoke(null, DecodeUtils.decode(""));
            }catch (Throwable e){
                romType = null;
            }

        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SystemBarTintManager(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Attributes are read by index in the order requested, 0 for status and 1 for
            // navigation, each defaulting to false.
            TypedArray a = activity.obtainStyledAttributes(new int[]{
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {
                statusTranslucent = a.getBoolean(0, false);
                navTranslucent = a.getBoolean(1, false);
            } finally {
                // Recycling in finally returns the TypedArray even if reading from it throws.
                a.recycle();
            }

            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // Window flags can only switch translucency on. The result is true if either the theme
            // or the window asks for it.
            if ((winParams.flags & bits) != 0) {
                statusTranslucent = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                navTranslucent = true;
            }
        }
        // The config is built with the navigation flag as it stood before the adjustment below.
        config = new SystemBarConfig(activity, statusTranslucent, navTranslucent);
        if (!config.hasNavBar()) {
            // Without a navigation bar, no navigation view is added and the status view gets no
            // right margin.
            navTranslucent = false;
        }


        // Below KITKAT both flags stay false, so neither view is added.
        if (statusTranslucent) {
            addStatusBarView(activity, decorViewGroup);
        }
        if (navTranslucent) {
            addNavBarView(activity, decorViewGroup);
        }


    }

    private void addNavBarView(Context context, ViewGroup decorViewGroup) {
        navBarView = new View(context);
        FrameLayout.LayoutParams params;
        // When isTablet is true, the navigation bar sits at the bottom, spanning the full width at
        // its bar height. Otherwise (a phone in landscape) it sits on the right, spanning the full
        // height at its bar width.
        if (config.isTablet()) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(config.getNavBarWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navBarView.setLayoutParams(params);
        // An ARGB colour of black at alpha 0x99, about 60% opacity, until a colour is set.
        navBarView.setBackgroundColor(0x99000000);
        // Hidden until setTintVisible(true).
        navBarView.setVisibility(View.GONE);
        decorViewGroup.addView(navBarView);

    }

    private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
        statusBarView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        // On a phone in landscape with a right-side navigation bar, this margin stops the status
        // tint from running under the navigation tint.
        if (navTranslucent && !config.isTablet()) {
            params.rightMargin = config.getNavBarWidth();
        }
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(0x99000000);
        statusBarView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarView);

    }

    public void setNavBarColor(int color) {
        // If the navigation bar is not translucent, navBarView was never created, so this does
        // nothing.
        if (navTranslucent) {
            navBarView.setBackgroundColor(color);
        }
    }

    public void setStatusBarColor(int color) {
        if (statusTranslucent) {
            statusBarView.setBackgroundColor(color);
        }
    }

    /**
     * Both views are toggled together, each only if its bar is translucent.
     */
    public void setTintVisible(boolean tintVisible) {
        this.tintVisible = tintVisible;
        if (statusTranslucent) {
            statusBarView.setVisibility(tintVisible ? View.VISIBLE : View.GONE);
        }
        if (navTranslucent) {
            navBarView.setVisibility(tintVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies one colour to both bars, and each call does nothing for a bar that is not
     * translucent.
     */
    public void setTintColor(int color) {

        setStatusBarColor(color);
        setNavBarColor(color);
    }


    public static class SystemBarConfig {
        private static final String STATUS_BAR_HEIGHT_RES_NAME = DecodeUtils.decode("");
        private static final String NAV_BAR_HEIGHT_RES_NAME = DecodeUtils.decode("");
        private static final String NAV_BAR_HEIGHT_LANDSCAPE_RES_NAME = DecodeUtils.decode("");
        private static final String NAV_BAR_WIDTH_RES_NAME = DecodeUtils.decode("");
        private static final String SHOW_NAV_BAR_RES_NAME = DecodeUtils.decode("");

        /**
         * All of these are computed once in the constructor. A later rotation is not reflected in
         * an existing instance.
         */
        private final boolean isPortrait;
        private final float smallestWidthDp;
        private final int statusBarHeight;
        private final int actionBarHeight;
        private final boolean hasNavBar;
        private final int navBarHeight;
        private final int navBarWidth;

        @SuppressLint("NewApi")
        private float getSmallestWidthDp(Activity activity) {
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics measures the whole display, including the area taken by system bars,
            // while getMetrics leaves out the system decor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                //新式api
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            } else {
                //旧式api
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            }

            // For example, 1080x1920 px at density 3.0 gives 360x640 dp, so the smallest width is
            // 360.
            float widthDp = dm.widthPixels / dm.density;
            float heightDp = dm.heightPixels / dm.density;
            return Math.min(widthDp, heightDp);
        }

        /**
         * Get the height of the system navigation bar.
         *
         * @return The height of the navigation bar (in pixels). If the device does not have
         * soft navigation keys, this will always return 0.
         */
        public int getNavBarHeight() {
            return navBarHeight;
        }


        public int getNavBarWidth() {
            return navBarWidth;
        }

        /**
         * Get the layout inset for any system UI that appears at the top of the screen.
         *
         * @return The layout inset (in pixels).
         */
        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        /**
         * Does this device have a system navigation bar?
         *
         * @return True if this device uses soft key navigation.
         */
        public boolean hasNavBar() {
            return hasNavBar;
        }

        /**
         * Whether the navigation bar is placed at the bottom of the screen.
         *
         * @return True on wide screens or in portrait orientation.
         */
        public boolean isTablet() {
            // With a smallest width of 360 in landscape this returns false, so the navigation bar
            // is treated as right-side. Any width of 600 or more returns true in either
            // orientation.
            return smallestWidthDp >= 600 || isPortrait;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int getActionBarHeight(Context context) {
            int result = 0;
            // Below ICE_CREAM_SANDWICH the height stays 0.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TypedValue tv = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                // Converts the theme's resolved action bar size into pixels using the current
                // display metrics.
                result = TypedValue.complexToDimensionPixelSize(tv.data,
                        context.getResources().getDisplayMetrics());
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int getNavigationBarHeight(Context context) {
            Resources res = context.getResources();
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The height is read only when a navigation bar is judged present; otherwise it is
                // 0, which also makes hasNavBar false.
                if (checkNavBarPresence(context)) {
                    String key;
                    // Orientation decides whether the portrait or the landscape height resource is
                    // read.
                    key = isPortrait ? NAV_BAR_HEIGHT_RES_NAME : NAV_BAR_HEIGHT_LANDSCAPE_RES_NAME;
                    return getInternalDimensionSize(res, key);
                }
            }
            return result;
        }

        private int getInternalDimensionSize(Resources res, String key) {
            int result = 0;
            int resourceId = res.getIdentifier(key, DecodeUtils.decode(""), DecodeUtils.decode(""));
            // getIdentifier returns 0 when no resource matches, so a missing dimension yields 0
            // px.
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private int getNavigationBarWidth(Context context) {
            Resources res = context.getResources();
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (checkNavBarPresence(context)) {
                    String key;
                    key = NAV_BAR_WIDTH_RES_NAME;
                    return getInternalDimensionSize(res, key);
                }
            }
            return result;
        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        private boolean checkNavBarPresence(Context context) {

            Resources res = context.getResources();
            int resourceId = res.getIdentifier(SHOW_NAV_BAR_RES_NAME, DecodeUtils.decode(""), DecodeUtils.decode(""));
            // When the bool resource exists, its value decides the result, subject to the romType
            // overrides below.
            boolean hasNav = resourceId != 0;
            if (hasNav) {
                boolean flag = res.getBoolean(resourceId);
                // the ROM type read at class load can force the result either way
                if (DecodeUtils.decode("").equals(romType)) {
                    flag = false;
                } else if (DecodeUtils.decode("").equals(romType)) {
                    flag = true;
                }
                return flag;
            } else {
                // Without the resource, the absence of a permanent hardware menu key is taken to
                // mean soft navigation keys.
                return !ViewConfiguration.get(context).hasPermanentMenuKey();
            }
        }

        private SystemBarConfig(Activity activity, boolean statusTranslucent, boolean navTranslucent) {

            Resources res = activity.getResources();
            isPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            smallestWidthDp = getSmallestWidthDp(activity);
            statusBarHeight = getInternalDimensionSize(res, DecodeUtils.decode(""));
            actionBarHeight = getActionBarHeight(activity);
            navBarHeight = getNavigationBarHeight(activity);
            navBarWidth = getNavigationBarWidth(activity);
            // Presence is derived from the measured height, so a bar with a zero or missing height
            // resource counts as absent.
            hasNavBar = navBarHeight > 0;
            translucentStatus = statusTranslucent;
            translucentNavigation = navTranslucent;
        }

        private final boolean translucentStatus;
        private final boolean translucentNavigation;


    }
}
