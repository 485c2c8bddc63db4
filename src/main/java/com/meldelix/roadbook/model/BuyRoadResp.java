/*
 * Response that groups a RoadBookModel group with its list of detail entries.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;
import java.util.List;

public class BuyRoadResp implements Serializable {
    public List<RoadBookModel> details;
    public RoadBookModel group;
}
