/*
 * Style 26 native ad view. It provides only the banner container (news_single_img) and the whole
 * root as the click view. Every other element getter returns null, so callers must skip those
 * elements. createBannerRender wraps the banner container in an AdvancedBannerRender, using the
 * ad_style_15_corner dimension in pixels.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class NativeAdStyle26View extends BaseNativeAdStyle {


    public NativeAdStyle26View(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public TextView getDefaultButton() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The lookup is made on every call, so the layout must already be in rootView.
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public View getCloseButton() {
        return null;
    }

    @NonNull
    @Override
    public View getClickView() {
        // The whole root view is the click target.
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_26;
    }

    @Override
    protected void createBannerRender() {
        // The banner render is built from getBannerContainer, so it must run after the layout is
        // inflated, or the render gets a null container.
        setBannerRender(new AdvancedBannerRender(getBannerContainer(), rootView.getResources().getDimensionPixelSize(R.dimen.ad_style_15_corner)));
    }

}
