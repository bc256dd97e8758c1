package com.xmile.hongbao.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AdDisplay;
import unnamed.AdView2;

/** The app's own render of a feed ad: the ad's title and description on a card that reports its clicks. */
public class FeedAdRender implements AdView2 {
    private final LinearLayout view;
    private final TextView title;
    private final TextView description;

    public FeedAdRender(Activity activity, ViewGroup container) {
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.rgb(255, 243, 224));
        view.setPadding(24, 16, 24, 16);
        title = new TextView(activity);
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setTextSize(18);
        description = new TextView(activity);
        description.setTextColor(Color.rgb(97, 97, 97));
        view.addView(title);
        view.addView(description);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void bindAd(AdDisplay<?> adDisplay) {
        title.setText(adDisplay.getTitle());
        description.setText(adDisplay.getDescription());
        view.setOnClickListener(v -> adDisplay.notifyAdClicked());
        adDisplay.notifyAdShown();
    }
}
