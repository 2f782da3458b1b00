/*
 * Gson target for the comic-list reply, whose data is the list of comics of one work.
 */
package com.dormelia.tv.bean;

import java.util.List;

/**
 * works/comic-list 返回：漫画列表
 */
public class ComicListBean {

    private List<ComicInfoBean> data;

    public List<ComicInfoBean> getData() {
        return data;
    }
}
