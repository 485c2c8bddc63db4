/*
 * Road line response: a group entry with its subgroups, trips and ways as lists.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;
import java.util.List;

public class RoadLineResp implements Serializable {
    public RoadBookModel group;
    public List<RoadBookModel> subgrouplist;
    public List<RoadBookModel> triplist;
    public List<RoadBookModel> waylist;
}
