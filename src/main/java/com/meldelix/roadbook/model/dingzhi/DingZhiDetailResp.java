/*
 * Serializable response with two DingZhiInfo records, plan and intro, and a list of PlanModel
 * entries.
 */
package com.meldelix.roadbook.model.dingzhi;

import java.io.Serializable;
import java.util.List;

public class DingZhiDetailResp implements Serializable {

    public DingZhiInfo plan;
    public DingZhiInfo intro;
    public List<PlanModel> waylist;

}
