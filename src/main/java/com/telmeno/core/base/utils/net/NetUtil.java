/*
 * Two connectivity checks: whether the active network is available, and whether a network
 * interface with one of two fixed names exists.
 */
package com.telmeno.core.base.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.NetworkInterface;
import java.util.Collections;

import unnamed.DecodeUtils;

public class NetUtil {
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cmgr = (ConnectivityManager) context.getSystemService(DecodeUtils.decode(""));
        if (cmgr == null) {
            return false;
        }
        NetworkInfo active = cmgr.getActiveNetworkInfo();
        if (active == null) {
            return false;
        }
        // A null context, a missing ConnectivityManager or no active network each give false.
        // Otherwise the result is the active network's isAvailable flag.
        return active.isAvailable();
    }

    public static boolean isVPN() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.getName().equals(DecodeUtils.decode("")) || ni.getName().equals(DecodeUtils.decode("")))
                    return true;
            }
        } catch (Exception e) {
            // Any exception gives false, including the NullPointerException that Collections.list
            // throws when getNetworkInterfaces returns null.
            e.printStackTrace();
            return false;
        }
        return false;
    }

}
