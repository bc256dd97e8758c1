package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/** A self-rendered native ad shown as the splash: the ad's title, description and button filling the container. */
public class SplashContainerView implements AdView2 {
    private final ViewGroup container;
    private final LinearLayout rootView;
    private final TextView titleView;
    private final TextView descView;
    private final TextView buttonView;

    public SplashContainerView(Context context, ViewGroup container) {
        this.container = container;
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER);
        rootView.setBackgroundColor(Color.WHITE);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = addText(context, 24);
        descView = addText(context, 16);
        buttonView = addText(context, 18);
        buttonView.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        buttonView.setTextColor(Color.WHITE);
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
        return rootView;
    }

    @Override
    public void bindAd(AdDisplay<?> adDisplay) {
        titleView.setText(adDisplay.getTitle());
        descView.setText(adDisplay.getDescription());
        buttonView.setText(adDisplay.getButtonText());
        adDisplay.bindInteraction(rootView, Arrays.asList(rootView, buttonView));
    }

    /** Takes the splash out of the container. */
    public void release() {
        container.removeView(rootView);
    }
}
