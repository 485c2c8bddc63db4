/*
 * Response that holds one order and a list of orders.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;
import java.util.List;

public class OrderListResp implements Serializable {
    public OrderModel order;
    public List<OrderModel> orderlist;
}
