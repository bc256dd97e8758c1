/*
 * Declares an ad type, a settable string callback, and a load step taking an AdLoader plus a
 * result callback.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.ad.loader.AdLoader;

public interface AdLoadListener{
    interface StringCallback {
        void onResult(String result);
    }

    int getAdType();

    void setCallback(StringCallback callback);

    void loadAd(AdLoader adLoader, StringCallback callback);
}
