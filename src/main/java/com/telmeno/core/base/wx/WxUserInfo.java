/*
 * Holds, immutably, the WeChat union id and nickname; WxBindManager sends both to the backend.
 */
package com.telmeno.core.base.wx;

/** The WeChat user a login gives. */
public class WxUserInfo {
    private String unionId;
    private String nickname;

    public WxUserInfo(String unionId, String nickname) {
        this.unionId = unionId;
        this.nickname = nickname;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickname() {
        return nickname;
    }
}
