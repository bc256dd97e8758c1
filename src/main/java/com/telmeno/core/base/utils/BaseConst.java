/*
 * Holds two shared string constants, decoded once when the class loads.
 */
package com.telmeno.core.base.utils;

import unnamed.DecodeUtils;

public class BaseConst {
    public static final String KEY_START_FROM = DecodeUtils.decode("");

    public static final String CONFIG_JSON_OBJECT = DecodeUtils.decode("");

}
