/*
 * Base for ad views. It inflates the layout id of the subclass, detached from the parent, keeps
 * the navigator for subclasses, and offers typed lookups inside that root. Because getLayoutId
 * runs inside this constructor, it must not depend on fields of the subclass.
 */
package com.telmeno.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.telmeno.core.base.beans.AdModuleExcitationBean;

/**
 * 广告基类
 */
public abstract class BaseAdView {
    PageNavigator listener;
    private final View view;
    public BaseAdView(Context context, ViewGroup parent, PageNavigator listener) {
        this.listener = listener;
        this.view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
    }
    /**
     * Both lookups cast without checks, so asking for the wrong type fails with ClassCastException
     * at the caller, not here.
     */
    public <T extends View> T findView(@IdRes int resId) {
        if (view == null) {
            return null;
        }
        return view.findViewById(resId);
    }
    public <T extends ViewGroup> T getRootView() {
        return (T)view;
    }
    public abstract void bindData(AdModuleExcitationBean info);
    @LayoutRes
    abstract int getLayoutId();
}
