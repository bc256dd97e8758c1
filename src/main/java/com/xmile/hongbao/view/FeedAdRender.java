/*
 * Builds a vertical card in code, with a close label above the title and description. On bindAd it
 * fills the texts from the ad and hands the whole card to the ad both as its root and as its only
 * click view. Tapping the close label removes the card through ViewUtils and then reports the
 * close to the ad.
 */
package com.xmile.hongbao.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;

import unnamed.AdDisplay;
import unnamed.AdView2;
import unnamed.ViewUtils;

/**
 * The app's own render of a feed ad: the ad's title and description on a card that the network binds for its
 * show and clicks, with a close control that closes the ad.
 */
public class FeedAdRender implements AdView2 {
    private final LinearLayout view;
    private final TextView title;
    private final TextView description;
    private final TextView close;

    public FeedAdRender(Activity activity, ViewGroup container) {
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.rgb(255, 243, 224));
        // setPadding takes raw pixels while setTextSize below takes sp, so the card's inset does
        // not scale with screen density but the title's text does.
        view.setPadding(24, 16, 24, 16);
        close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.rgb(97, 97, 97));
        close.setGravity(Gravity.END);
        title = new TextView(activity);
        title.setTextColor(Color.rgb(33, 33, 33));
        title.setTextSize(18);
        description = new TextView(activity);
        description.setTextColor(Color.rgb(97, 97, 97));
        // The order of addView sets the on-screen order: close on top, then title, then
        // description.
        view.addView(close);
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
        close.setOnClickListener(v -> {
            ViewUtils.removeView(view);
            adDisplay.notifyAdClosed();
        });
        // The card is passed both as root and as the single entry of the click list.
        adDisplay.bindInteraction(view, Collections.singletonList(view));
    }
}
