/*
 * A single item of collected information, read by calling read().
 */
package cn.zenbedex.android.core;

/** A source the collector reads one item from. */
public interface InfoSource {
    Object read() throws Throwable;
}
