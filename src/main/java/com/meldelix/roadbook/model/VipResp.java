/*
 * Serializable response that pairs the user's VIP state and expiry time with a list of product
 * entries.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;
import java.util.List;

public class VipResp implements Serializable {

    public VipInfo vipinfo;
    public List<VipProdBean> prodlist;

    public class VipInfo implements Serializable{
        public int type; //用户的状态
        public long expiretime;
    }

}
