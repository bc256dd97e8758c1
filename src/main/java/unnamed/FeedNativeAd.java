/*
 * Adapts a Baidu native response to AdDisplay. The text, icon, image and download flag come
 * straight from the response. bindInteraction registers the root and click views with the SDK, and
 * its exposure and click callbacks become notifyAdShown and notifyAdClicked.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.telmeno.core.adcore.core.AdListener;

import java.util.Collections;
import java.util.List;

/** A Baidu native ad as display data: its texts and picture; its click and exposure reach the listener. */
public class FeedNativeAd extends AdDisplay<NativeResponse> {

    public FeedNativeAd(NativeResponse adData, AdListener adListener) {
        super(adData, adListener);
        // The response offers a single image URL, which is wrapped in a one-item list.
        imageUrls = Collections.singletonList(adData.getImageUrl());
    }

    @Override
    protected void registerView(ViewGroup rootView, View clickView) {
        // A single click view goes through the list form, so every registration takes one path.
        bindInteraction(rootView, Collections.singletonList(clickView));
    }

    @Override
    public void bindInteraction(ViewGroup rootView, List<View> clickViews) {
        // Every view in clickViews reports clicks through the same listener.
        adData.registerViewForInteraction(rootView, clickViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                notifyAdShown();
            }

            @Override
            public void onAdClick() {
                notifyAdClicked();
            }
        });
    }

    /** A Baidu ad holds nothing to free. */
    @Override
    public void release() {
    }

    /** Baidu ads carry no tag image of their own. */
    @Override
    public int getAdTagResId() {
        return 0;
    }

    @Override
    public String getButtonText() {
        // The label follows the download flag: a download ad shows "Download", and any other ad
        // shows "Open".
        return isAppDownload() ? "Download" : "Open";
    }

    @Override
    public String getDescription() {
        return adData.getDesc();
    }

    @Override
    public String getIconUrl() {
        return adData.getIconUrl();
    }

    @Override
    public List<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public String getSource() {
        // The source name is fixed and does not depend on the response.
        return "Baidu";
    }

    @Override
    public boolean isAppDownload() {
        return adData.isDownloadApp();
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }
}
