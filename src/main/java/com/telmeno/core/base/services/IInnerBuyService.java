/*
 * Adds nothing to IModuleService; its type alone lets the service be looked up.
 */
package com.telmeno.core.base.services;

import com.telmeno.core.base.services.base.IModuleService;

public interface IInnerBuyService extends IModuleService {
}
