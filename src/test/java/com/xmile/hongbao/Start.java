/*
 * Keeps the server open only while the activity starts and the looper runs. Native graphics mode
 * lets the decor view draw real pixels into the bitmap.
 */
package com.xmile.hongbao;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import backend.BackendServer;
import com.mqzoi.kdqx.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The README's start: opens AppActivity, runs its main looper a few seconds, prints the log, writes target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // This is set before the activity starts so that start-up logging is printed too.
        ShadowLog.stream = System.out;
        // The host comes from the sdk_server_host string resource, so the app's requests reach
        // this server; it closes after the screenshot is written.
        try (BackendServer server = new BackendServer(RuntimeEnvironment.getApplication().getString(R.string.sdk_server_host))) {
            start(Robolectric.buildActivity(AppActivity.class).setup().get());
        }
    }

    private static void start(AppActivity activity) throws Exception {
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        View v = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. The file path is relative to the
        // working directory, and the target directory must already exist for FileOutputStream to
        // open it.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/start.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
