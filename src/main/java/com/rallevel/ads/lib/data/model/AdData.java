/*
 * Holds one ad: the image to show, the URL a click opens, and a jump type that chooses between the
 * system browser and the in-app page. The id and title can be set here but are not read through
 * any getter in this class.
 */
package com.rallevel.ads.lib.data.model;

/**
 * 广告数据
 */
public class AdData extends BaseData {

    private int id;
    private String title;
    private String imageUrl;
    private String jumpUrl;
    private int jumpType;          // 0: 系统浏览器, 1: 内置网页

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }
}
