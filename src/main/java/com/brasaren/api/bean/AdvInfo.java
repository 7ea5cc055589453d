/*
 * Immutable value built from one JSON object of the ad list, with a getter per field. Every field
 * is read with optString or optInt, so absent keys become an empty string or 0 rather than an
 * error. Callers test for emptiness: an empty video marks a picture ad, and an empty bigIcon means
 * no big picture.
 */
package com.brasaren.api.bean;

import org.json.JSONObject;

/**
 * One ad of the list hrsdk's server gives.
 */
public class AdvInfo {
    private final String advId;
    private final String planId;
    private final int productId;
    private final String name;
    private final String packageName;
    private final String url;
    private final String introduction;
    private final String icon;
    private final String bigIcon;
    private final String video;
    private final String md5;
    private final int closeTime;
    /**
     * Ads with equal sort values compare as equal, and Collections.sort is stable, so they keep
     * the server's order.
     */
    private final int sort;

    public AdvInfo(JSONObject json) {
        advId = json.optString("advId");
        planId = json.optString("planId");
        productId = json.optInt("productId");
        name = json.optString("name");
        packageName = json.optString("packageName");
        url = json.optString("url");
        introduction = json.optString("introduction");
        icon = json.optString("icon");
        bigIcon = json.optString("bigIcon");
        video = json.optString("video");
        md5 = json.optString("md5");
        // Seconds, not the milliseconds that AdvActivity.closeDelay counts; an absent value reads
        // as 0.
        closeTime = json.optInt("closeTime");
        sort = json.optInt("sort");
    }

    public String getAdvId() {
        return advId;
    }

    public String getPlanId() {
        return planId;
    }

    public int getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getUrl() {
        return url;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIcon() {
        return icon;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    /**
     * The video's address; md5 is the MD5 of its content.
     */
    public String getVideo() {
        return video;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * Seconds before a full-screen video may be closed.
     */
    public int getCloseTime() {
        return closeTime;
    }

    /**
     * The server's order: lower comes first.
     */
    public int getSort() {
        return sort;
    }
}
