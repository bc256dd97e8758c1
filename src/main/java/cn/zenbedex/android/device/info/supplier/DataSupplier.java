/*
 * A single part of the device information, read by calling supply().
 */
package cn.zenbedex.android.device.info.supplier;

/** Supplies one part of the device information, read again on every call. */
public interface DataSupplier {
    Object supply() throws Throwable;
}
