/*
 * Single-method callback interface that signals completion through onFinished.
 */
package unnamed;

public interface AdCallback {
    void onFinished();
}
