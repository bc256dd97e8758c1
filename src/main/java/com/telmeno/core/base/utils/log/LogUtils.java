/*
 * Gates Android logcat output behind a static debug switch and a per-tag check from LogManagement,
 * adds a shared prefix to tags, and splits long messages into 4000-character pieces. Each log
 * method runs isLoggable on the raw tag first, then buildTag, then drops a null message. The loge
 * and logi variants with writeToFile also append a line to a fixed log file through FileUtil.
 * Nothing is printed until setDebug(true) is called, and saveLocal hands out WriteLogger instances
 * for logging to a named file.
 */
package com.telmeno.core.base.utils.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.telmeno.core.base.common.BaseConstants;
import com.telmeno.core.base.log.LogManagement;
import com.telmeno.core.base.utils.FileUtil;

import unnamed.DecodeUtils;

public class LogUtils {
	private static final String logPrefix = DecodeUtils.decode("");

	/**
	 * Starts false, so every log call is a no-op until setDebug(true) runs.
	 */
	private static boolean debug = false;

    public static final int MAX_LOG_CHAR_COUNT = 4000;

    /**
     * A null or empty tag becomes a fixed tag, and a tag that already starts with the prefix comes
     * back unchanged so it is never prefixed twice.
     */
    private static String buildTag(String tag) {
		if (TextUtils.isEmpty(tag)) {
			return DecodeUtils.decode("");
		}
		if (tag.startsWith(logPrefix)) {
			return tag;
		} else {
			return DecodeUtils.decode("") + tag;
		}
	}

	/**
	 * LogManagement gets the caller's tag before buildTag adds the prefix, so per-tag switches
	 * match the plain tag names.
	 */
	private static boolean isLoggable(String tag) {
    	if (debug) {
			return !LogManagement.getInstance().isDisEnable(tag);
		}
		return false;
	}

	public static boolean isLogEnable() {
    	return debug;
	}
	
	public static void logd(String tag, String msg) {
		if(isLoggable(tag)){
            tag = buildTag(tag);
			if (msg == null) {
                return;
            }
            // Example: a 9000-character message prints as 4000, 4000 and then 1000 characters,
            // while one of exactly 4000 skips the loop and prints once.
            if (msg.length() > MAX_LOG_CHAR_COUNT) {
                while (msg.length() > MAX_LOG_CHAR_COUNT) {
                    Log.d(tag, msg.substring(0, MAX_LOG_CHAR_COUNT));
                    msg = msg.substring(MAX_LOG_CHAR_COUNT);
                }
            }
			Log.d(tag, msg);
		}
	}	

	public static void logd(String tag, String msg, Throwable tr) {
		if(isLoggable(tag)){
            tag = buildTag(tag);
			if (msg == null) {
                return;
            }
			Log.d(tag, msg, tr);
		}
    }
	
	public static void loge(String tag, String msg) {
	    loge(tag, msg, false);
	}

	/**
	 * A throwable with no message has its stack trace printed to standard error instead of logcat.
	 * Otherwise the message goes through loge, which checks isLoggable again.
	 */
	public static void loge(String tag, Throwable tr) {
		if (isLoggable(tag)) {
			String message = tr.getMessage();
			if (message == null) {
				tr.printStackTrace();
			} else {
				loge(tag, message);
			}
		}
	}
	
	public static void logv(String tag, String msg) {
		if(isLoggable(tag)){
            tag = buildTag(tag);
			if (msg == null) {
                return;
            }
			if (msg.length() > MAX_LOG_CHAR_COUNT) {
                while (msg.length() > MAX_LOG_CHAR_COUNT) {
                    Log.v(tag, msg.substring(0, MAX_LOG_CHAR_COUNT));
                    msg = msg.substring(MAX_LOG_CHAR_COUNT);
                }
            }
			Log.v(tag, msg);
		}
	}
	
	public static void logi(String tag, String msg) {
		logi(tag, msg, false);
	}	
	
	public static void logw (String tag, String msg) {
		if(isLoggable(tag)){
            tag = buildTag(tag);
			if (msg == null) {
                return;
            }
			Log.w(tag, msg);
		}
	}

	public static WriteLogger saveLocal(@Nullable String tag) {
		return new WriteLogger(tag);
	}

	public static void setDebug(boolean debug) {
		LogUtils.debug = debug;
	}

	/**
	 * Unlike logd, logv and logi, this method does not split the message into pieces. With
	 * writeToFile the tag and message are appended as one line ending in CRLF.
	 */
	public static void loge(String tag, String msg, boolean writeToFile) {
		if(isLoggable(tag)){
            tag = buildTag(tag);
			if (msg == null) {
                return;
            }
            Log.e(tag, msg);
            if (writeToFile) {
              FileUtil.writeStringToSDInBackground(BaseConstants.Path.LOG_TEST_FILE, DecodeUtils.decode("") + tag + DecodeUtils.decode("") + msg + "\r\n");
            }
		}
    }
	
	public static void logi(String tag, String msg, boolean writeToFile) {
		if(isLoggable(tag)){
            tag = buildTag(tag);
			if (msg == null) {
                return;
            }
            if (msg.length() > MAX_LOG_CHAR_COUNT) {
                while (msg.length() > MAX_LOG_CHAR_COUNT) {
                    Log.i(tag, msg.substring(0, MAX_LOG_CHAR_COUNT));
                    msg = msg.substring(MAX_LOG_CHAR_COUNT);
                }
            }
			Log.i(tag, msg);
			// After the split loop, msg holds only its last piece, so for a long message the file
			// receives that final chunk.
			if (writeToFile) {
			  FileUtil.writeStringToSDInBackground(BaseConstants.Path.LOG_TEST_FILE, DecodeUtils.decode("") + tag + DecodeUtils.decode("") + msg + "\r\n");
            }
        }
    }
}
