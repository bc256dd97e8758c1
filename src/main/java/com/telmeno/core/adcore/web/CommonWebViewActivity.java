/*
 * Makes a bare WebView fill the whole screen and loads into it the page URL given by the launching
 * intent.
 */
package com.telmeno.core.adcore.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Opens an ad's web page (the URL extra) in a WebView. */
public class CommonWebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra(IWebConsts.ParamsKey.URL);
        // Without the URL extra, the view stays blank and nothing fails.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
