package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the GDT SDK's self-render native request: loads the ads' data, the app draws them. */
public class NativeUnifiedAD {
    private final String codeId;
    private final NativeADUnifiedListener listener;
    private final String token;

    public NativeUnifiedAD(Context context, String codeId, NativeADUnifiedListener listener) {
        this(context, codeId, listener, null);
    }

    public NativeUnifiedAD(Context context, String codeId, NativeADUnifiedListener listener, String token) {
        this.codeId = codeId;
        this.listener = listener;
        this.token = token;
    }

    public void loadData(int count) {
        GDTAdSdk.post(() -> {
            AdError error = GDTAdSdk.serve(codeId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeUnifiedADData(codeId, token));
            }
            listener.onADLoaded(ads);
        });
    }
}
