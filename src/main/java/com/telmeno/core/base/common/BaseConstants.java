/*
 * Holds the storage paths the SDK uses under one hidden folder on external storage.
 */
package com.telmeno.core.base.common;

import android.os.Environment;

public class BaseConstants {
    public static class Path {
        /**
         * Built once, when Path is first used; the leading dot hides the folder from ordinary file
         * listings.
         */
        private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + "/.telmeno/";
        public static final String IMAGE_CACHE_PATH = ROOT + "image_cache";
        public static final String LOG_TEST_FILE = ROOT + "log/log.txt";
        /**
         * A standard directory type name, not a full path like the others.
         */
        public static final String DOWNLOAD_APP_PATH = Environment.DIRECTORY_DOWNLOADS;
    }
}
