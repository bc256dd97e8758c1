/*
 * A base for progress listeners that display progress in a given TextView; subclasses implement
 * the ProgressListener callbacks.
 */
package com.telmeno.core;

import android.widget.TextView;

/** A progress listener that shows the progress in a TextView. */
public abstract class TextViewHolder implements ProgressListener {
    private final TextView textView;

    public TextViewHolder(TextView textView) {
        this.textView = textView;
    }

    /**
     * Returns the TextView passed to the constructor.
     */
    public TextView getTextView() {
        return textView;
    }
}
