package com.qq.e.ads.nativ;

/** Stand-in for the GDT SDK's callbacks of a self-rendered native ad bound to the app's view. */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
