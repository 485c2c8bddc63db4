/*
 * Serializable response that carries one RadioModel plus two RadioModel lists, radioes and
 * orderlist.
 */
package com.meldelix.roadbook.model.radio;

import java.io.Serializable;
import java.util.List;

public class RadioResp implements Serializable {

    public RadioModel radio;
    public List<RadioModel> radioes;
    public List<RadioModel> orderlist;

}
