/*
 * Serializable request that carries platform, key and app name strings.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class UpdateReq implements Serializable {

    public String platform;
    public String key;
    public String app; //应用名称


}
