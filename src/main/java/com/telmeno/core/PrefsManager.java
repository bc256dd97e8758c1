/*
 * Hands out one SharePrefenceUtils per name, cached so repeated calls share an instance. Each
 * store is named by the package name joined to the given name with a separator.
 */
package com.telmeno.core;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import java.util.HashMap;

import unnamed.DecodeUtils;

public class PrefsManager {
    private static final String keySeparator = DecodeUtils.decode("");
    private HashMap<String, SharePrefenceUtils> cache = new HashMap<>();
    private Context context;
    private static PrefsManager instance;

    /**
     * Holds the application context when there is one, so the singleton does not keep an Activity
     * alive.
     */
    private PrefsManager(Context context) {
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
    }

    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    public SharePrefenceUtils getPrefs(String name) {
        // Null or empty names get null instead of a store.
        if (TextUtils.isEmpty(name)) return null;
        synchronized (cache) {
            SharePrefenceUtils prefs = cache.get(name);
            if (prefs == null) {
                prefs = new SharePrefenceUtils(context, context.getPackageName() + keySeparator + name);
                cache.put(name, prefs);
            }
            return prefs;
        }
    }
}
