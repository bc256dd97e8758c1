/*
 * One static instance runs JS in the game's WebView, taken from AppActivity's static field, and
 * answers whether ads are on from AppGlobalData's channel flag.
 */
package unnamed;

import android.webkit.WebView;

import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.data.AppGlobalData;
import com.xmile.hongbao.utils.LogUtil;

/** The bridge into the game's JS, and the app's ad switch. */
public class AdSwitchManager {
    private static final AdSwitchManager INSTANCE = new AdSwitchManager();

    public static AdSwitchManager getInstance() {
        return INSTANCE;
    }

    /** Evaluates one JS expression in the game's view, on its thread; dropped while the game has no view. */
    public void callJs(final String js) {
        final WebView view = AppActivity.gameView;
        if (view == null) {
            LogUtil.warn("callJs dropped, no game view: " + js);
            return;
        }
        // Posting moves evaluation onto the view's thread. The view is read only once, at the top.
        // The result callback is null, so the value is discarded.
        view.post(() -> view.evaluateJavascript(js, null));
    }

    /** Natural-channel players get no ads. */
    public boolean isAdEnabled() {
        return !AppGlobalData.isNatureChannel;
    }
}
