package com.telmeno.core.adcore.web;

/** The web page in style 1. */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
