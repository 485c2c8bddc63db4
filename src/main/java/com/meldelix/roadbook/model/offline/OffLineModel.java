/*
 * Not Serializable: pairs one RoadBookModel trip with its list of GetGpsRouteModel audio entries.
 */
package com.meldelix.roadbook.model.offline;

import com.meldelix.roadbook.model.GetGpsRouteModel;
import com.meldelix.roadbook.model.RoadBookModel;

import java.util.List;

public class OffLineModel {
    public RoadBookModel trip;
    public List<GetGpsRouteModel> audiolist;
}
