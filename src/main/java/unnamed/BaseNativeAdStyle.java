/*
 * Inflates a subclass layout, then on bindAd fills the texts, tag, icon and banner images from an
 * AdDisplay, wires the close button, and hands the root and a list of click views with no repeats
 * to the ad. While the root is attached, window visibility feeds onVisibilityChange; on detach the
 * ad is released. The abstract getters getLayoutId and getBannerContainer run inside this
 * constructor, before subclass field initialisers, so they must not depend on subclass fields.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A self-render native ad view inflated from its layout (the native styles' base): shows the ad's texts, icon,
 * tag and images, binds its click views and close button.
 */
public abstract class BaseNativeAdStyle implements AdView2 {
    protected final View rootView;
    protected AdvancedBannerRender bannerRender;
    protected AdDisplay<?> adDisplay;

    public BaseNativeAdStyle(Context context, ViewGroup container) {
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        createBannerRender();
        // Built once so that the same instance can be removed on detach; a new lambda would not
        // match the registered one.
        ViewTreeObserver.OnWindowVisibilityChangeListener visibilityListener = visibility -> onVisibilityChange(visibility == View.VISIBLE);
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.getViewTreeObserver().addOnWindowVisibilityChangeListener(visibilityListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnWindowVisibilityChangeListener(visibilityListener);
                // The visibility listener is removed first and then the ad is released; each new
                // attach registers the listener again.
                onDetach();
            }
        });
    }

    public abstract int getLayoutId();

    /** The view whose click opens the ad. */
    @NonNull
    public abstract View getClickView();

    public abstract TextView getDefaultButton();

    public abstract ViewGroup getBannerContainer();

    public abstract View getCloseButton();

    public abstract TextView getTitleView();

    public abstract TextView getDescView();

    public abstract ImageView getAdTagView();

    public abstract ImageView getLogoView();

    public ImageView getIconView() {
        return null;
    }

    @Nullable
    public ViewGroup getShakeContainer() {
        return null;
    }

    /** Sets the render that shows the ad's images in the banner container. */
    protected void createBannerRender() {
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }

    protected void setBannerRender(AdvancedBannerRender bannerRender) {
        this.bannerRender = bannerRender;
    }

    /**
     * The list keeps this order: button, banner container, icon, title, description, then the
     * click view. If the click view is also the title, it appears once, in the title's place.
     */
    protected List<View> collectClickViews() {
        List<View> clickViews = new ArrayList<>();
        addClickView(clickViews, getDefaultButton());
        addClickView(clickViews, getBannerContainer());
        addClickView(clickViews, getIconView());
        addClickView(clickViews, getTitleView());
        addClickView(clickViews, getDescView());
        addClickView(clickViews, getClickView());
        return clickViews;
    }

    protected void addClickView(List<View> clickViews, View view) {
        // View does not override equals, so contains compares by identity and each view is added
        // at most once.
        if (view != null && !clickViews.contains(view)) {
            clickViews.add(view);
        }
    }

    /** The window that shows the ad was shown or hidden. */
    public void onVisibilityChange(boolean isVisible) {
    }

    /** The ad view left the window: the ad is released. */
    protected void onDetach() {
        if (adDisplay != null) {
            adDisplay.release();
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void bindAd(AdDisplay<?> adDisplay) {
        this.adDisplay = adDisplay;
        setText(getTitleView(), adDisplay.getTitle());
        setText(getDescView(), adDisplay.getDescription());
        setText(getDefaultButton(), adDisplay.getButtonText());
        // A tag id of 0 means no resource, so the tag view keeps whatever its layout set.
        if (getAdTagView() != null && adDisplay.getAdTagResId() != 0) {
            getAdTagView().setImageResource(adDisplay.getAdTagResId());
        }
        // Universal Image Loader fetches the icon asynchronously with the default options; a null
        // URL leaves the icon as laid out.
        if (getIconView() != null && adDisplay.getIconUrl() != null) {
            ImageLoader.getInstance().displayImage(adDisplay.getIconUrl(), getIconView(), ImageOptionUtils.getDefaultOption());
        }
        if (bannerRender != null) {
            bannerRender.render(adDisplay);
        }
        if (getCloseButton() != null) {
            // The listener captures this call's adDisplay; a later bindAd replaces it with a
            // listener for the new ad.
            getCloseButton().setOnClickListener(v -> {
                ViewUtils.removeView(rootView);
                adDisplay.notifyAdClosed();
            });
        }
        // The root is cast to ViewGroup, so getLayoutId must name a layout whose root is a
        // ViewGroup.
        adDisplay.bindInteraction((ViewGroup) rootView, collectClickViews());
    }

    /**
     * Null views and null texts are skipped, so an ad with no text leaves the layout's default
     * text in place.
     */
    private static void setText(TextView view, String text) {
        if (view != null && text != null) {
            view.setText(text);
        }
    }
}
