/*
 * Abstract base for a network ad shown through a custom view. Subclasses supply the texts, images
 * and view binding, while the base keeps the typed ad data and one listener. The three notify
 * methods forward click, show and close to that listener and do nothing while it is null. The
 * optional getters default to null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.telmeno.core.adcore.core.AdListener;

import java.util.List;

/** A network's native ad as data for a self-rendered view: texts, images, and its click/show binding. */
public abstract class AdDisplay<T> {
    protected T adData;
    protected List<String> imageUrls;
    private AdListener adListener;

    public AdDisplay(T adData, AdListener adListener) {
        this.adData = adData;
        this.adListener = adListener;
    }

    /**
     * Replaces the listener given to the constructor; later notify calls reach only the new one.
     */
    public void setAdEventListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Binds the network's click and show reports to the rendered view. */
    protected abstract void registerView(ViewGroup rootView, View clickView);

    /**
     * The render views call this from bindAd with their root and their list of click views.
     */
    public abstract void bindInteraction(ViewGroup rootView, List<View> clickViews);

    public abstract void release();

    public abstract int getAdTagResId();

    public abstract String getButtonText();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrls();

    public abstract String getSource();

    public abstract boolean isAppDownload();

    public String getTitle() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public View getAdView() {
        return null;
    }

    public View getVideoView() {
        return null;
    }

    public void notifyAdClicked() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    public void notifyAdShown() {
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }

    public void notifyAdClosed() {
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
