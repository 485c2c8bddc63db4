/*
 * Result of a code request, holding a success flag, a uid and a vtoken.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class CodeModel implements Serializable {
    public boolean success;
    public String uid;
    public String vtoken;
}
