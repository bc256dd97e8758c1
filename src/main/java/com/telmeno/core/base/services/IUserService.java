/*
 * Declares a service that gives the WeChat login result and the user's attribution time.
 */
package com.telmeno.core.base.services;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.base.IModuleService;

public interface IUserService extends IModuleService {
    WxUserLoginResult getWxUserInfo();

    long getUserAttributionTime();
}
