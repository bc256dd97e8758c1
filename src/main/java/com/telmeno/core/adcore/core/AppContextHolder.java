/*
 * Keeps the Application in a static field written by init and hands it out as both context and
 * application. It also holds a static Params object and returns the channel that ChannelReader
 * reads from the application. Nothing guards against use before init: getContext and
 * getApplication return null until then, and isDebug returns false.
 */
package com.telmeno.core.adcore.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.telmeno.core.ChannelReader;

/** The SDK's hold on the application, set at the app's start. */
public class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();
    private static final Params params = new Params();
    private static Application application;
    private static String entryParam;
    /**
     * Unlike the static fields, this is an instance field; it starts true and has no setter in
     * this class.
     */
    private boolean installCheckEnabled = true;

    /** The parameters the host app gives the SDK. */
    public static class Params {
        private String reportTag;

        public String getReportTag() {
            return reportTag;
        }

        private Class<?> launchActivityClass;

        /** The app's launch activity, opened by ad landing actions that ask for it. */
        public Class<?> getLaunchActivityClass() {
            return launchActivityClass;
        }

        public void setLaunchActivityClass(Class<?> launchActivityClass) {
            this.launchActivityClass = launchActivityClass;
        }
    }

    public static AppContextHolder getInstance() {
        return instance;
    }

    public static Params getParams() {
        return params;
    }

    public static String getChannel() {
        return ChannelReader.getChannel(application);
    }

    /** Whether clicked app-install ads are watched for their install. */
    public boolean isInstallCheckEnabled() {
        return installCheckEnabled;
    }

    public static void init(Context context) {
        // getApplicationContext keeps the process's application rather than a passed-in activity;
        // the cast assumes that context is an Application.
        application = (Application) context.getApplicationContext();
    }

    /** The page parameter an ad landing action brought in. */
    public static void setEntryParam(String param) {
        entryParam = param;
    }

    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        // Tests the FLAG_DEBUGGABLE bit of the app's ApplicationInfo, which comes from the
        // manifest's debuggable attribute.
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isLogEnabled() {
        // Logging follows the debuggable flag alone.
        return isDebug();
    }
}
