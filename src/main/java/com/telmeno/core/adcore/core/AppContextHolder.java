package com.telmeno.core.adcore.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/** The SDK's hold on the application, set at the app's start. */
public class AppContextHolder {
    private static Application application;

    public static void init(Context context) {
        application = (Application) context.getApplicationContext();
    }

    public static Context getContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isLogEnabled() {
        return isDebug();
    }
}
