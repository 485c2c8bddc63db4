/*
 * Plain request bean, not Serializable: event, label and topic strings plus way, scene, request
 * and trade identifiers and counts.
 */
package com.meldelix.roadbook.model;

public class UploadTalkBean {
    public String event;
    public String label;
    public String topic;
    public String iosprodid;
    public int wayid;
    public String wayids;
    public int waycnt;
    public int dayduring;
    public String tradeno;
    public int sceneid;
    public int reqid;


}
