package com.telmeno.core.gdtcore;

import com.telmeno.core.R;
import com.telmeno.core.adcore.core.AppContextHolder;

import unnamed.AdConfig;

/** The GDT (Tencent) ad source: the app's id at GDT is a setting (R.string.gdt_app_id). */
public class GDTSource extends AdConfig {
    /** The source type the ad config names GDT sources by. */
    public static final String TYPE = "GDT";

    public GDTSource() {
        super(TYPE);
    }

    public String getAppId() {
        return AppContextHolder.getContext().getString(R.string.gdt_app_id);
    }
}
