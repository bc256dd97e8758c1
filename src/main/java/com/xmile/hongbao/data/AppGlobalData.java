/*
 * Plain static fields, set by AppConfigDef.init and other code and read anywhere.
 */
package com.xmile.hongbao.data;

/** The app's run-time state shared by its parts. */
public class AppGlobalData {
    public static String signatureD;
    public static String channelCode;
    public static boolean isNewPlayer;
    public static boolean isNatureChannel;
}
