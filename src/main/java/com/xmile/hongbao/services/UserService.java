package com.xmile.hongbao.services;

import android.app.Application;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.utils.device.AppUtils;

/** This app's user: no WeChat account yet; attributed when first installed. */
public class UserService implements IUserService {
    /**
     * Null until init runs.
     */
    private Application application;

    @Override
    public void init(Application application) {
        this.application = application;
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return null;
    }

    @Override
    public long getUserAttributionTime() {
        return AppUtils.getUserInstallTime(application);
    }
}
