/*
 * Two lists of RoomBase name and value pairs.
 */
package com.meldelix.roadbook.model.shop;

import java.io.Serializable;
import java.util.List;

/**
 * 参数信息
 */

public class RoomParam implements Serializable {
    public List<RoomBase> base;
    public List<RoomBase> fac;
    /**
     * A non-static inner class, so each instance needs an enclosing RoomParam.
     */
    public class RoomBase {
        public String name;
        public String val;
    }
}
