package com.quaratra.planet.entity;

/** The answer to a sign-in with a WeChat account: the session, or why there is none. */
public class UserInfoEntity {
    public String code;
    public String msg;
    public MineEntity data;

    /**
     * An answer with no session: data stays null.
     */
    public UserInfoEntity(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
