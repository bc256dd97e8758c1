/*
 * Receives the device id from FMAgent.init once collection has finished.
 */
package cn.zenbedex.android.shell.inter;

/** The fingerprint entry's callback (see FMAgent): the device id once collected. */
public interface FMCallback {
    void onEvent(String deviceId);
}
