/*
 * Supplies the text for a play-time limit dialog, choosing the message by LimitType at
 * construction. ContentFactory maps holiday to the three-hours text, normal day to the
 * one-and-a-half-hour text, and every other value, typeNewLimit included, to the new-minor text.
 * getConfirmText uses the common confirm label unless the chosen content names its own string
 * resource. Confirming notifies the AntiAddictionCallback if one is registered.
 */
package com.telmeno.core.verified.dialogs;

import android.content.Context;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import com.telmeno.core.adcore.core.AppContextHolder;
import com.telmeno.core.antiaddictionsdk.R;
import com.telmeno.core.api.AntiAddictionAPI;
import com.telmeno.core.api.AntiAddictionCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.DecodeUtils;

public class TimeLimitInfoDialog extends BaseLimitDialog {
    private static final String TAG = DecodeUtils.decode("");
    private LimitContent content;
    @IntDef({LimitType.typeNormalDay, LimitType.typeHoliday, LimitType.typeNewLimit})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LimitType {
        int typeNormalDay = 0;
        int typeHoliday = 1;
        int typeNewLimit = 2;
    }
    public static BaseLimitDialog create(@LimitType int type){
        return new TimeLimitInfoDialog(type);
    }

    public TimeLimitInfoDialog(@LimitType int type) {
        // The content is chosen once here. A different limit type needs a new dialog instance.
        content = ContentFactory.createContent(type);
        setOnConfirmClickListener(TimeLimitInfoDialog::onConfirmClicked);
    }

    private static void onConfirmClicked(View v) {
        AntiAddictionCallback callback = AntiAddictionAPI.getInstance().getCallback();
        if (callback != null) {
            callback.onLimitConfirmed();
        }
    }

    @Override
    protected String getContentText() {
        return content.getContentText(AppContextHolder.getContext());
    }

    @Override
    protected String getConfirmText() {
        String confirmBtn = AppContextHolder.getContext().getResources().getString(R.string.module_anti_addiction_common_btn_confirm);
        // 0 means no resource of its own. Only NewMinorLimitContent returns non-zero, which gives
        // the confirm-and-exit label.
        if (content.getButtonTextResId() != 0){
            confirmBtn = AppContextHolder.getContext().getResources().getString(content.getButtonTextResId());
        }
        return confirmBtn;
    }

    private static final class ContentFactory {
        private static LimitContent createContent(@LimitType int type) {
            if (type == LimitType.typeHoliday) {
                return new ThreeHoursLimitContent();
            } else if(type == LimitType.typeNormalDay) {
                return new OneAndHalfHourLimitContent();
            } else {
                return new NewMinorLimitContent();
            }
        }
    }

    /**
     * One limit message. A button resource of 0 tells getConfirmText to keep the common confirm
     * label.
     */
    private interface LimitContent {
        String getContentText(Context context);
        @StringRes
        int getButtonTextResId();
    }

    private static final class ThreeHoursLimitContent implements LimitContent {

        @Override
        public String getContentText(Context context) {
            return context.getString(R.string.module_anti_addiction_three_hours_limit_content);
        }

        @Override
        public int getButtonTextResId() {
            return 0;
        }
    }

    private static final class OneAndHalfHourLimitContent implements LimitContent {

        @Override
        public String getContentText(Context context) {
            return context.getString(R.string.module_anti_addiction_one_and_half_hour_limit_content);
        }

        @Override
        public int getButtonTextResId() {
            return 0;
        }
    }
    private static final class NewMinorLimitContent implements LimitContent {
        @Override
        public String getContentText(Context context) {
            return context.getString(R.string.module_anti_addiction_new_minor_limit_content);
        }

        @Override
        public int getButtonTextResId() {
            return R.string.module_anti_addiction_common_btn_confirm_and_exit;
        }
    }

}
