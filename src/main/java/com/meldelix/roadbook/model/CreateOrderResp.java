/*
 * Order creation result, holding the payment type, the total cost and the trade number.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class CreateOrderResp implements Serializable {
    public int paytype;
    public float totalcost;
    public String trade_no;
}
