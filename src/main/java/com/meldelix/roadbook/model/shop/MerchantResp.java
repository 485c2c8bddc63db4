/*
 * Bundles one ShopModel, a list of further ShopModels and a list of ProductModels.
 */
package com.meldelix.roadbook.model.shop;

import java.io.Serializable;
import java.util.List;

/**
 * 商家类表页面
 */

public class MerchantResp implements Serializable {
    public ShopModel maninfo;
    public List<ShopModel> manlist;
    public List<ProductModel> prodlist;
}
