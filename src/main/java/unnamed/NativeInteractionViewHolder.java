/*
 * Binds the ssdk_interction_style_3 layout to the view slots BaseBannerRender asks for, resolving
 * each one by id from rootView. The same btn view serves as both the click target and the default
 * button, the logo slot is always null, and getLayoutType reports 1.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;

public class NativeInteractionViewHolder extends BaseBannerRender {
    public NativeInteractionViewHolder(@NonNull Context context, ViewGroup clickView) {
        super(context, clickView);
    }

    @NonNull
    @Override
    public View getClickView() {
        // Clicks are registered on the button only, not the whole card; findViewById returns null
        // if the layout lacks an id, so each getter depends on the layout declaring it.
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public TextView getCountdownText() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_interction_style_3;
    }

    @Override
    public TextView getDefaultButton() {
        return rootView.findViewById(R.id.btn);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // Banner media is placed into banner_container inside the inflated layout.
        return rootView.findViewById(R.id.banner_container);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.des);
    }

    @Override
    public ImageView getLogoView() {
        // This layout has no logo view, so callers must tolerate a null result.
        return null;
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.little_icon);
    }

    @Override
    protected int getLayoutType() {
        return 1;
    }
}
