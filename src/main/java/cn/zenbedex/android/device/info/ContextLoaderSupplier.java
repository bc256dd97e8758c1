/*
 * Loads one base item of the app context; it may throw.
 */
package cn.zenbedex.android.device.info;

/** Loads what the app's context is built on (class loader, registered features, handler, trackers). */
interface ContextLoaderSupplier {
    Object get() throws Throwable;
}
