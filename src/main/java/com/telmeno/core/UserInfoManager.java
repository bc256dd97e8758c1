/*
 * Keeps the latest user info from the server and runs four account requests through
 * FeedbackNetController. Every request except the plain fetch first posts a start UserEvent. On
 * success it parses the JSON response into a UserInfoBean, stores it and posts a success event
 * carrying it; on failure it posts a failure event. The fetch reports to a request listener
 * instead of EventBus, and updateAccount also calls its callback on the UI thread.
 */
package com.telmeno.core;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.telmeno.core.base.common.account.CoinBean;
import com.telmeno.core.base.common.account.UserEvent;
import com.telmeno.core.base.common.account.UserInfoBean;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.net.NetRequestNotify;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoManager {
    private static UserInfoManager instance;
    private Context appContext;
    private FeedbackNetController netClient;
    private volatile UserInfoBean userInfo;

    private UserInfoManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.netClient = new FeedbackNetController(this.appContext);
    }

    /**
     * Double-checked creation; only the first caller's context is used, reduced to its application
     * context.
     */
    public static UserInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager(context);
                }
            }
        }
        return instance;
    }

    private void saveUserInfo(UserInfoBean user) {
        // A null parse result is ignored, so the earlier user info is kept.
        if (user == null) {
            return;
        }
        synchronized (CoinBean.class) {
            this.userInfo = user;
        }
    }

    public void fetchUserInfo(final ICommonRequestListener<UserInfoBean> listener) {
        this.netClient.fetchConfig(response -> onFetchSuccess(listener, response), error -> onFetchFail(listener, error));
    }

    private void onFetchSuccess(ICommonRequestListener listener, JSONObject response) {
        UserInfoBean user = JSON.parseObject(response.toString(), UserInfoBean.class);
        // The listener is still notified when parsing gives null, because saveUserInfo only skips
        // storing it.
        saveUserInfo(user);
        NetRequestNotify.success(listener, user);
    }

    private static void onFetchFail(ICommonRequestListener listener, VolleyError error) {
        NetRequestNotify.error(listener, error.getMessage());
    }

    /**
     * Posts 21 before the request, then 22 with the user on success or 23 on failure.
     */
    public void bindAccount(int identityType, int rawType, String token) {
        EventBus.getDefault().post(new UserEvent(21));
        this.netClient.submitReport(identityType, rawType, token, response -> onBindSuccess(response), error -> onBindFail(error));
    }

    private void onBindSuccess(JSONObject response) {
        UserInfoBean user = JSON.parseObject(response.toString(), UserInfoBean.class);
        saveUserInfo(user);
        EventBus.getDefault().post(new UserEvent(22, user));
    }

    private static void onBindFail(VolleyError error) {
        EventBus.getDefault().post(new UserEvent(23));
    }

    /**
     * Posts 11 before the request, then 12 or 13; the callback, if given, runs on the UI thread
     * after the matching event is posted.
     */
    public void updateAccount(int identityType, int rawType, String token, final UserInfoCallback callback) {
        EventBus.getDefault().post(new UserEvent(11));
        this.netClient.submitFeedback(identityType, rawType, token, response -> onUpdateSuccess(callback, response), error -> onUpdateFail(callback, error));
    }

    private void onUpdateSuccess(final UserInfoCallback callback, JSONObject response) {
        final UserInfoBean user = JSON.parseObject(response.toString(), UserInfoBean.class);
        saveUserInfo(user);
        EventBus.getDefault().post(new UserEvent(12, user));
        if (callback != null) {
            ThreadUtils.runInUIThread(() -> notifyUpdateSuccess(callback, user));
        }
    }

    private static void notifyUpdateSuccess(UserInfoCallback callback, UserInfoBean user) {
        callback.onSuccess(user);
    }

    private static void onUpdateFail(final UserInfoCallback callback, final VolleyError error) {
        EventBus.getDefault().post(new UserEvent(13, error.getMessage()));
        if (callback != null) {
            ThreadUtils.runInUIThread(() -> notifyUpdateFail(callback, error));
        }
    }

    private static void notifyUpdateFail(UserInfoCallback callback, VolleyError error) {
        callback.onFail(error.getMessage());
    }

    /**
     * Uses the same fetchConfig request as fetchUserInfo, so the response replaces the stored
     * user; only the events posted (1, 2 and 3) differ.
     */
    public void logout() {
        EventBus.getDefault().post(new UserEvent(1));
        this.netClient.fetchConfig(response -> onLogoutSuccess(response), error -> onLogoutFail(error));
    }

    private void onLogoutSuccess(JSONObject response) {
        UserInfoBean user = JSON.parseObject(response.toString(), UserInfoBean.class);
        saveUserInfo(user);
        EventBus.getDefault().post(new UserEvent(2, user));
    }

    private static void onLogoutFail(VolleyError error) {
        EventBus.getDefault().post(new UserEvent(3));
    }
}
