/*
 * Login result with a token, a user id and a profile; HeaderInterceptor reads token and
 * profile.userid from it.
 */
package com.meldelix.roadbook.model;

public class LoginResp {
    public String account;
    public int clubcnt;
    public String loginflag;
    public String name;
    public UserProfile profile;
    public String third_token;
    public String token;
    public String userid;
}
