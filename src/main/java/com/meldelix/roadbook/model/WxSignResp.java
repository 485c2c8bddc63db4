/*
 * Serializable set of payment-signing fields.
 */
package com.meldelix.roadbook.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WxSignResp implements Serializable {

    public String partnerid;
    public String prepayid;
    /**
     * Gson reads and writes this field under the JSON key "package", because package is a Java
     * keyword and cannot be a field name.
     */
    @SerializedName(value="package")public String pack_age;
    public String noncestr;
    public String timestamp;
    public String sign;

}
