/*
 * Banner render with a pulsing call-to-action. The constructor finds the bottom button in rootView
 * and starts an endless scale animation on it. The remaining getters map the base render's view
 * slots to ids in ssdk_interction_style_8, and return null for the logo.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;

/**
 * 呼吸按钮样式
 */
public class PulsingButtonBanner extends BaseBannerRender {
    /**
     * Looked up once in the constructor, so rootView must already be set by the time super
     * returns.
     */
    private final TextView actionButton;

    public PulsingButtonBanner( Context context, ViewGroup adContainer) {
        super(context, adContainer);
        actionButton = rootView.findViewById(R.id.bottom_btn);

        // Scales between 0.9 and 1.05 on both axes, pivoting on the view's own centre (0.5
        // relative to itself).
        ScaleAnimation  scaleAnim = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // REVERSE with INFINITE repeats ping-pongs forever: 200 ms growing, then 200 ms shrinking,
        // for one full pulse every 400 ms.
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setRepeatCount(Animation.INFINITE);
        scaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnim.setDuration(200);
        actionButton.setAnimation(scaleAnim);
        scaleAnim.start();

    }

    @Override
    protected int getLayoutType() {
        return 1;
    }

    @NonNull
    @Override
    public View getClickView() {
        // The pulsing button is the click target.
        return getDefaultButton();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_interction_style_8;
    }

    @Override
    public TextView getDefaultButton() {
        return actionButton;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    /**
     * 获取关闭按钮
     */
    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public TextView getCountdownText() {
        return rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.title);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.sub_title);
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.icon);
    }

    @Override
    public ImageView getLogoView() {
        // This style has no logo view; callers must handle null.
        return null;
    }


}
