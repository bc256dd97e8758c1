/*
 * Copies the app's configured flags and strings into static fields when init runs; before that,
 * debug and reportEnabled are false, gameId is empty and the other strings are null.
 */
package com.xmile.hongbao.def;

import android.content.Context;

import com.mqzoi.kdqx.R;
import com.xmile.hongbao.data.AppGlobalData;

/** The app's settings (res/values/app.xml). */
public class AppConfigDef {
    public static boolean debug;
    public static String gameId = "";
    public static String forceConfigUrl;
    public static String apiHost;
    public static String testApiHost;
    public static boolean reportEnabled;

    public static void init(Context context) {
        debug = context.getResources().getBoolean(R.bool.app_debug);
        gameId = context.getString(R.string.app_game_id);
        forceConfigUrl = context.getString(R.string.app_force_config_url);
        apiHost = context.getString(R.string.app_api_host);
        testApiHost = context.getString(R.string.app_test_api_host);
        reportEnabled = context.getResources().getBoolean(R.bool.app_report_enabled);
        // Two values go to AppGlobalData instead, so code reading them there also depends on init
        // having run.
        AppGlobalData.channelCode = context.getString(R.string.app_channel_code);
        AppGlobalData.signatureD = context.getString(R.string.app_signature_d);
    }
}
