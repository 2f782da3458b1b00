/*
 * Receives each request's BaseData, which DataRequestWrapper posts to the main thread.
 */
package com.dormelia.tv.datarequest.neworkWrapper;

/**
 * 网络请求结果回调
 * 
 */
public interface IDataResponse {

    public void onResponse(BaseData response);
}
