/*
 * Provides one shared instance whose init does nothing at all.
 */
package unnamed;

/** The feed side of the app's start (FeedConfigManager.init). */
public class FeedAdManager {
    private static final FeedAdManager INSTANCE = new FeedAdManager();

    public static FeedAdManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
