/*
 * A single device-information value, read by calling getValue().
 */
package cn.zenbedex.android.device.info.provider;

/** One value of the device information, read again on every call. */
public interface ValueProvider {
    Object getValue() throws Throwable;
}
