/*
 * Posts one ongoing notification whose body is a custom layout with a button that opens
 * AppActivity. showPushNotification first creates the channel on Android O and later, because the
 * builder posts to the same channel id and the platform does not show notifications posted to a
 * channel that does not exist. buildNotification sets the standard fields and then swaps in the
 * remote views as the content view.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.mqzoi.kdqx.R;
import com.xmile.hongbao.AppActivity;

public class PushNotifier {
    private Notification buildNotification(Context context, String title, String text, RemoteViews remoteViews) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "push_channel")
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(Notification.PRIORITY_HIGH)
                .setOngoing(true)
                .setAutoCancel(true);
        Notification notification = builder.build();
        // Set after build, so the custom layout replaces the content view that the builder
        // produced.
        notification.contentView = remoteViews;
        return notification;
    }

    public void showPushNotification(Activity activity) {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so
            // repeated calls reuse the same one.
            NotificationChannel notificationChannel = new NotificationChannel("push_channel", "", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("");
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        RemoteViews remoteViews = new RemoteViews(activity.getPackageName(), R.layout.notific_0);
        // Android 12 and later require a mutability flag on PendingIntents. With request code 0
        // and the same intent, every call gets a matching PendingIntent.
        remoteViews.setOnClickPendingIntent(R.id.notific_candraw_btn2, PendingIntent.getActivity(activity, 0, new Intent(activity, AppActivity.class), PendingIntent.FLAG_IMMUTABLE));
        Notification notification = buildNotification(activity, "", "", remoteViews);
        // A fixed id, so each call replaces the earlier notification instead of adding another.
        NotificationManagerCompat.from(activity).notify(666, notification);
    }
}
