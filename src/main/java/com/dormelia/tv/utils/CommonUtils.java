/*
 * Reads two contact values from the share_data preferences through SPUtils. The "" default makes
 * get take its String branch, so the cast holds when the key is absent.
 */
package com.dormelia.tv.utils;

/**
 * 启动页保存的联系方式（share_data）
 */
public class CommonUtils {

    /**
     * 投稿邮箱，未保存时为 ""
     */
    public static String getContributionEmail() {
        return (String) SPUtils.get("share_data", "contribution_email", "");
    }

    /**
     * 客服 QQ，未保存时为 ""
     */
    public static String getServiceQQ() {
        return (String) SPUtils.get("share_data", "service_qq", "");
    }
}
