/*
 * Asks the cn.shuzilm SDK for an OAID and reports to the callback at most once: the id, -1 for an
 * empty or rejected id, or 500 if nothing arrives within 3 seconds. Whichever comes first, the
 * timeout or the SDK listener, takes the callback and clears it under the object lock, so the
 * other finds null and reports nothing. requestOaid starts the timer, initializes and configures
 * the SDK, then asks for the id on a worker thread after 200 ms.
 */
package com.telmeno.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import unnamed.DecodeUtils;

/**
 * 通过 cn.shuzilm SDK 获取 OAID
 */
public class OaidFetcher {

    private Handler handler;
    private Runnable timeoutTask;
    private OaidCallback callback;

    public OaidFetcher(OaidCallback oaidCallback) {
        this.callback = oaidCallback;
    }



    public interface OaidCallback {
        public void OnOAIDAvalid(@NonNull  String OAID);
        public void OnError(int error);
    }

    /**
     * Synchronized with the listener's hand-off block, so only one side ever gets the callback.
     */
    private synchronized void onTimeout() {
        if (callback == null) {
            return;
        }
        callback.OnError(500);
        LogUtils.loge(null, DecodeUtils.decode(""));
        callback = null;
    }

    public void requestOaid(Context context, String appSecretKey){
        // The timeout runs on the main thread.
        handler = new Handler(Looper.getMainLooper());
        timeoutTask = () -> OaidFetcher.this.onTimeout();
        /*超时推出,3秒*/
        handler.postDelayed(timeoutTask, 3000);
        /*初始化*/
        Main.init(context, appSecretKey);
        /*设置拉取配置*/
        Main.setConfig(DecodeUtils.decode(""), DecodeUtils.decode(""));
        Main.setConfig(DecodeUtils.decode(""),DecodeUtils.decode(""));

        // The id request runs 200 ms after init and config, off the calling thread.
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String id) {
                        OaidCallback callback;
                        synchronized (OaidFetcher.this) { // the timeout takes the callback on the main thread
                            callback = OaidFetcher.this.callback;
                            OaidFetcher.this.callback = null;
                        }
                        // Cancels the pending timeout so it cannot fire after a result; if it
                        // already fired, callback is null here and nothing more is reported.
                        if (handler != null) {
                            handler.removeCallbacks(timeoutTask);
                            timeoutTask = null;
                            handler = null;
                        }

                        /*处理result*/
                        if ( TextUtils.isEmpty(id)
                                || DecodeUtils.decode("").equals(id)
                                || DecodeUtils.decode("").equals(id)
                                || DecodeUtils.decode("").equals(id)) {
                            // An empty id or one matching any of three rejected values counts as
                            // failure and is reported as -1.
                            String msg = DecodeUtils.decode("")
                                    + id;
                            LogUtils.loge(null, msg);
                            if (callback != null) {
                                callback.OnError( -1);
                            }
                        } else {
                            String msg = DecodeUtils.decode("")
                                    + id;
                            LogUtils.loge(null, msg);

                            if (callback != null) {
                                callback.OnOAIDAvalid(id);
                            }
                        }
                    }
                });
            }
        }, 200);


    }
}
