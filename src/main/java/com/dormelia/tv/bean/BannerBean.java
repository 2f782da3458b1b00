/*
 * Gson target for the banner list reply; each Banners entry holds an image to show and, depending
 * on type, the id it points to.
 */
package com.dormelia.tv.bean;

import java.util.List;

/**
 * banner/tv 返回：banner 列表
 */
public class BannerBean {

    private List<Banners> data;

    public List<Banners> getData() {
        return data;
    }

    public static class Banners {
        /**
         * "1": banner_content 为漫画 id；"2": banner_content 为作品 id
         */
        private String type;
        /**
         * Read together with type: the same text is either a comic id or a work id.
         */
        private String banner_content;
        private String banner_image_url;

        public String getType() {
            return type;
        }

        public String getBanner_content() {
            return banner_content;
        }

        public String getBanner_image_url() {
            return banner_image_url;
        }
    }
}
