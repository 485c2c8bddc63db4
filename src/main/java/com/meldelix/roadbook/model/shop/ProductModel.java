/*
 * Pairs one RoomModel with its list of RoomDetail entries, serializable together.
 */
package com.meldelix.roadbook.model.shop;

import java.io.Serializable;
import java.util.List;

/**
 * 商店节点套餐
 */

public class ProductModel implements Serializable {
    public RoomModel prod;
    public List<RoomDetail> details;
}
