/*
 * Holds the names of server services as String constants, each produced by DecodeUtils.decode when
 * the interface is initialised. The interface declares no behaviour and only groups these values.
 */
package com.telmeno.core.base.net;

import unnamed.DecodeUtils;

/**
 * Interface fields are implicitly public static final, so each value is computed once and shared
 * by every class that reads or implements the interface.
 */
public interface IServerFunName {
    String MAIN_SERVICE = DecodeUtils.decode("");
    String NEWS_SERVICE = DecodeUtils.decode("");
    String SHENCE_SERVICE = DecodeUtils.decode("");
    String CONFIG_SERVICE = DecodeUtils.decode("");
    String ADP_SERVICE = DecodeUtils.decode("");
    String ADP_ASSIST_SERVICE = DecodeUtils.decode("");
    String ACTIVITY = DecodeUtils.decode("");
    String OPEN_SERVICE = DecodeUtils.decode("");
    String CURRENCY_SERVICE = DecodeUtils.decode("");
    String ACCOUNT_SERVICE = DecodeUtils.decode("");
    String COMMERCE_SDK_SERVICE = DecodeUtils.decode("");
    String COMMERCE_COMMON_SERVICE = DecodeUtils.decode("");
    String COMMERCE_ATTRIBUTION_SERVICE = DecodeUtils.decode("");
    String COMMERCE_DISTRIBUTED_SERVICE = DecodeUtils.decode("");
    String COMMERCE_PAY_SERVICE = DecodeUtils.decode("");
    String COMMERCE_SHENCE_SERVICE = DecodeUtils.decode("");
    String COMMERCE_COIN_SERVICE = DecodeUtils.decode("");
    String COMMERCE_OPEN_SERVICE = DecodeUtils.decode("");
    String COMMERCE_CONTENT_SERVICE = DecodeUtils.decode("");
    String COMMERCE_XMUSTANG_SERVICE = DecodeUtils.decode("");
    String COMMERCE_DATA_SERVICE = DecodeUtils.decode("");
    String COMMERCE_LINK_SERVICE = DecodeUtils.decode("");
}
