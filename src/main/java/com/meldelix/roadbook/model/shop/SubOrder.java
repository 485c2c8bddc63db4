/*
 * One order line with a detail id, a count, two long times and a product id.
 */
package com.meldelix.roadbook.model.shop;

import java.io.Serializable;

public class SubOrder implements Serializable{
    public int detailid;
    public int count;
    public long ordertime;
    public long expiretime;
    public int prodid;

}
