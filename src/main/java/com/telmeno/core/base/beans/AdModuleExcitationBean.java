package com.telmeno.core.base.beans;

/** The data an ad-module page view binds. */
public class AdModuleExcitationBean {
}
