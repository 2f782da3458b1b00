/*
 * Gson target for grouped recommendations: data is a list of groups, and each group's recom_list
 * holds full WorkInfoBean entries.
 */
package com.dormelia.tv.bean;

import java.util.List;

/**
 * works-recom/recom-list 返回：推荐分组，每组带作品列表
 */
public class SelectWorksBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<WorkInfoBean> recom_list;

        public List<WorkInfoBean> getRecom_list() {
            return recom_list;
        }
    }
}
