/*
 * Carries an account change code and, depending on the constructor used, either the user or a
 * message.
 */
package com.telmeno.core.base.common.account;

/** An account change posted on the EventBus: 1/2/3 logout start/done/failed, 11/12/13 update, 21/22/23 bind. */
public class UserEvent {
    /**
     * The codes follow the class comment; of user and message, the one not passed stays null.
     */
    private final int what;
    private UserInfoBean user;
    private String message;

    public UserEvent(int what) {
        this.what = what;
    }

    public UserEvent(int what, UserInfoBean user) {
        this.what = what;
        this.user = user;
    }

    public UserEvent(int what, String message) {
        this.what = what;
        this.message = message;
    }

    public int getWhat() { return what; }
    public UserInfoBean getUser() { return user; }
    public String getMessage() { return message; }
}
