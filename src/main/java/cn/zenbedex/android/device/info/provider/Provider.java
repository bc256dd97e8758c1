/*
 * A single item of device information, read by calling get().
 */
package cn.zenbedex.android.device.info.provider;

/** One item of the device information, read again on every call. */
public interface Provider {
    Object get() throws Throwable;
}
