package cn.zenbedex.android.shell;

import cn.zenbedex.android.shell.inter.FMCallback;

/** Stand-in for the fingerprint SDK's options (see FMAgent). */
public class TDOption {
    boolean sensorDisabled;
    FMCallback callback;
}
