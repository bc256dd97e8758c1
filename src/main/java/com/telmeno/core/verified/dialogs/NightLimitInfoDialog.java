/*
 * Supplies the text for a night limit dialog. The content string is filled with the year, month
 * and day from getTargetDate, and confirming notifies the registered AntiAddictionCallback if one
 * is set.
 */
package com.telmeno.core.verified.dialogs;

import android.view.View;

import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.antiaddictionsdk.R;
import com.telmeno.core.api.AntiAddictionAPI;
import com.telmeno.core.api.AntiAddictionCallback;

import java.util.Calendar;

public class NightLimitInfoDialog extends BaseLimitDialog {
    public NightLimitInfoDialog() {
        setOnConfirmClickListener(NightLimitInfoDialog::onConfirmClicked);
    }

    private static void onConfirmClicked(View v) {
        AntiAddictionCallback callback = AntiAddictionAPI.getInstance().getCallback();
        if (callback != null) {
            callback.onLimitConfirmed();
        }
    }

    /**
     * From 22:00 onwards the date moves to the next day. Calendar.add carries into month and year,
     * so 23:00 on a year's last day gives the next year's month 1, day 1, while 21:59 keeps today.
     * The month is shifted by one because Calendar months start at 0.
     */
    private int[] getTargetDate() {
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 22) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return new int[]{ calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH) };
    }

    @Override
    protected String getContentText() {
        int[] date = getTargetDate();
        return AppContextHolder.getContext().getString(R.string.module_anti_addiction_night_limit_content, date[0], date[1], date[2]);
    }

    @Override
    protected String getConfirmText() {
        return AppContextHolder.getContext().getString(R.string.module_anti_addiction_common_btn_confirm);
    }
}
