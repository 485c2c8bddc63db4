/*
 * Login request fields; type defaults to "name" unless it is set.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class LoginReq implements Serializable {
    public String password;
    public String phone;
    public String type = "name";
    public String vcode;
    public String vtoken;
}
