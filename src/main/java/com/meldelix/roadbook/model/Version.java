/*
 * Serializable version record: version string, message, an integer force flag and a URL.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class Version  implements Serializable {

    public String version;
    public String msg;
    public int force;
    public String url;

}
