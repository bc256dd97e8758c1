/*
 * Adapts a GDT unified native ad to AdDisplay. The texts, icon, image list and app flag come from
 * the ad data. bindInteraction attaches an event listener and then binds the views, so exposure
 * and clicks become notifyAdShown and notifyAdClicked. release destroys the ad data.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdWorkerParams;

import java.util.Collections;
import java.util.List;

/** A GDT self-render native ad as display data: its texts and images; its click and exposure reach the listener. */
public class NativeAdWrapper extends AdDisplay<NativeUnifiedADData> {
    private final String sourceType;

    public NativeAdWrapper(NativeUnifiedADData adData, AdWorkerParams params, String sourceType, String codeId, AdListener adListener) {
        super(adData, adListener);
        // The source name is whatever the caller passes, and getSource returns it unchanged.
        this.sourceType = sourceType;
        // The image list comes straight from the ad data, with one entry per image.
        imageUrls = adData.getImgList();
    }

    @Override
    protected void registerView(ViewGroup rootView, View clickView) {
        bindInteraction(rootView, Collections.singletonList(clickView));
    }

    @Override
    public void bindInteraction(ViewGroup rootView, List<View> clickViews) {
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdShown();
            }

            @Override
            public void onADClicked() {
                notifyAdClicked();
            }
        });
        // The root and every click view are handed to the SDK together.
        adData.bindAdToView(rootView, clickViews);
    }

    @Override
    public void release() {
        // Unlike the Baidu adapter, this one frees the SDK's ad data.
        adData.destroy();
    }

    /** GDT ads carry no tag image of their own. */
    @Override
    public int getAdTagResId() {
        return 0;
    }

    @Override
    public String getButtonText() {
        // The label comes from GDT itself, not from the download flag.
        return adData.getButtonText();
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
        return sourceType;
    }

    @Override
    public boolean isAppDownload() {
        return adData.isAppAd();
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }
}
