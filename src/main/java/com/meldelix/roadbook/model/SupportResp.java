/*
 * Serializable holder pairing an integer count and a boolean flag with a list of user profiles.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;
import java.util.List;

public class SupportResp implements Serializable {

    public int count;
    public boolean isupvote;
    public List<UserProfile> userlist;

}
