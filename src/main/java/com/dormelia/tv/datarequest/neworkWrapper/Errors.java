/*
 * Holds the user-facing Chinese messages and the one numeric failure code, -1, that
 * DataRequestWrapper uses for network, HTTP 500, cache and parse failures alike.
 */
package com.dormelia.tv.datarequest.neworkWrapper;

/**
 * 统一异常提示
 * 
 */
public class Errors {

    public static final String BASE_PARSER_ERROR_MSG = "网络好像不太好，过几分钟刷新试试 >_<";
    public static final int BASE_PARSER_ERROR = -1;
    //手机
    public static final String BASE_ERROR_PHONE = "请输入正确手机号 >_<";
    //解析错误
    public static final String BASE_ERROR_JSON = "解析错误";
    //无网络
    public static final String BASE_NOT_NET = "网络断开了欸 >_<";
    //请求不到更多数据
    public static final String BASE_NO_MORE_DATA = "没有更多了>_<";
    //手机时间异常
    public static final String BASE_SSL_ERROR_MSG = "手机时间异常，请在手机系统中设置时间为最新时间";

}
