/*
 * Response that wraps a list of hotel entries.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;
import java.util.List;

public class HotelResp implements Serializable {
    public List<HotelModel> planlist;
}
