package cn.zenbedex.android.shell.inter;

/** Stand-in for the fingerprint SDK's callback (see FMAgent): the device id once collected. */
public interface FMCallback {
    void onEvent(String deviceId);
}
