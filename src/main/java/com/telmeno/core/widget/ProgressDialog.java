/*
 * An AlertDialog whose only content is an indeterminate ProgressBar created with the given
 * context.
 */
package com.telmeno.core.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A dialog showing a spinning progress bar. */
public class ProgressDialog extends AlertDialog {
    public ProgressDialog(Context context) {
        super(context);
        setView(new ProgressBar(context));
    }
}
