/*
 * Serializable description of one share target, made of a numeric id, a display name and an int
 * image value. It also holds string constants for the labels of the share and favorite actions.
 * Instances are built either with the three-value constructor or through the setters.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/**
 * @description 分享平台实体类
 */
public class SharePlatForm  implements Serializable {
    private int id;
    private String name;
    private int imgRes;


    /**
     * These labels are only declared here; nothing in this class reads them.
     */
    public static final String CIRCLE = "朋友圈";
    public static final String ORGANIZATION = "机构朋友圈";
    public static final String WECHAT = "微信";
    public static final String SINA = "微博";
    public static final String QQ = "QQ";
    public static final String MESSAGE = "短信";
    public static final String ADD_FAVORITE = "收藏";
    public static final String REMOVE_FAVORITE = "取消收藏";
    public static final String LINK = "复制链接";

    /**
     * Leaves id and imgRes at 0 and name null until the setters fill them.
     */
    public SharePlatForm() {
    }

    public SharePlatForm(int id, String name, int imgRes) {
        this.id = id;
        this.name = name;
        this.imgRes = imgRes;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
