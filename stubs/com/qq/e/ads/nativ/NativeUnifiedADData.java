package com.qq.e.ads.nativ;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the GDT SDK's self-render native ad: its data, named after the code id it was loaded for.
 * Bound to the app's view, it reports the exposure when the view is on the window and a click on a click view.
 */
public class NativeUnifiedADData extends LiteAbstractAD {
    private NativeADEventListener listener;

    NativeUnifiedADData(String codeId, String token) {
        super(codeId, token);
    }

    public String getTitle() {
        return "GDT ad " + codeId;
    }

    public String getDesc() {
        return "The ad of code id " + codeId;
    }

    public String getIconUrl() {
        return "http://127.0.0.1/gdt/icon/" + codeId + ".png";
    }

    public List<String> getImgList() {
        return Collections.singletonList("http://127.0.0.1/gdt/image/" + codeId + ".png");
    }

    public String getButtonText() {
        return "Open";
    }

    public boolean isAppAd() {
        return true;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /**
     * This takes any ViewGroup, while the GDT SDK's method also takes a context, a
     * NativeAdContainer as the container and layout params for the ad logo.
     */
    public void bindAdToView(ViewGroup container, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onADClicked());
        }
        if (container.isAttachedToWindow()) {
            listener.onADExposed();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                container.removeOnAttachStateChangeListener(this);
                listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** The advertised app's details a download ad must show. */
    public AppMiitInfo getAppMiitInfo() {
        return new AppMiitInfo();
    }

    public void resume() {
    }

    public void destroy() {
    }

    public class AppMiitInfo {
        public String getVersionName() {
            return "1.0";
        }

        public String getAuthorName() {
            return "Advertiser " + codeId;
        }

        public String getPrivacyAgreement() {
            return "http://127.0.0.1/privacy/" + codeId;
        }

        public String getPermissionsUrl() {
            return "http://127.0.0.1/permissions/" + codeId;
        }
    }
}
