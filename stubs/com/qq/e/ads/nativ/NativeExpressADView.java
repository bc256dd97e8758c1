package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.pi.AdData;

import java.util.Map;

/**
 * Stand-in for the GDT SDK's native express ad: a real view of the requested width (dp) showing the ad's
 * code id. render() lays it out; exposure when it comes on the window; a click on it is the ad's click.
 */
public class NativeExpressADView extends FrameLayout {
    private final String codeId;
    private final LiteAbstractAD ad;
    private final NativeExpressAD.NativeExpressADListener listener;
    private final int widthDp;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, String codeId, String token,
                        NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.codeId = codeId;
        this.ad = new LiteAbstractAD(codeId, token);
        this.listener = listener;
        this.widthDp = size.width;
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public void render() {
        TextView text = new TextView(getContext());
        text.setText("AD " + codeId);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.LTGRAY);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, getResources().getDisplayMetrics());
        addView(text, new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        listener.onRenderSuccess(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!destroyed) {
            listener.onADExposure(this);
        }
    }

    public AdData getBoundData() {
        return ad;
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
        destroyed = true;
        removeAllViews();
    }
}
