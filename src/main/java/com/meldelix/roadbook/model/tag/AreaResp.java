/*
 * A serializable wrapper around one list of RoadBookModel entries.
 */
package com.meldelix.roadbook.model.tag;

import com.meldelix.roadbook.model.RoadBookModel;

import java.io.Serializable;
import java.util.List;

/**
 * 获取区域道书集合
 */

public class AreaResp implements Serializable {
    public List<RoadBookModel> scenelist;
}
