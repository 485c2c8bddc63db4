/*
 * Serializable holder for adult and child counts plus a subtitle.
 */
package com.meldelix.roadbook.model.shop;

import java.io.Serializable;

public class AddInfo implements Serializable {
    public int adultcnt;
    public int childcnt;
    public String subtitle;
}
