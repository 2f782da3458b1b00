/*
 * Same two-level shape as ItemRecommendBean: categories are read as getData().getCategory(), and
 * either level is null if the reply lacks it.
 */
package com.dormelia.tv.bean;

import java.util.List;

/**
 * search/home 返回：data.category 为分类列表
 */
public class SearchBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CategoryInfoBean> category;

        public List<CategoryInfoBean> getCategory() {
            return category;
        }
    }
}
