/*
 * Returns an identifier that is cached in a volatile field and persisted as key-separator-value
 * lines in a file on external storage. The first call looks up the key in the file. If no usable
 * value is found, it calls Machine.getDeviceAndroidId and appends the result to the file. Once the
 * cache is set, every later call returns it whatever key is passed.
 */
package com.telmeno.core.base.utils.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import unnamed.DecodeUtils;

public class AndroidIdUtils {
    private static volatile String cachedAndroidId = null;

    private static final String separator = DecodeUtils.decode("");
    private static String androidIdFilePath = null;

    public static String getAndroidId(Context context, String key) {

        // The path is built lazily outside the lock, so concurrent first calls may each assign the
        // same string.
        if (androidIdFilePath == null) {
            androidIdFilePath = Environment.getExternalStorageDirectory().toString() + DecodeUtils.decode("") + DecodeUtils.decode("") + DecodeUtils.decode("");
        }
        // Double-checked locking on the volatile field lets only one thread do the file work,
        // while later calls skip the lock.
        if (cachedAndroidId == null) {
            synchronized (AndroidIdUtils.class) {
                if (cachedAndroidId == null) {
                    File androidIdFile = new File(androidIdFilePath);
                    if (!androidIdFile.exists()) {
                        // Failures from mkdirs and createNewFile are ignored. A missing file then
                        // makes the reader throw, which is swallowed, and the code goes on to
                        // fetch a new value.
                        androidIdFile.getParentFile().mkdirs();
                        try {
                            androidIdFile.createNewFile();
                        } catch (IOException ex) {

                        }
                    }
                    try (BufferedReader reader = new BufferedReader(new FileReader(androidIdFile))) {
                        // The loop never breaks, so the last matching line wins: with lines
                        // k<sep>a and k<sep>b the result is b.
                        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                            if (line.startsWith(key + separator)) {
                                // split treats the separator as a regular expression. Only the
                                // second field is kept, and a line holding just the key and
                                // separator yields one field and is skipped.
                                String[] values = line.split(separator);
                                if (values.length >= 2) {
                                    cachedAndroidId = values[1];
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                    // Empty covers both "no matching line" and "the file could not be read".
                    if (TextUtils.isEmpty(cachedAndroidId)) {
                        cachedAndroidId = Machine.getDeviceAndroidId(context);

                        // The file is opened in append mode, and newLine runs first so the entry
                        // starts on its own line even if the file lacks a trailing newline. A
                        // write failure is ignored, but the value stays cached for this process.
                        try (BufferedWriter writer = new BufferedWriter(new FileWriter(androidIdFile, true))) {
                            writer.newLine();
                            writer.write(key + separator + cachedAndroidId);
                            writer.flush();
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
        return cachedAndroidId;
    }
}
