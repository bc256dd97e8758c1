/*
 * Checks whether the app may post notifications and opens the matching system settings screen. The
 * check picks its method by SDK level: it is always true before KITKAT, uses
 * NotificationManagerCompat from N, and runs a reflective AppOpsManager query in between. The
 * settings intent picks its action and extras by device model and SDK level.
 */
package com.telmeno.core;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import unnamed.DecodeUtils;

@SuppressWarnings("ALL")
public class NotificationUtils {

    private static final String checkOpMethodName = DecodeUtils.decode("");
    private static final String opFieldName = DecodeUtils.decode("");

    /**
     * Compares the exact device model string to one decoded value.
     */
    public static boolean isSpecialDevice() {
        String thisDevice = Build.MODEL;
        return DecodeUtils.decode("").equals(thisDevice);
    }

    @SuppressLint("NewApi")
    public static boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            } else {
                // query the app op through reflection
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(DecodeUtils.decode(""));
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                Class appOpsClass = null;
                try {
                    appOpsClass = Class.forName(AppOpsManager.class.getName());
                    // The method is looked up by name with an (int, int, String) signature; the
                    // field is static, so the argument passed to get is ignored.
                    Method checkOpNoThrowMethod = appOpsClass.getMethod(checkOpMethodName, new Class[]{int.class, int.class, String.class});
                    Field opPostNotificationValue = appOpsClass.getDeclaredField(opFieldName);
                    int value = (int) opPostNotificationValue.get(Integer.class);
                    // A result of 0 is AppOpsManager.MODE_ALLOWED; any other mode counts as
                    // disabled.
                    return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when any reflective step throws, so a failure reads as disabled.
                return false;
            }
        } else {
            return true;
        }
    }


    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // NEW_TASK is required when the context is not an Activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The special model gets an action plus a package URI. O and later, and API 22 to 25, send
        // the package name and uid as extras. Older versions fall back to a package URI.
        if (isSpecialDevice()) {
            intent.setAction(DecodeUtils.decode(""));
            String pkg = context.getPackageName();
            intent.setData(Uri.fromParts(DecodeUtils.decode(""), pkg, null));
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(DecodeUtils.decode(""));
                String pkg = context.getPackageName();
                intent.putExtra(DecodeUtils.decode(""), pkg);
                int uid = context.getApplicationInfo().uid;
                intent.putExtra(DecodeUtils.decode(""), uid);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(DecodeUtils.decode(""));
                String pkg = context.getPackageName();
                intent.putExtra(DecodeUtils.decode(""), pkg);
                int uid = context.getApplicationInfo().uid;
                intent.putExtra(DecodeUtils.decode(""), uid);
            } else {
                intent.setAction(DecodeUtils.decode(""));
                String pkg = context.getPackageName();
                intent.setData(Uri.fromParts(DecodeUtils.decode(""), pkg, null));
            }
        }
        // Exceptions from startActivity, such as when no activity handles the intent, reach the
        // caller.
        context.startActivity(intent);
    }


}
