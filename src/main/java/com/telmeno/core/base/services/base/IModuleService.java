/*
 * Declares the single init call each service receives, with the host Application.
 */
package com.telmeno.core.base.services.base;

import android.app.Application;

/** A service the host app hands to the SDK; {@link com.telmeno.core.base.services.ModuleService} creates and starts it. */
public interface IModuleService {
    void init(Application application);
}
