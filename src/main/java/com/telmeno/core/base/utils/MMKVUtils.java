/*
 * Opens MMKV stores whose IDs carry a per-process prefix. A process whose name lacks the decoded
 * marker uses no prefix, so other processes get separate storage.
 */
package com.telmeno.core.base.utils;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;

import unnamed.DecodeUtils;

public class MMKVUtils {
    private static String processPrefix;

    private static void initProcessPrefix() {
        // The prefix is computed once and cached. An empty string still counts as computed, so the
        // null check alone decides.
        if (processPrefix != null) {
            return;
        }
        String processName = ProcessUtils.getCurrentProcessName();
        if (!processName.contains(DecodeUtils.decode(""))) {
            processPrefix = "";
        } else {
            processPrefix = processName.replaceAll(DecodeUtils.decode(""), DecodeUtils.decode("")) + DecodeUtils.decode("");
        }
    }

    public static MMKV mmkvWithID(String mmapID) {
        initProcessPrefix();
        return MMKV.mmkvWithID(processPrefix + mmapID);
    }
}
