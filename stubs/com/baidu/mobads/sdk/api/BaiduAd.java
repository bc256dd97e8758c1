package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Baidu ad SDK's ad server and the ad it serves (an outside ad service): it serves a code id
 * made of digits, at the eCPM level (cents) a buyer offered for that id (none without an offer); other ids get
 * no ad. It answers a load on a later turn of the main looper. The bid results the app reports back are logged under the tag "BaiduMobAds".
 */
public class BaiduAd {
    static final String TAG = "BaiduMobAds";
    static final int NO_AD = 100;
    private static final Map<String, String> offers = new ConcurrentHashMap<>();
    final String codeId;
    private final String ecpmLevel;

    BaiduAd(String codeId) {
        this.codeId = codeId;
        this.ecpmLevel = codeId == null ? null : offers.get(codeId);
    }

    /** A buyer bids ecpmLevel (cents) for the code id's ads. */
    public static void offer(String codeId, String ecpmLevel) {
        offers.put(codeId, ecpmLevel);
    }

    boolean served() {
        return codeId != null && codeId.matches("\\d+");
    }

    String noAd() {
        return "no ad for code id " + codeId;
    }

    /** Answers a load on the main looper's next turn, as the SDK answers from its network. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public String getECPMLevel() {
        return ecpmLevel;
    }

    public void biddingSuccess(String ecpmLevel) {
        Log.i(TAG, codeId + " win " + ecpmLevel);
    }

    public void biddingFail(String priceTag, HashMap<String, Object> winnerInfo) {
        Log.i(TAG, codeId + " loss " + priceTag + " " + winnerInfo);
    }

    /** The ad's own view: a coloured label with its code id. */
    TextView label(Context context, String kind) {
        TextView view = new TextView(context);
        view.setText("Baidu " + kind + " " + codeId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(41, 98, 255));
        return view;
    }

    /** The view reports its clicks, and the show once it is on screen. */
    static void track(View view, Runnable shown, Runnable clicked) {
        view.setOnClickListener(v -> clicked.run());
        if (view.isAttachedToWindow()) {
            shown.run();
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
