/*
 * Sends a one-off JSON activation report to the account server, using the test host when the debug
 * flag is on and the production host otherwise. report is the entry point. postActivation builds
 * the body from the game id, signature and channel code, then posts it asynchronously and only
 * logs the outcome. The static reported flag is shared by all calls, but it stops a repeat only
 * when the caller passes true.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.def.AppConfigDef;
import com.xmile.hongbao.utils.LogUtil;

import okhttp3.Call;
import okhttp3.MediaType;

public class ActivationReporter {
    /**
     * Set after every call that gets past the early return, even when postActivation dropped the
     * report without sending it; not synchronized.
     */
    private static boolean reported = false;

    /**
     * With false, the report is posted again no matter how many earlier calls were made.
     */
    public static void report(boolean reportBeforeStart) {
        if (reportBeforeStart) {
            if (reported) {
                return;
            }
        }
        if (AppConfigDef.debug) {
            postActivation(AppConfigDef.testApiHost + "/callshow-account/openapi/adb/active");
        } else {
            postActivation(AppConfigDef.apiHost + "/callshow-account/openapi/adb/active");
        }
        reported = true;
    }

    private static void postActivation(String url) {
        // Any empty field silently drops the report, with no log line.
        if (TextUtils.isEmpty(AppConfigDef.gameId)) {
            return;
        }
        if (TextUtils.isEmpty(AppGlobalData.signatureD)) {
            return;
        }
        if (TextUtils.isEmpty(AppGlobalData.channelCode)) {
            return;
        }
        try {
            ValueHolder valueHolder = new ValueHolder();
            // Integer.valueOf throws NumberFormatException for a non-numeric game id or channel
            // code; the catch below only prints it, so nothing is sent.
            valueHolder.primaryValue = Integer.valueOf(AppConfigDef.gameId);
            valueHolder.label = AppGlobalData.signatureD;
            valueHolder.secondaryValue = Integer.valueOf(AppGlobalData.channelCode);
            Gson gson = new Gson();
            String param = gson.toJson(valueHolder);
            LogUtil.debug("ReportActivation: 开始上报 url: " + url + " param: " + param);
            // Both callbacks only write to the log; a failed post is never retried.
            HttpRequestManager.newCallBuilder()
                    .url(url)
                    .content(param)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build()
                    .execute(new StringResponseParser() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.debug("ReportActivation: 上报失败" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtil.info("ReportActivation::上报成功：" + response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
