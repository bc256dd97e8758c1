/*
 * Limits a push notification to one of every showInterval (5) eligible calls to tryShowAd,
 * starting at a random phase that init sets. tryShowAd does nothing until init has created the
 * notifier. It also returns early when a non-empty game id is configured or when ads are switched
 * off.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.xmile.hongbao.def.AppConfigDef;

import java.util.Random;

public class InterstitialFrequencyController {

    private static InterstitialFrequencyController instance;
    private PushNotifier pushNotifier;

    private int showInterval = 5;
    private int showCounter;

    public static InterstitialFrequencyController getInstance() {
        if (instance == null) {
            instance = new InterstitialFrequencyController();
        }
        return instance;
    }

    private void showAdIfDue(Activity activity) {

        PushNotifier notifier = getPushNotifier();
        if (notifier == null) {
            return;
        }

        // The notification shows only when the counter has wrapped to zero. With interval 5 and a
        // start of 3, the third and eighth calls show it.
        if (showCounter == 0) {
            getPushNotifier().showPushNotification(activity);
        }

        showCounter++;

        if (showCounter >= showInterval) {
            showCounter = 0;
        }
    }

    public void init(Context context) {
        pushNotifier = new PushNotifier();
        Random random = new Random();
        // The start value lies in [0, showInterval). A start of 0 shows the notification on the
        // very first eligible call.
        showCounter = random.nextInt(showInterval);
    }

    public PushNotifier getPushNotifier() {
        return pushNotifier;
    }

    public void tryShowAd(Activity activity) {
        if (!AppConfigDef.gameId.equals("")) {
            return;
        }

        if (!AdSwitchManager.getInstance().isAdEnabled()) {
            return;
        }

        if (pushNotifier != null) {
            showAdIfDue(activity);
        }
    }
}
