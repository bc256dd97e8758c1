package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a Kuaishou native ad: texts and an image named after its position id, a plain video view;
 * the views it is bound to report their clicks, and the show once the container is on screen.
 */
public class KsNativeAd {
    private final long posId;

    KsNativeAd(long posId) {
        this.posId = posId;
    }

    public String getAppName() {
        return "Kuaishou app " + posId;
    }

    public String getAppIconUrl() {
        return "http://127.0.0.1/kwad/icon/" + posId + ".png";
    }

    public String getAdDescription() {
        return "Kuaishou native ad " + posId;
    }

    public String getActionDescription() {
        return "Open";
    }

    public String getAdSource() {
        return "Kuaishou";
    }

    /** 1: the ad downloads an app; 2: it opens a page. */
    public int getInteractionType() {
        return 2;
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage("http://127.0.0.1/kwad/image/" + posId + ".png"));
    }

    public View getVideoView(Context context, KSAdVideoPlayConfigImpl config) {
        // A black, empty view, where the SDK returns a view that plays the ad's video.
        View video = new View(context);
        video.setBackgroundColor(Color.BLACK);
        return video;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(KsNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }
}
