/*
 * Response with one scene entry and a list of way entries.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;
import java.util.List;

public class PointDetailResp implements Serializable {
    public RoadBookModel scene;
    public List<RoadBookModel> waylist;
}
