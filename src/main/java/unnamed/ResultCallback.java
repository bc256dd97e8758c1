/*
 * Callback that reports whether an operation succeeded, together with a message.
 */
package unnamed;

public interface ResultCallback {
    public void onResult(boolean success, String message);
}
