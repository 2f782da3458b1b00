/*
 * Wrapper whose data field holds the single work of a work detail reply.
 */
package com.dormelia.tv.bean;

/**
 * works/index 返回：作品详情
 */
public class WorkActicleBean {

    private WorkInfoBean data;

    public WorkInfoBean getData() {
        return data;
    }
}
