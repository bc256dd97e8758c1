/*
 * Lays out a native ad using ssdk_native_ad_style_2 by mapping its view ids to the roles that
 * BaseNativeAdStyle asks for. The default button also serves as the click view, so both roles
 * resolve to the same default_btn lookup. There is no logo in this layout. The shake area is
 * optional and may be null. Rich content is drawn by an AdvancedBannerRender placed in
 * advanced_view_container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class NativeStyle2View extends BaseNativeAdStyle {
    public NativeStyle2View(Context context, ViewGroup container) {
        super(context, container);
    }

    @NonNull
    @Override
    public View getClickView() {
        // Every call repeats the lookup through getDefaultButton, so the click target is always
        // whatever default_btn resolves to.
        return getDefaultButton();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_2;
    }

    @Override
    public TextView getDefaultButton() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.ad_subtitle);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    @Nullable
    public ViewGroup getShakeContainer() {
        return rootView.findViewById(R.id.fl_shake_group);
    }

    @Override
    protected void createBannerRender() {
        // The render is built on the container returned by getBannerContainer at the moment this
        // is called.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }
}
