/*
 * Receives the WeChat user on a successful login or a message on failure.
 */
package com.telmeno.core.base.wx;

/** The outcome of a WeChat login. */
public interface IWxLoginResultCallback {
    void onLoginSuccess(WxUserInfo wxUserInfo);

    void onLoginFail(String message);
}
