/*
 * Gson target for replies whose data is a plain array of works.
 */
package com.dormelia.tv.bean;

import java.util.List;

/**
 * 作品列表返回
 */
public class WorkListBean {

    private List<WorkInfoBean> data;

    public List<WorkInfoBean> getData() {
        return data;
    }
}
