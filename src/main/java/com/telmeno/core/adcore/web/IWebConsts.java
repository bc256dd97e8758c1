/*
 * Groups string keys and names into nested interfaces, plus four integer tip types. Every string
 * comes from DecodeUtils when its interface is first initialized, while the TipType values are
 * plain literals.
 */
package com.telmeno.core.adcore.web;

import unnamed.DecodeUtils;

public interface IWebConsts {

    /**
     * Interface fields are implicitly public static final, but these call a method, so they are
     * not compile-time constants and can't serve as switch case labels or annotation values.
     */
    interface Key{
        String KEY_PHEAD = DecodeUtils.decode("");
        String KEY_DATA = DecodeUtils.decode("");
        String KEY_AD_HEAD = DecodeUtils.decode("");
    }

    /**
     * Each value is resolved when JS is first touched and is not inlined into callers, so a change
     * in decoding reaches them without recompiling those callers.
     */
    interface JS{
        String METHOD_GET_H5_DATA = DecodeUtils.decode("") ;
        String METHOD_REFRESH = DecodeUtils.decode("");
        String METHOD_ON_BACKPRESSED = DecodeUtils.decode("");
        String METHOD_ON_NOTIFY_WEB_MESSAGE = DecodeUtils.decode("");
        String METHOD_ON_RESUME = DecodeUtils.decode("");
        String METHOD_ON_PAUSE = DecodeUtils.decode("");
        String METHOD_HANDLE_EVENT = DecodeUtils.decode("");
        String METHOD_CLOSEAD = DecodeUtils.decode("");
        String METHOD_SDK_AD_LISTENER = DecodeUtils.decode("");
        String METHOD_AD_VIEW_LISTENER = DecodeUtils.decode("");
    }

    interface ParamsKey{
        String TITLE = DecodeUtils.decode("");
        String URL = DecodeUtils.decode("");
        String WITHHEAD = DecodeUtils.decode("");
        String USEPOST = DecodeUtils.decode("");
        String SHOW_TOOLBAR = DecodeUtils.decode("");
        String BACK_LAUNCH_PARAMS = DecodeUtils.decode("");
        String TAKEOVER_BACK_PRESSED = DecodeUtils.decode("");
        String CALL_BACK_WHEN_RESUM_AND_PAUSE = DecodeUtils.decode("");
        String IS_FULL_SCREEN = DecodeUtils.decode("");
        String SHOW_TITLE = DecodeUtils.decode("");
        String POST_DATA = DecodeUtils.decode("");
        String CONTROL_PAGE_BACK = DecodeUtils.decode("");
        String SHARE_ACTION = DecodeUtils.decode("");
        String INJECT_JS = DecodeUtils.decode("");
        String INJECT_JSInterface = DecodeUtils.decode("");
        String IS_SHOW_PROGRESS_BAR = DecodeUtils.decode("");
        String WHEN_LOGIN_RELOAD_PAGE = DecodeUtils.decode("");
        String STYLE = DecodeUtils.decode("");
        String EXTRA_PARAM = DecodeUtils.decode("");
        String START_FROM = DecodeUtils.decode("");
        String AD_ID = DecodeUtils.decode("");
        String ACTIONBAR_COLOR = DecodeUtils.decode("");
        String ACTIONBAR_TITLE_COLOR= DecodeUtils.decode("");
        String BACK_ICON_LIGHT= DecodeUtils.decode("");
        String STATUS_BAR_LIGHT= DecodeUtils.decode("");
    }


    /**
     * These are compile-time constants, so javac inlines them into callers and a changed value
     * needs callers recompiled. The show and hide pairs use 1/2 and 3/4, and all four values are
     * distinct.
     */
    interface TipType{
        int SHOW_ENERGY_COUNTDOWN_TIP = 1;
        int HIDE_ENERGY_COUNTDOWN_TIP = 2;
        int SHOW_ENERGY_COUNTDOWN_CLOSE_TIP = 3;
        int HIDE_ENERGY_COUNTDOWN_CLOSE_TIP = 4;
    }

}
