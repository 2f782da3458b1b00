/*
 * Gson target whose comics sit one level down, in data.comics, so callers step through getData()
 * first. A reply without data leaves that step null.
 */
package com.dormelia.tv.bean;

import java.util.List;

/**
 * index-comic/list-new 返回：data.comics 为漫画列表
 */
public class ItemRecommendBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ComicInfoBean> comics;

        public List<ComicInfoBean> getComics() {
            return comics;
        }
    }
}
