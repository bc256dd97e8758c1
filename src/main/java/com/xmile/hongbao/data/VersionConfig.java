/*
 * Holds the version fields with getters only, so values arrive without setters; isForceUpdate is a
 * String, so callers compare its text rather than test a boolean.
 */
package com.xmile.hongbao.data;

import java.io.Serializable;

/** The "update" object of the version config that UpdateManager fetches. */
public class VersionConfig implements Serializable {
    private String gameid;
    private int versionCode;
    private String packageName;
    private String isForceUpdate;

    public String getGameid() {
        return gameid;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }
}
