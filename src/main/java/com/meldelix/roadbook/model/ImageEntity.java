/*
 * Image record with a resource id, info text, a placeholder and a reload counter.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class ImageEntity implements Serializable {
    public String info;
    public boolean isEmpty;
    public int placeholder;
    public int reloadcnt;
    public String resid;
}
