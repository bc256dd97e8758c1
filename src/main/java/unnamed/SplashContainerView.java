package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A self-rendered native ad shown as the splash: the ad's title, description and button filling the container,
 * with a skip control that counts down; skip or the countdown's end closes the ad.
 */
public class SplashContainerView implements AdView2 {
    private static final int COUNTDOWN_SECONDS = 5;
    private final ViewGroup container;
    private final FrameLayout frameView;
    private final LinearLayout rootView;
    private final TextView titleView;
    private final TextView descView;
    private final TextView buttonView;
    private final TextView skipView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdDisplay<?> adDisplay;
    private int secondsLeft = COUNTDOWN_SECONDS;

    public SplashContainerView(Context context, ViewGroup container) {
        this.container = container;
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER);
        rootView.setBackgroundColor(Color.WHITE);
        titleView = addText(context, 24);
        descView = addText(context, 16);
        buttonView = addText(context, 18);
        buttonView.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        buttonView.setTextColor(Color.WHITE);
        frameView = new FrameLayout(context);
        frameView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameView.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        skipView = new TextView(context);
        skipView.setTextColor(Color.WHITE);
        skipView.setBackgroundColor(Color.DKGRAY);
        skipView.setPadding(24, 12, 24, 12);
        skipView.setOnClickListener(v -> close());
        frameView.addView(skipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    private TextView addText(Context context, int sizeSp) {
        TextView text = new TextView(context);
        text.setTextSize(sizeSp);
        text.setTextColor(Color.BLACK);
        text.setGravity(Gravity.CENTER);
        rootView.addView(text);
        return text;
    }

    @Override
    public View getView() {
        return frameView;
    }

    @Override
    public void bindAd(AdDisplay<?> adDisplay) {
        titleView.setText(adDisplay.getTitle());
        descView.setText(adDisplay.getDescription());
        buttonView.setText(adDisplay.getButtonText());
        adDisplay.bindInteraction(rootView, Arrays.asList(rootView, buttonView));
        this.adDisplay = adDisplay;
        tick();
    }

    /** Shows the seconds left each second; at 0 the splash closes. */
    private void tick() {
        if (secondsLeft <= 0) {
            close();
            return;
        }
        skipView.setText("跳过 " + secondsLeft--);
        handler.postDelayed(this::tick, 1000);
    }

    /** Ends the splash through the ad's own close. */
    private void close() {
        release();
        if (adDisplay != null) {
            AdDisplay<?> closing = adDisplay;
            adDisplay = null;
            closing.notifyAdClosed();
        }
    }

    /** Takes the splash out of the container. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        container.removeView(frameView);
    }
}
