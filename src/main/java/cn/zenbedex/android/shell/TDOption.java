/*
 * Holds the options that FMAgent.init reads when its sampling delay ends.
 */
package cn.zenbedex.android.shell;

import cn.zenbedex.android.shell.inter.FMCallback;

/** The fingerprint entry's options (see FMAgent). */
public class TDOption {
    /**
     * Defaults to false, which leaves the sensor listener registered.
     */
    boolean sensorDisabled;
    /**
     * May be null, in which case init calls no callback.
     */
    FMCallback callback;
}
