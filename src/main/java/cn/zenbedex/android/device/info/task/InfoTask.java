/*
 * A single collection task whose result comes from calling get().
 */
package cn.zenbedex.android.device.info.task;

/** A collection task; each call runs it again. */
public interface InfoTask {
    Object get() throws Throwable;
}
