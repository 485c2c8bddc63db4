/*
 * Serializable response that combines a Version record with configuration and file URL strings.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class UpdateResp implements Serializable {

    public Version version;
    public String conf;
    public String fileurl;

}
