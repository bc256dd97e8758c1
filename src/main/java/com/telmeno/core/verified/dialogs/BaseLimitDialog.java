/*
 * Builds a title-less dialog from a shared layout, with its text and button label supplied by
 * subclasses, and runs an optional callback after the dialog has dismissed itself on confirm.
 */
package com.telmeno.core.verified.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmeno.core.antiaddictionsdk.R;

/** An anti-addiction notice: its text and one confirm button; it stays until confirmed. */
@SuppressWarnings("deprecation")
public abstract class BaseLimitDialog extends DialogFragment {
    private View.OnClickListener onConfirmClickListener;

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        onConfirmClickListener = listener;
    }

    protected abstract String getContentText();

    protected abstract String getConfirmText();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 keeps the default theme and removes the title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside touches do not close the dialog, so the confirm button is the
        // only way out.
        setCancelable(false);
        View view = inflater.inflate(R.layout.module_anti_addiction_limit_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_content)).setText(getContentText());
        TextView confirm = view.findViewById(R.id.btn_confirm);
        confirm.setText(getConfirmText());
        confirm.setOnClickListener(v -> {
            // dismiss runs before the listener, so the listener may open another dialog; with no
            // listener set, confirm just closes.
            dismiss();
            if (onConfirmClickListener != null) onConfirmClickListener.onClick(v);
        });
        return view;
    }
}
