/*
 * Shows integer progress in its TextView as formatted text.
 */
package com.telmeno.core;

import android.widget.TextView;

import unnamed.DecodeUtils;
import unnamed.ViewUtils;

public class CountdownTextView extends TextViewHolder {
    public CountdownTextView(TextView view) {
        super(view);
    }

    /**
     * The text is set even for a negative value, and the view is then hidden, so progress below
     * zero ends the visible countdown.
     */
    @Override
    public void onProgress(int progress) {
        TextView skipview = getTextView();
        if (skipview != null) {
            skipview.setText(String.format(DecodeUtils.decode("CFVD"), progress));
        }
        if (progress < 0) {
            ViewUtils.hide(skipview);
        }
    }
}
