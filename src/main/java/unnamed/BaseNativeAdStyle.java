package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

import java.util.List;

/** A self-render native ad view inflated from its layout: shows the ad's texts and binds its click views. */
public abstract class BaseNativeAdStyle implements AdView2 {
    protected final View rootView;
    protected AdvancedBannerRender bannerRender;

    public BaseNativeAdStyle(Context context, ViewGroup container) {
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        createBannerRender();
    }

    public abstract int getLayoutId();

    @NonNull
    public abstract View getClickableView();

    public abstract TextView getDefaultButton();

    public abstract ViewGroup getBannerContainer();

    public abstract View getCloseButton();

    public abstract TextView getTitleView();

    public abstract ImageView getIconView();

    public abstract ImageView getTagView();

    public abstract TextView getSubtitleView();

    public abstract ImageView getLogoView();

    @Nullable
    public abstract ViewGroup getShakeContainer();

    protected abstract void createBannerRender();

    protected abstract List<View> collectClickViews();

    protected void setBannerRender(AdvancedBannerRender bannerRender) {
        this.bannerRender = bannerRender;
    }

    protected void addClickView(List<View> clickViews, View view) {
        if (view != null) {
            clickViews.add(view);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void bindAd(AdDisplay<?> adDisplay) {
        setText(getTitleView(), adDisplay.getTitle());
        setText(getSubtitleView(), adDisplay.getDescription());
        setText(getDefaultButton(), adDisplay.getButtonText());
        if (getTagView() != null && adDisplay.getAdTagResId() != 0) {
            getTagView().setImageResource(adDisplay.getAdTagResId());
        }
        adDisplay.bindInteraction((ViewGroup) rootView, collectClickViews());
    }

    private static void setText(TextView view, String text) {
        if (view != null && text != null) {
            view.setText(text);
        }
    }
}
