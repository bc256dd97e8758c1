/*
 * Runs a script in a page, skips a null view and ignores the script's result.
 */
package com.telmeno.core.adcore.web;

import android.webkit.WebView;

/** Runs JavaScript in a web page. */
public class WebJsUtils {
    public static void evaluateJs(WebView webView, String js) {
        if (webView != null) {
            webView.evaluateJavascript(js, null);
        }
    }
}
