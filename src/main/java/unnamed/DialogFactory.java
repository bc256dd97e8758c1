/*
 * Builds a ProgressDialog that the back key cannot cancel, so the caller must dismiss it
 * explicitly.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.telmeno.core.widget.ProgressDialog;

public class DialogFactory {
    public static AlertDialog createProgressDialog(Context context){
        AlertDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        return dialog;
    }
}
