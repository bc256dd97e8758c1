/*
 * Holds the user's id, nickname and avatar URL as a mutable bean with plain accessors; every field
 * starts null.
 */
package com.telmeno.core.base.common.account;

/** The signed-in user as the account backend returns it. */
public class UserInfoBean {
    private String userId;
    private String nickName;
    private String avatarUrl;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getAvatarUrl() { return avatarUrl; }
    public void setAvatarUrl(String avatarUrl) { this.avatarUrl = avatarUrl; }
}
