/*
 * A serializable key and value row with an icon number, phone and address flags, and coordinates.
 */
package com.meldelix.roadbook.model.shop;

import java.io.Serializable;

public class MerchantOptionsEntity implements Serializable {
    public String opkey;
    public String opvalaue;
    public int icon;
    public boolean isPhone;
    public boolean isAddress;
    public double lat;
    public double lon;

}
