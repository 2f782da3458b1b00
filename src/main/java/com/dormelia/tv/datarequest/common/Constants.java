/*
 * Holds shared constants for the network layer and screens: request parameter keys, third-party
 * app identifiers and permission scopes, account type names, page display states and favorite
 * actions. The nested RequestAction class returns the relative API paths that requests are built
 * from.
 */
package com.dormelia.tv.datarequest.common;

public class Constants {

    /**
     * APIKEY, INFOKEY, NetworkTag and TOKENKEY are not final, so any code can reassign them at run
     * time and every reader sees the change.
     */
    public static String APIKEY = "api";
    public static String INFOKEY = "info";

    public static String NetworkTag = "NETWORK_TAG";
    public static String TOKENKEY = "token";

    public static final String youzan = "YOUR_YOUZAN_KEY";

    public static final String feedback = "YOUR_BAICHUAN_APP_ID";

    /**
     * 友盟
     *
     */
    public static final String UMENG_KEY = "YOUR_UMENG_KEY";

    /*腾讯开放平台ak以及sk*/
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    /**
     * Short account type names, kept separate from the app keys and secrets around them.
     */
    public static final String account_weixin = "weixin";
    public static final String account_qq = "qq";
    public static final String account_sina = "sina";
    /*微信开放平台ak以及sk*/
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    /*微博开放平台ak以及sk*/
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
    public static final String WEIBO_REDIRECT_URL = "http://sns.whalecloud.com";
    // 新浪微博开放平台，获取微博信息读写权限
    public static final String WEIBO_SCOPE = "email," + "direct_messages_read,"
            + "direct_messages_write," + "friendships_groups_read,"
            + "friendships_groups_write," + "statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";


    public static final String BAICHUAN_APP_ID = "YOUR_BAICHUAN_APP_ID";


    /**
     * The three values are distinct, so a single int can carry a page's state; compare against
     * these names rather than against literals.
     */
    public static final int NORMAL = 1;//正常显示
    public static final int NO_DATA = 2;//查询无返回数据
    public static final int NET_ERROR = 3;//网络异常


    /**
     * Zero, so an int field that was never assigned reads as logged out.
     */
    public static final int UN_LOGIN = 0;//未登录

    /**
     * Favorite actions are strings rather than ints, so compare them with equals, not ==.
     */
    public static final String DELETE = "0";//收藏取消

    public static final String POST = "1";//收藏


    /**
     * Each method always returns the same fixed path, relative and without a leading slash, for
     * the caller to join to a base address.
     */
    public static class RequestAction {

        public static String getcode() {
            return "verify-code/send";
        }

        public static String getBanner() {
            return "banner/tv";
        }

        public static String getCategoryInfo() {
            return "category/list";
        }

        public static String getAdv() {
            return "start/index";
        }

        public static String getWorkInfo(){
            return "works/index";
        }

        public static String getWorkCoimcInfo(){
            return "works/comic-list";
        }

        public static String searchHome(){
            return "search/home";
        }

        //获取推荐作品列表
        public static String getWorks(){
            return "works-recom/recom-list";
        }

        //获取分类类型下的数据
        public static String getCategoryTypeInfo(){
            return "type/list-data";
        }

        //通用获取作品列表
        public static String comicListNew(){
            return "index-comic/list-new";
        }

        //获取漫画详情
        public static String getComicDetail(){
            return "comic/detail";
        }

        //回传反馈信息
        public static String feedback(){
            return "feedback/submit";
        }

    }

}
