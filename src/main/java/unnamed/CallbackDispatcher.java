/*
 * A lazily created singleton whose handler is bound to the main looper, so execute and the
 * Executor from getExecutor both queue runnables onto the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs the HTTP callbacks on the main thread. */
public class CallbackDispatcher {
    private static CallbackDispatcher instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * synchronized stops two threads from each creating an instance.
     */
    public static synchronized CallbackDispatcher getInstance() {
        if (instance == null) {
            instance = new CallbackDispatcher();
        }
        return instance;
    }

    public Executor getExecutor() {
        return handler::post;
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
