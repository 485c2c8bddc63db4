/*
 * A serializable layout block holding MerchantOptionsEntity rows, a layout type code, a title and
 * a subtitle.
 */
package com.meldelix.roadbook.model.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomOptionsLayout implements Serializable {
    /**
     * Starts as an empty ArrayList, so it is non-null after construction.
     */
    public List<MerchantOptionsEntity> options = new ArrayList<>();
    public int layoutType;
    // 0,1,2 /*!< 版式1 2 3，版式1强调标题和图片，版式2强调文字描述 */
    public String title;//!< 标题
    public String subtitle;//!< 简短说明（版式1）或文字描述（版式2）
}
