package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu ad SDK's feed loader: it answers on a later turn of the main looper with one ad of the code id
 * (a template ad, or native data: video when the manager takes video material, else pictures), or onNoAd.
 */
public class BaiduNativeManager {
    private final Context context;
    private final String codeId;
    private final boolean videoMaterial;

    public BaiduNativeManager(Context context, String codeId) {
        this(context, codeId, false);
    }

    public BaiduNativeManager(Context context, String codeId, boolean videoMaterial) {
        this.context = context;
        this.codeId = codeId;
        this.videoMaterial = videoMaterial;
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        ExpressResponse response = new ExpressResponse(context, codeId, parameters);
        BaiduAd.post(() -> {
            if (response.served()) {
                listener.onNativeLoad(Collections.singletonList(response));
            } else {
                listener.onNoAd(BaiduAd.NO_AD, response.noAd());
            }
        });
    }

    /**
     * The parameters are not used here, whereas the SDK applies them to its ad request.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        NativeResponse response = new XAdNativeResponse(codeId, videoMaterial);
        BaiduAd.post(() -> {
            if (response.served()) {
                listener.onNativeLoad(Collections.singletonList(response));
            } else {
                listener.onNoAd(BaiduAd.NO_AD, response.noAd());
            }
        });
    }

    public interface ExpressAdListener {
        void onLpClosed();

        void onNativeFail(int code, String msg);

        void onNativeLoad(List<ExpressResponse> list);

        void onNoAd(int code, String msg);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }

    public interface FeedAdListener {
        void onLpClosed();

        void onNativeFail(int code, String msg);

        void onNativeLoad(List<NativeResponse> list);

        void onNoAd(int code, String msg);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }
}
