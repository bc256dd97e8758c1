package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The draw-video style of a native ad: its video fills the view, its title, description and button stand on a
 * gradient at the bottom; the button takes the clicks.
 */
public class VideoDrawStyleHolder implements AdView2 {
    private final FrameLayout view;
    private final LinearLayout info;
    private final TextView title;
    private final TextView description;
    private final TextView button;
    private final ImageView adTag;

    public VideoDrawStyleHolder(Context context, ViewGroup container) {
        view = new FrameLayout(context);
        info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        description = new TextView(context);
        button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.rgb(255, 90, 60));
        button.setTextColor(Color.WHITE);
        adTag = new ImageView(context);
        info.addView(adTag, new LinearLayout.LayoutParams(-2, -2));
        info.addView(title);
        info.addView(description);
        info.addView(button, new LinearLayout.LayoutParams(-1, -2));
        view.addView(info, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        setGradientColors(new int[]{Color.TRANSPARENT, Color.argb(160, 0, 0, 0)});
        setTextColor(Color.WHITE);
    }

    public void setGradientColors(int[] colors) {
        info.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors));
    }

    public void setTextColor(int color) {
        title.setTextColor(color);
        description.setTextColor(color);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void bindAd(AdDisplay<?> adDisplay) {
        View video = adDisplay.getAdView();
        if (video != null) {
            ViewUtils.removeView(video);
            view.addView(video, 0, new FrameLayout.LayoutParams(-1, -1));
        }
        adTag.setImageResource(adDisplay.getAdTagResId());
        title.setText(adDisplay.getTitle());
        description.setText(adDisplay.getDescription());
        button.setText(adDisplay.getButtonText());
        adDisplay.registerView(view, button);
    }
}
