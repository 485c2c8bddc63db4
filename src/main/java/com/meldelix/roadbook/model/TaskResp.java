/*
 * Serializable response that groups an optional alert, a message string and a list of task
 * entries. The alert holds a title, a message and button text. Each task carries display text, an
 * id, group labels, an expiry time, requirement info and a checked flag.
 */
package com.meldelix.roadbook.model;

import java.io.Serializable;
import java.util.List;

public class TaskResp implements Serializable {

    public TaskAlert alert;
    public String msg;
    public List<TaskModel> tasks;

    /**
     * This is a non-static inner class, as is TaskAlert, so creating either in plain Java code
     * needs an enclosing TaskResp instance.
     */
    public class TaskModel implements Serializable {
        public String icon;
        public String title;
        public String desc;
        public int id;
        public String group;
        public long expire;// 到期 时间
        public String group3;
        public String requireinfo;
        public boolean checked;
    }

    public class TaskAlert implements Serializable {
        public String alerttitle;
        public String alertmsg;
        public String alertbtn;
    }
}
