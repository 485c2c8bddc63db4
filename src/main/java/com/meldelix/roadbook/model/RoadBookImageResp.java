/*
 * Response that wraps a list of image entries.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;
import java.util.List;

public class RoadBookImageResp implements Serializable {
    public List<ImageEntity> piclist;
}
