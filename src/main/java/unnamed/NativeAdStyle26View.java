package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class NativeAdStyle26View extends ClickableAdHolder {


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
    public ImageView getAdTagIcon() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public TextView getButtonText() {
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

    @NonNull
    @Override
    public View getButton() {
        return rootView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ssdk_native_ad_style_26;
    }

    @Override
    protected void setupBanner() {
        setBannerRender(new AdvancedBannerRender(getBannerContainer(), rootView.getResources().getDimensionPixelSize(R.dimen.ad_style_15_corner)));
    }

}
