/*
 * Singleton that downloads APKs through DownloadManager, then opens the installer and can launch
 * the app afterwards. downloadAsync enqueues the download on a new thread and records the download
 * id and package name. The download-complete receiver resolves the file path, starts the install
 * and drops the package from pendingInstalls. The package receiver launches packages marked for
 * auto-launch. Once both lists are empty, the receivers are unregistered, the state is cleared and
 * the singleton is reset, so the next getInstance builds a new instance and registers the
 * receivers again.
 */
package com.telmeno.core;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.telmeno.core.base.common.BaseConstants;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DecodeUtils;

public class DownloadInstaller {
    private List<String> pendingInstalls;      // packages currently downloading
    private List<String> autoLaunchPackages;   // packages to auto-launch after install
    private ConcurrentHashMap<Long, String> downloadIdToPackage; // download id -> package
    /**
     * The application context is kept, so the singleton never holds on to an Activity.
     */
    private Context context;
    /**
     * Created lazily, on the first download.
     */
    private DownloadManager downloadManager;

    private BroadcastReceiver downloadReceiver;
    private BroadcastReceiver packageReceiver;

    // singleton
    private static volatile DownloadInstaller instance;

    /**
     * The receivers are registered as soon as an instance exists, before any download is queued.
     */
    private DownloadInstaller(Context context) {
        this.context = context.getApplicationContext();
        pendingInstalls = Collections.synchronizedList(new ArrayList<>());
        autoLaunchPackages = Collections.synchronizedList(new ArrayList<>());
        downloadIdToPackage = new ConcurrentHashMap<>();
        registerReceivers();
    }

    /**
     * Double-checked locking on the volatile field. The context argument is used only when an
     * instance is created.
     */
    public static DownloadInstaller getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadInstaller.class) {
                if (instance == null) {
                    instance = new DownloadInstaller(context);
                }
            }
        }
        return instance;
    }

    /**
     * Clean up async install state when all installs are complete.
     */
    private void releaseIfIdle() {
        // Runs after each receiver removes a package. A download queued without a package name
        // adds nothing to either list, so it never keeps the receivers registered.
        if (pendingInstalls.isEmpty() && autoLaunchPackages.isEmpty()) {
            unregisterReceivers();
        }
    }

    /**
     * Runs off the main thread. A null appName becomes the current millis, and the required suffix
     * is appended when it is missing. Any failure, such as a bad URL or a failed enqueue, posts a
     * toast through the main looper, because the toast needs the main thread.
     */
    private void startDownload(String appName, String url, String packageName, boolean autoLaunch) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(DecodeUtils.decode(""));
        }
        try {
            Uri fileUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(fileUri);

            String fileName = appName;
            if (fileName == null) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
            if (!fileName.endsWith(DecodeUtils.decode(""))) {
                fileName = fileName + DecodeUtils.decode("");
            }

            request.setDestinationInExternalPublicDir(BaseConstants.Path.DOWNLOAD_APP_PATH, fileName);
            request.setDescription((appName != null ? appName : "") + DecodeUtils.decode(""));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(DecodeUtils.decode(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            long downloadId = downloadManager.enqueue(request);
            // Tracking happens only after a successful enqueue. A download with an empty package
            // name still proceeds, but it is not tracked for install or launch.
            if (!TextUtils.isEmpty(packageName)) {
                downloadIdToPackage.put(downloadId, packageName);
                pendingInstalls.add(packageName);
                if (autoLaunch) {
                    autoLaunchPackages.add(packageName);
                }
            }
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(context, appName + DecodeUtils.decode(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Register receivers: install completion + download completion.
     */
    private void registerReceivers() {
        // The package is removed right after launch, so a repeated broadcast does not launch it
        // again. Releasing the receivers happens only here and in the download receiver.
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(DecodeUtils.decode(""))) {
                    String packageName = intent.getData().getSchemeSpecificPart();
                    if (autoLaunchPackages.contains(packageName)) {
                        AppUtils.launchApp(context, packageName);
                        autoLaunchPackages.remove(packageName);
                        releaseIfIdle();
                    }
                }
            }
        };

        final IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(DecodeUtils.decode(""));
        packageFilter.addDataScheme(DecodeUtils.decode(""));

        context.registerReceiver(packageReceiver, packageFilter);

        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(DecodeUtils.decode(""))) {
                    // A missing extra gives -1, which matches no download, so no path is found.
                    long downloadId = intent.getLongExtra(DecodeUtils.decode(""), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = null;
                    String path = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // Above API 23 the URI column is parsed into a path. On older versions
                            // the path column is read directly.
                            if (Build.VERSION.SDK_INT > 23) {
                                String downFileAddressUri = cursor.getString(cursor.getColumnIndex(DecodeUtils.decode("")));
                                if (downFileAddressUri != null) {
                                    Uri mUri = Uri.parse(downFileAddressUri);
                                    path = mUri.getPath();
                                }
                            } else {
                                path = cursor.getString(cursor.getColumnIndex(DecodeUtils.decode("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }

                    }
                    if (path != null) {
                        AppUtils.gotoInstall(DownloadInstaller.this.context, new File(path));
                    }
                    // An unknown id gives a null name; removing null from the list simply finds
                    // nothing.
                    String pkgName = downloadIdToPackage.get(downloadId);
                    pendingInstalls.remove(pkgName);
                    releaseIfIdle();
                }
            }
        };

        context.registerReceiver(downloadReceiver, new IntentFilter(DecodeUtils.decode("")));
    }

    /**
     * Unregister all receivers and reset singleton.
     */
    private void unregisterReceivers() {
        // Clearing instance after unregistering means a later getInstance creates a new object,
        // which registers new receivers.
        context.unregisterReceiver(packageReceiver);
        context.unregisterReceiver(downloadReceiver);
        pendingInstalls.clear();
        autoLaunchPackages.clear();
        downloadIdToPackage.clear();
        instance = null;
    }

    /**
     * Public API: download an APK asynchronously, install it when the download completes
     * and optionally launch it after install.
     * @param appName display name
     * @param downloadUrl APK download URL
     * @param packageName target package name
     * @param autoLaunch whether to launch the app after install
     */
    public void downloadAsync(final String appName, final String downloadUrl, final String packageName, final boolean autoLaunch) {
        // Each call starts its own thread and returns at once. Failures surface only as the toast
        // in startDownload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownload(appName, downloadUrl, packageName, autoLaunch);
            }
        }).start();
    }
}
