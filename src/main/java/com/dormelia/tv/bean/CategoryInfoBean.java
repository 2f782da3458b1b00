/*
 * One category as the search home reply lists it: id, display name and image address, all kept as
 * text.
 */
package com.dormelia.tv.bean;

/**
 * 分类信息
 */
public class CategoryInfoBean {

    private String id;
    private String name;
    private String image_url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }
}
