/*
 * Lays out a native ad from layout ssdk_native_ad_style_28 and hands the base style each part by
 * view id. The constructor sets up the marquee view if the layout has one, and visibility changes
 * show or hide it together with the ad.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.AdMarqueeView;

public  class MarqueeNativeAdView extends BaseNativeAdStyle {
    /**
     * May be null if the layout has no adMarqueeView; when it is present the constructor treats it
     * as an AdMarqueeView.
     */
    private final View marqueeView;

    public MarqueeNativeAdView(Context context, ViewGroup parent) {
        super(context,parent);
        marqueeView  = rootView.findViewById(R.id.adMarqueeView);
        if(marqueeView != null){
            AdMarqueeView adMarqueeView = (AdMarqueeView)marqueeView;
            // Style 3 is used together with two gradient arrays of three colors each.
            adMarqueeView.setAdMarqueeViewStyle(3);
            adMarqueeView.setGradientColors(new int[]{-12919553, -569857, -11927743},
                    new int[]{-42663, -786638, -11796484});
        }
    }

    @Override
    public void onVisibilityChange(boolean isVisible) {
        super.onVisibilityChange(isVisible);
        // The marquee is shown only while the ad is visible and hidden in every other case.
        if (isVisible && marqueeView != null) {
            marqueeView.setVisibility(View.VISIBLE);
        } else {
            ViewUtils.hide(marqueeView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_28;
    }


    @Override
    @NonNull
    public View getClickView() {
        // The click view and the default button are the same view, so clicks register on the
        // button alone.
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public TextView getDefaultButton() {
        return rootView.findViewById(R.id.tv_ad_btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.fl_ad_img);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.tv_ad_title);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.tv_ad_desc);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.tv_ad_icon);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.iv_tag);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }
    @Override
    public ImageView getLogoView() {
        // This style has no logo view, so callers always get null.
        return null;
    }
    /**
     * Nothing is released on detach.
     */
    @Override
    protected void onDetach() {


    }
}
