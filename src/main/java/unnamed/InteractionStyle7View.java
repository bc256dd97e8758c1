/*
 * Renders an interaction ad from the ssdk_interction_style_7 layout. As soon as the view is built,
 * it starts two endless animations on the inflated rootView: a steady spin of the light background
 * and a pulse on the ad button. The remaining overrides map layout ids to the roles the base
 * render asks for. The title, logo and default button are not part of this layout and are returned
 * as null. The countdown is shown through the nested CountdownText, which rewrites the text on
 * each tick and hides it once the count drops below zero.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.TextViewHolder;
import com.telmeno.core.R;

public class InteractionStyle7View extends BaseBannerRender {

    private TextView adButton;

    public InteractionStyle7View(Context context, ViewGroup container) {
        super(context, container);
        // Views are looked up on rootView right after super(...). If a view is missing, only its
        // animation is skipped.
        View lightBg = rootView.findViewById(R.id.light_bg);
        if (lightBg != null) {
            // Pivots at 0.5 relative to the view itself, so it spins about its own center through
            // a full 0 to 360 degree turn.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            );
            // One full turn takes 3000 ms and repeats forever (a count of -1). The linear
            // interpolator keeps the speed constant, so there is no visible easing at each turn.
            rotateAnimation.setDuration(3000);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            lightBg.startAnimation(rotateAnimation);
        }

        adButton = rootView.findViewById(R.id.ad_btn);
        if (adButton != null) {
            // Scales from 70% to 105% about the center. REVERSE makes each repeat run backwards,
            // so one full pulse takes 200 ms to grow and 200 ms to shrink, 400 ms in all.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.05f, 0.7f, 1.05f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleAnimation.setDuration(200);
            // The animation is attached with setAnimation and then started explicitly, rather than
            // through startAnimation.
            adButton.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }
    }

    @Override
    protected void bindCountdown() {
        // A fresh CountdownText is created on each bind, wrapping whatever countdown_tv currently
        // resolves to.
        bindCountdownView(new CountdownText(getCountdownText()));
    }

    @NonNull
    @Override
    public View getClickView() {
        // The pulsing ad button doubles as the click target.
        return adButton;
    }

    @Override
    public TextView getCountdownText() {
        return rootView.findViewById(R.id.countdown_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_interction_style_7;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.banner_container);
    }

    @Override
    public View getCloseButton() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getAdTagView() {
        return rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.ad_des);
    }

    @Override
    public TextView getDefaultButton() {
        return null;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    protected int getLayoutType() {
        return 1;
    }

    public static class CountdownText extends TextViewHolder {

        CountdownText(TextView countdownView) {
            super(countdownView);
        }

        @Override
        public void onProgress(int countdownSecond) {
            // The text is rewritten on every tick, negative values included, and only then hidden
            // when the count has gone below zero.
            TextView textView = getTextView();
            if (textView != null) {
                textView.setText(Html.fromHtml(String.format(DecodeUtils.decode(""), countdownSecond)));
            }
            if (countdownSecond < 0) {
                ViewUtils.hide(textView);
            }
        }
    }

}
