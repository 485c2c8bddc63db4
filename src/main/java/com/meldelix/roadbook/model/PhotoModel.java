/*
 * Holds image entries; the list starts empty rather than null at construction.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoModel implements Serializable {
    public List<ImageEntity> imageEntities = new ArrayList<>();
}
