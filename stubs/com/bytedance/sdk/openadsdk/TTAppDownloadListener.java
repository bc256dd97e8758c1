package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ SDK's app-download listener type (see TTAdSdk); the stand-in downloads nothing. */
public interface TTAppDownloadListener {
}
