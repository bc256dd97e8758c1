/*
 * Static helpers around PackageManager and activity launching. They query installed packages,
 * icons, labels and versions; find the current process name through a chain of fallbacks; and
 * build intents for browser, camera, store, installer and settings screens. Most lookups catch
 * exceptions and return null, 0 or an empty string. Several launchers go through
 * startActivitySafely, which turns a failed start into false. getUserInstallTime caches its result
 * in a static field.
 */
package com.telmeno.core.base.utils.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.telmeno.core.base.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.DecodeUtils;

public class AppUtils {
    /**
     * Zero means "not loaded yet". A failed lookup leaves it at zero, so the next call tries
     * again.
     */
    private static long userInstallTime = 0L;

    public static Intent createInstallIntent(Context context, File file) {
        Intent intent = new Intent(DecodeUtils.decode(""));
        // The read-grant flag lets the receiving installer open a content uri supplied by
        // FileProvider.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With a null context or a missing or non-regular file, the intent is returned with no
        // data or type set.
        if (context != null && file.exists() && file.isFile()) {
            Uri uri;
            // FileProvider is used only when both the target SDK and the device are N or newer,
            // because file uris are refused for apps targeting N and above. The authority, package
            // name plus a decoded suffix, must match the provider declared in the manifest.
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N  && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + DecodeUtils.decode(""), file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, DecodeUtils.decode(""));
        }
        return intent;
    }

    public static List<String> getAllInstallPackage(Context context) {
        if (context == null) {
            // A null context gives null rather than an empty list, so callers must check both.
            return null;
        }
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        ArrayList<String> filterPackages = new ArrayList<>();
        for (PackageInfo pi : packages) {
            // For package doesn't include preinstalled app
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                filterPackages.add(pi.packageName);
            }
        }
        return filterPackages;
    }

    public static Drawable getAppIcon(Context context, String pkgName) {
        Drawable result = null;
        if (context != null && pkgName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
                // OutOfMemoryError is an Error rather than an Exception, so it needs its own
                // catch. An icon too large to load yields null.
                result = appInfo.loadIcon(pm);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError error) {
            }
        }
        return result;
    }

    public static Drawable getAppIcon(Context context, ApplicationInfo appInfo) {
        Drawable result = null;
        if (context != null && appInfo != null) {
            PackageManager pm = context.getPackageManager();
            // Unlike the package-name overload, this one has no catch, so exceptions from loadIcon
            // reach the caller.
            result = appInfo.loadIcon(pm);
        }
        return result;
    }


    public static int getAppIconRes(Context context, String pkgName) {
        int result = 0;
        if (context != null && pkgName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
                // This resource id belongs to the other package's resources, not this app's. Zero
                // means it was not found or the lookup failed.
                result = appInfo.icon;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError error) {
            }
        }
        return result;
    }

    /**
     * @param pkgName pkgName
     * @return appName
     */
    public static String getAppName(Context context, String pkgName) {
        String appName = "";
        try {
            // A null context or unknown package throws inside the try and results in an empty
            // string.
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(pkgName, 0);
            appName = packageManager.getApplicationLabel(info).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    public static String getAppName(Context context, ApplicationInfo appInfo) {
        String appName = "";
        if (context != null && appInfo != null) {
            CharSequence seq = appInfo.loadLabel(context.getPackageManager());
            if (seq != null) {
                appName = seq.toString();
            }
        }
        return appName;
    }

    public static int getAppVersionCode(Context context, String pkgName) {
        int versionCode = 0;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionCode = pinfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getAppVersionName(Context context, String pkgName) {
        String versionName = "";
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            // PackageInfo.versionName can be null, so the result may be null even though it starts
            // as an empty string.
            versionName = pinfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static Drawable getComponentIcon(Context context, ComponentName componentName) {
        Drawable result = null;
        if (context != null && componentName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                result = pm.getActivityIcon(componentName);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError error) {
            }
        }
        return result;
    }

    public static String getCurProcessName(Context context) {
        // Fallback order: Application.getProcessName on API 28 and above, then a file named from
        // the pid, then the ActivityManager process list. ActivityThread reflection is used only
        // when that list is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }
        // Read the process name from a file named after the pid
        try {
            BufferedReader reader = new BufferedReader(new FileReader(new File(DecodeUtils.decode("") + android.os.Process.myPid() + DecodeUtils.decode(""))));
            // An empty file makes readLine return null, which throws on trim. The catch then falls
            // through to the next method.
            String processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int pid = android.os.Process.myPid();
        // The system service name is decoded at runtime, and the result is cast to
        // ActivityManager.
        ActivityManager am = (ActivityManager) context.getSystemService(DecodeUtils.decode(""));
        List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses(); //get all of process under the context
        if (procs != null) {
            for (ActivityManager.RunningAppProcessInfo procInfo : procs) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        } else {
            // Reflection runs only for a null list. A non-null list without this pid falls through
            // and returns null.
            return getCurrentProcessNameByActivityThread();
        }
        return null;
    }

    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        Class<?> activityThread = null;
        try {
            // The class is loaded without initialisation through Application's class loader. The
            // no-argument static method is then invoked with a null receiver.
            activityThread = Class.forName(DecodeUtils.decode(""), false, Application.class.getClassLoader());
            Method declaredMethod = activityThread.getDeclaredMethod(DecodeUtils.decode(""));
            declaredMethod.setAccessible(true);
            Object result = declaredMethod.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
                return processName;
            }
        } catch (Throwable e) {
            return processName;
        }
        return processName;
    }

    public static Intent getIntentForPkgname(String pkgName, Context ctx) {
        if (pkgName == null || ctx == null) {
            return null;
        }
        // getLaunchIntentForPackage gives null for a package with no launcher activity.
        return ctx.getPackageManager().getLaunchIntentForPackage(pkgName);
    }

    public static String getSdcardDir() {

        // Compares the storage state with a decoded value and returns null when it doesn't match.
        if (Environment.getExternalStorageState().equalsIgnoreCase(
                DecodeUtils.decode(""))) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    public static long getUserInstallTime(Context context) {
        if (userInstallTime != 0) {
            return userInstallTime;
        } else {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
                long installTime = info.firstInstallTime;
                long updateTime = info.lastUpdateTime;
                // lastUpdateTime is only logged. Only firstInstallTime is cached and returned.
                LogUtils.logd(DecodeUtils.decode(""), DecodeUtils.decode("") + installTime + DecodeUtils.decode("") + updateTime);
                AppUtils.userInstallTime = installTime;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return AppUtils.userInstallTime;
    }


    public static boolean gotoBrowser(Context context, String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            boolean success = false;
            Intent it = new Intent(DecodeUtils.decode(""), uri);
            // NEW_TASK is required when the context is not an Activity.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(it);
                success = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return success;
        }
        return false;

    }

    public static void gotoCamera(Context context) {
        // Without the permission, only an Activity can request it. The request code 1001 comes
        // back to that Activity's onRequestPermissionsResult, and any other context does nothing.
        int permission = ContextCompat.checkSelfPermission(context, DecodeUtils.decode(""));
        if (permission == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(DecodeUtils.decode(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This call is not wrapped, so a missing handler throws to the caller.
            context.startActivity(intent);
        } else {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{DecodeUtils.decode("")}, 1001);
            }
        }
    }

    /**
     * Open the page of the given package, trying a second uri if the first one has no handler
     */
    public static void gotoGooglePlay(Context context, String packageName) {
        Uri uri = Uri.parse(DecodeUtils.decode("") + packageName);
        Intent intent = new Intent(DecodeUtils.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The first uri is used if an activity resolves it; otherwise the second is tried. If
        // neither resolves, nothing is launched.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(DecodeUtils.decode("") + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
    }

    /**
     * Open install page with file
     */
    public static boolean gotoInstall(Context context, File file) {
        Intent intent = createInstallIntent(context, file);
        // The application context can start the activity because createInstallIntent sets
        // NEW_TASK.
        Context appContext = context.getApplicationContext();
        return startActivitySafely(appContext, intent);
    }

    /**
     * Open the page of this app, trying a second uri if the first one has no handler
     */
    public static void gotoMarketRate(Context context) {
        Uri uri = Uri.parse(DecodeUtils.decode("") + context.getPackageName());
        Intent intent = new Intent(DecodeUtils.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same two-step resolution as gotoGooglePlay, using this app's own package name.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse(DecodeUtils.decode("") + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
            }
        }
    }

    public static void gotoPhoneCall(Context context) {
        Intent intent = new Intent(DecodeUtils.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Not routed through startActivitySafely, so a failed start throws.
        context.startActivity(intent);
    }

    public static void gotoUsageSetting(Context context) {
        Intent intent = new Intent(DecodeUtils.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    public static boolean isActivity(Context context, ComponentName cn) {
        if (context != null && cn != null) {
            try {
                PackageManager pm = context.getPackageManager();
                Intent intent = new Intent();
                intent.setComponent(cn);
                // The intent targets one component, so a non-empty result means that component
                // resolves as an activity. Exceptions count as false.
                List<ResolveInfo> lstResolveInfo = pm.queryIntentActivities(intent, 0);
                if (lstResolveInfo != null && !lstResolveInfo.isEmpty()) {
                    return true;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    public static boolean isAppInstall(Context context, String pkgName) {
        boolean result = false;
        if (context != null && pkgName != null) {
            PackageInfo packageInfo = null;
            try {
                // getPackageInfo throws for an unknown package, and the catch leaves packageInfo
                // null, which means "not installed".
                packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            } catch (Exception e) {

            }
            if (packageInfo != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Check whether Alipay is installed
     */
    public static boolean isInstallAlipay(Context context) {
        Uri uri = Uri.parse(DecodeUtils.decode(""));
        Intent intent = new Intent(DecodeUtils.decode(""), uri);
        // True when some activity handles the decoded action and uri.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            return true;
        }
        return false;
    }

    public static boolean launchApp(Context context, String pkgName) {
        try {
            // Any exception from getting the launch intent or starting it gives false.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(pkgName));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean success = false;
        try {
            // True means only that startActivity returned without throwing.
            context.startActivity(intent);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

}
