/*
 * Request body holding the favtoid, favtotype, upvoteflag and userid strings.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class SupportBody implements Serializable {
    public String favtoid;
    public String favtotype;
    public String upvoteflag;
    public String userid;
}
