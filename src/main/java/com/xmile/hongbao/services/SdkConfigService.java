/*
 * Implements the SDK's config service for this app: initialisation does nothing, and both count
 * queries ignore the context and always return zero.
 */
package com.xmile.hongbao.services;

import android.app.Application;
import android.content.Context;

import com.telmeno.core.base.services.ISdkConfigService;

/** The app keeps no per-user ad show or click counts. */
public class SdkConfigService implements ISdkConfigService {
    @Override
    public void init(Application application) {
    }

    @Override
    public int getAdShowTimes(Context context) {
        return 0;
    }

    @Override
    public int getAdClickTimes(Context context) {
        return 0;
    }
}
