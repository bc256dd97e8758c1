/*
 * Single-method callback that receives integer progress values.
 */
package com.telmeno.core;

public interface ProgressListener {
    public void onProgress(int progress);
}
