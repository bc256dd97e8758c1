/*
 * Gives read-only access to the user id, city and IP of a WeChat login; nothing in this class sets
 * them, so each may be null.
 */
package com.telmeno.core.base.beans.wx;

/** The account the backend gives for a WeChat login. */
public class WxUserLoginResult {
    private String userId;
    private String currentCity;
    private String currentIp;

    public String getUserId() {
        return userId;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public String getCurrentIp() {
        return currentIp;
    }
}
