/*
 * Receives the outcome of a user-info request.
 */
package com.telmeno.core;

import com.telmeno.core.base.common.account.UserInfoBean;

/**
 * Exactly one of the two methods is called per request.
 */
public interface UserInfoCallback {
    void onSuccess(UserInfoBean user);

    void onFail(String message);
}
