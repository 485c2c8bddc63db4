/*
 * Serializable record of one point on a route, with position, audio ids and trigger data. The
 * helper methods classify it by the numeric type listed on that field and pick the display title.
 * Being Serializable lets whole points, including the nested park, travel as Intent extras.
 */
package com.meldelix.roadbook.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 线路上的点：景点、语音点、停车场、商家
 */
public class GetGpsRouteModel implements Serializable {
    public int id;
    /**
     * 1-大点 2-小点 3-景点 9-路线点 10-途经语音 11-长语音 16-停车场 17-停车语音
     * 18-随机点 19-随机途经点 30-住宿 31-饭店
     */
    public int type;
    public int subtype;
    public int sceneid;     // 所属景点
    public int parentid;
    public int cityid;
    public int parkid;      // 景点对应的停车场
    public int lock;        // 1-资源锁定
    public int lockpre;
    public int during;      // 语音时长（秒）
    public int preduring;
    public int playduring;  // 游玩时长（秒）
    public int downstat;    // 1-已下载
    public int checked;
    public int iconType;
    public int viewType;
    public int isQuene;     // 1-已加入播放队列
    public double lat;
    public double lon;
    public float distance;  // 距当前位置（米）
    public float heading;   // 触发方向
    public float offset;    // 触发半径（米）
    public String resid;    // 语音资源
    public String preresid; // 出发语音
    public String cacheresid;
    public String title;
    public String name;
    public String subtitle;
    public String address;
    public String comment;
    public String pic;      // 图片，逗号分隔
    public String bigIndex;
    public boolean isplaying;
    public boolean isnearest;
    /**
     * Only field with a non-default starting value: points are clickable unless set otherwise.
     */
    public boolean canclick = true;
    public GetGpsRouteModel park;

    public boolean isBigPoint() {
        return type == 1;
    }

    /**
     * Both big (1) and small (2) points count as scenic, unlike isBigPoint, which accepts only 1.
     */
    public boolean isScenept() {
        return type == 1 || type == 2;
    }

    /**
     * Only types 10, 11 and 17 count; a point of another type may still carry audio, which
     * hasAudio checks through resid.
     */
    public boolean isAudiopt() {
        return type == 10 || type == 11 || type == 17;
    }

    public boolean isWayPoint() {
        return type == 9;
    }

    public boolean isRandomPoint() {
        return type == 18;
    }

    public boolean isRandomGpsWayPt() {
        return type == 19;
    }

    public boolean isHotel() {
        return type == 30;
    }

    public boolean isRestaurant() {
        return type == 31;
    }

    public boolean isShop() {
        return isHotel() || isRestaurant();
    }

    public boolean hasAudio() {
        return !TextUtils.isEmpty(resid);
    }

    /**
     * name wins when non-empty; null or "" falls back to title, which may itself be null.
     */
    public String getShowTitle() {
        return !TextUtils.isEmpty(name) ? name : title;
    }
}
