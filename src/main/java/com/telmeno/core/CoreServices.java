/*
 * Starts the SDK at application launch. It initializes the utilities, brings up statistics and
 * sends the app-start and launch reports. It then registers lifecycle callbacks that pass activity
 * starts, resumes and stops to an ActivityAdTracker built with the launcher's name. On every
 * resume it also asks PendingInstallManager to check pending installs.
 */
package com.telmeno.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.telmeno.core.statistics.StatisticsManager;

/** Starts the SDK's core services at the app's start: statistics with its cache and the launch reports, session tracking of the launcher, install checks. */
public class CoreServices {
    public static void start(Application app, Class<? extends Activity> launcher) {
        // Runs first so that later code relying on the utility library finds it initialized.
        Utils.init(app);
        StatisticsManager statistics = StatisticsManager.getIns(app);
        // init() comes before the two report calls so that statistics is ready to send them.
        statistics.init();
        statistics.doAppStartStatistics();
        statistics.doLaunchStatistics();
        // getCanonicalName returns null for local or anonymous classes, so the launcher should be
        // a named top-level or member class.
        ActivityAdTracker tracker = new ActivityAdTracker(launcher.getCanonicalName());
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                tracker.onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // 0 is always passed as the second argument.
                tracker.onActivityResumed(activity, 0);
                // Every resumed activity triggers the install check, not only the launcher.
                PendingInstallManager.getInstance().onResume();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Passes 1 when the stop comes from a configuration change such as a rotation, and
                // 0 otherwise.
                tracker.onActivityStopped(activity, activity.isChangingConfigurations() ? 1 : 0);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
