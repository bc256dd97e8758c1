/*
 * Shows the anti-addiction limit dialogs in a plain Activity and checks their texts. The new-minor
 * notice has a confirm-and-exit button that calls the AntiAddictionAPI callback and dismisses the
 * dialog. The holiday notice has a plain confirm, and the night notice shows a date that depends
 * on the current hour.
 */
package com.telmeno.core.verified.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.antiaddictionsdk.R;
import com.telmeno.core.api.AntiAddictionAPI;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LimitDialogsTest {
    private Activity activity;

    private TextView show(BaseLimitDialog dialog, int id) {
        // Uses the framework FragmentManager; executePendingTransactions applies the show now so
        // that getView() is not null.
        dialog.show(activity.getFragmentManager(), "limit");
        activity.getFragmentManager().executePendingTransactions();
        return dialog.getView().findViewById(id);
    }

    @Test
    public void noticesShowTheirLimitAndConfirmReachesTheCallback() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.init(activity);
        int[] confirmed = {0};
        // The counter records each confirm that reaches the API callback.
        AntiAddictionAPI.getInstance().setCallback(() -> confirmed[0]++);

        BaseLimitDialog minor = TimeLimitInfoDialog.create(TimeLimitInfoDialog.LimitType.typeNewLimit);
        assertEquals(activity.getString(R.string.module_anti_addiction_new_minor_limit_content), show(minor, R.id.tv_content).getText().toString());
        TextView confirm = minor.getView().findViewById(R.id.btn_confirm);
        assertEquals(activity.getString(R.string.module_anti_addiction_common_btn_confirm_and_exit), confirm.getText().toString());
        confirm.performClick();
        // The dismissal is a fragment transaction too, so it is run before isAdded is checked.
        activity.getFragmentManager().executePendingTransactions();
        assertEquals(1, confirmed[0]);
        assertFalse(minor.isAdded());

        BaseLimitDialog holiday = TimeLimitInfoDialog.create(TimeLimitInfoDialog.LimitType.typeHoliday);
        assertEquals(activity.getString(R.string.module_anti_addiction_three_hours_limit_content), show(holiday, R.id.tv_content).getText().toString());
        assertEquals(activity.getString(R.string.module_anti_addiction_common_btn_confirm), ((TextView) holiday.getView().findViewById(R.id.btn_confirm)).getText().toString());
        holiday.dismiss();

        String night = show(new NightLimitInfoDialog(), R.id.tv_content).getText().toString();
        Calendar day = Calendar.getInstance();
        // From 22:00 on, the expected date is the next day, so a run at 23:00 looks for tomorrow's
        // date; Calendar.MONTH is zero-based, hence the + 1.
        if (day.get(Calendar.HOUR_OF_DAY) >= 22) day.add(Calendar.DAY_OF_YEAR, 1);
        assertTrue(night, night.contains(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日"));
    }
}
