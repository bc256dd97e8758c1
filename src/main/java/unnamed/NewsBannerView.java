/*
 * Single-image news-feed native ad style bound to the layout ssdk_native_ad_style_3. Every getter
 * looks its view up in rootView by id each time it is called, with no caching. The title text view
 * is also the click target, and the banner area is drawn by an AdvancedBannerRender. There is no
 * default button or logo view, so callers get null for both.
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

/**
 * 信息流广告视图-单图
 */
public class NewsBannerView extends BaseNativeAdStyle {

    public NewsBannerView(Context context,  ViewGroup root) {
        super(context,root);
    }

    @NonNull
    @Override
    public View getClickView() {
        // Clicks register on the view with id news_info.
        return getTitleView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_3;
    }


    @Override
    protected void createBannerRender() {
        // The render wraps the container found under news_single_img.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }


    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public TextView getDefaultButton() {
        // This style has no action button; callers must handle null.
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

}
