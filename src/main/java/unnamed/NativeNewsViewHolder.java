/*
 * Maps the ssdk_native_ad_style_27 news layout onto BaseNativeAdStyle slots. The whole root view
 * is clickable, news_title fills the description slot, and news_single_img hosts the media through
 * an AdvancedBannerRender. The default button, close button, logo and title slots all return null.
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

public class NativeNewsViewHolder extends BaseNativeAdStyle {
    public NativeNewsViewHolder(@NonNull Context context, ViewGroup clickView) {
        super(context, clickView);
    }

    @NonNull
    @Override
    public View getClickView() {
        // Returning rootView makes any tap on the item count as an ad click.
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_27;
    }

    @Override
    public TextView getDefaultButton() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public View getCloseButton() {
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        // The headline view fills the description slot, while getTitleView returns null.
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    protected void createBannerRender() {
        // getBannerContainer is looked up at this point, so rootView must already be inflated when
        // createBannerRender runs.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }
}
