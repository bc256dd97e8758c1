package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/** The stand-in's common part of a CSJ ad (see TTAdSdk): the slot it was made from, and its plain views. */
abstract class TTAd {
    final AdSlot slot;
    final Context context;

    TTAd(AdSlot slot, Context context) {
        this.slot = slot;
        this.context = context;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("code_id", slot.codeId);
        info.put("adm", slot.bidAdm);
        return info;
    }

    /**
     * The listener is ignored because this stub downloads nothing, unlike the CSJ SDK, which
     * reports a download ad's progress to it.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * The value is always 3 in this stub, whereas the CSJ SDK returns the ad's own type, for
     * example INTERACTION_TYPE_DOWNLOAD.
     */
    public int getInteractionType() {
        return 3;
    }

    /** A plain view of the ad: its text on a solid colour. */
    TextView label(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Runs shown once the view is on the screen. */
    static void whenShown(View view, Runnable shown) {
        if (view.isAttachedToWindow()) {
            TTAdNative.post(shown);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
