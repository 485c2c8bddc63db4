/*
 * Groups a list of AppTagModel entries under one parent id, tag name and checked flag.
 */
package com.meldelix.roadbook.model.tag;

import java.io.Serializable;
import java.util.List;

/**
 * 大标签
 */

public class AppTagResp implements Serializable {
    public int parentid;
    public String tagname;
    public boolean isChecked;

    public List<AppTagModel> taglist;
}
