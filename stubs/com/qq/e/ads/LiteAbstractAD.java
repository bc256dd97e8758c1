package com.qq.e.ads;

import android.util.Log;

import com.qq.e.comm.pi.AdData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the GDT SDK's base of an ad: the ad one request gets (its code id and the bid token it was
 * loaded with), and the bid notices the app sends for it (logged under the tag "GDTAdSdk").
 */
public class LiteAbstractAD implements AdData {
    protected final String codeId;
    protected final String token;
    private final String requestId = UUID.randomUUID().toString();

    public LiteAbstractAD(String codeId, String token) {
        this.codeId = codeId;
        this.token = token;
    }

    /** The stand-in runs no auction of its own: an ad has no price. */
    @Override
    public int getECPM() {
        return -1;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        return info;
    }

    /**
     * This only logs, for win and loss alike, while the GDT SDK's ad reports the bid result to its
     * ad server.
     */
    public void sendWinNotification(int price) {
        Log.i("GDTAdSdk", codeId + " win " + price);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        Log.i("GDTAdSdk", codeId + " loss " + price + " " + reason + " " + adnId);
    }
}
