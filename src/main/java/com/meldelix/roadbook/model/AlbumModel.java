/*
 * Album entry; params carries extra album fields as JSON, which RoadBookResp parses back into an
 * AlbumModel.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;

public class AlbumModel implements Serializable {
    public String coverresid;
    public String intro;
    public String params;
    public int prodid;
    public String subtitle;
    public String tagicon;
    public int target;
    public int bought;
    public String title;
    public String tripthumb;
    public int waycnt;
}
