/*
 * Wrapper whose data field holds the single comic of a detail reply.
 */
package com.dormelia.tv.bean;

/**
 * comic/detail 返回：漫画详情
 */
public class ComicActicleBean {

    private ComicInfoBean data;

    public ComicInfoBean getData() {
        return data;
    }
}
