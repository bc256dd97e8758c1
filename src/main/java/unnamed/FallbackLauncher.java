/*
 * Hands the url to whichever activity the system offers for viewing it, started in a new task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a landing target that no handler took with the system's viewer. */
public class FallbackLauncher {
    public static void launch(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The flag is required when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no activity for the url, is printed rather than thrown.
            e.printStackTrace();
        }
    }
}
