package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Stand-in for the GDT SDK's banner: a real view showing the ad's code id. Exposure when it comes on the
 * window, a click on it is the ad's click.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String codeId;
    private final LiteAbstractAD ad;
    private final UnifiedBannerADListener listener;
    private boolean loaded;

    public UnifiedBannerView(Activity activity, String codeId, UnifiedBannerADListener listener) {
        this(activity, codeId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String codeId, UnifiedBannerADListener listener,
                             Map<String, String> params, String token) {
        super(activity);
        this.codeId = codeId;
        this.ad = new LiteAbstractAD(codeId, token);
        this.listener = listener;
        TextView text = new TextView(activity);
        text.setText("AD " + codeId);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.LTGRAY);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> listener.onADClicked());
    }

    /**
     * The interval is ignored here and the banner never reloads, while the GDT SDK's banner
     * rotates to a new ad at that interval.
     */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        GDTAdSdk.post(() -> {
            AdError error = GDTAdSdk.serve(codeId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADReceive();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            listener.onADExposure();
        }
    }

    public int getECPM() {
        return ad.getECPM();
    }

    public String getECPMLevel() {
        return ad.getECPMLevel();
    }

    public Map<String, Object> getExtraInfo() {
        return ad.getExtraInfo();
    }

    public void sendWinNotification(int price) {
        ad.sendWinNotification(price);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        ad.sendLossNotification(price, reason, adnId);
    }

    public void destroy() {
        loaded = false;
    }
}
