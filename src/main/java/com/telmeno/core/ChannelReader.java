/*
 * Finds the app's channel, first from ChannelHelper and otherwise from the name of a matching
 * entry inside the installed APK. From that entry name only the second separated part is kept, and
 * only if it parses as an int. Results are cached in static fields, so after one scan the entry
 * name is reused.
 */
package com.telmeno.core;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.channel.library.ChannelHelper;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.DecodeUtils;

public class ChannelReader {
    private static final String entryPrefix= DecodeUtils.decode("");
    /**
     * Set to empty after a scan that finds no match, so later calls skip rescanning.
     */
    private static String apkEntryName;
    public static String channel;

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) return channel;
        channel = ChannelHelper.readChannel(context);
        if (!TextUtils.isEmpty(channel)) return channel;

        if (apkEntryName == null) {
            scanApkForChannel(context);
        }

        // the channel is the second part of the matching APK entry name and must be numeric
        String[] parts = apkEntryName.split(DecodeUtils.decode(""));
        channel = "";
        if (parts.length >= 2) {
            channel = parts[1];
        }
        // Non-numeric or out-of-int-range parts give an empty channel: "12" is kept, but "ab" or
        // "99999999999" is not. An empty channel is not treated as cached, so the next call asks
        // ChannelHelper again.
        try {
            Integer.parseInt(channel);
        } catch (Exception e) {
            channel = "";
        }
        return channel;
    }

    private static synchronized void scanApkForChannel(Context context) {
        String publicSourceDir = context.getApplicationInfo().sourceDir;
        String channelPrefix= DecodeUtils.decode("");
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(publicSourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry)entries.nextElement());
                String entryName = entry.getName();
                // Every entry is checked and the last match wins.
                if (entryName.startsWith(channelPrefix)) {
                    apkEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(apkEntryName==null){
                apkEntryName="";
            }
        }
    }

}
