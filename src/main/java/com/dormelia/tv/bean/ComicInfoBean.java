/*
 * One comic chapter as replies describe it, used both in lists and in the detail reply. Gson fills
 * each field from the JSON key of the same name and leaves absent keys null, or 0 for likes.
 * Author and works are nested objects, and content lists the chapter's images.
 */
package com.dormelia.tv.bean;

import java.util.List;

/**
 * 漫画（单话）信息
 */
public class ComicInfoBean {

    private String id;
    private String title;
    private String works_id;
    /**
     * Kept as text like the ids; nothing here parses it as a number.
     */
    private String words_num;
    private String cover_image_url;
    /**
     * 发布时间，秒
     */
    private String publish_time;
    /**
     * An int, unlike the other fields, so a missing key reads as 0 rather than null. publish_time
     * is in seconds, so a Date needs it times 1000: 1500000000 becomes 1500000000000 ms.
     */
    private int likes;
    /**
     * 上一话 / 下一话的 id，"0" 表示没有
     */
    private String pre_comic;
    /**
     * Same "0" rule as pre_comic; since the field is a String, the test is a text comparison with
     * "0".
     */
    private String next_comic;
    private AuthorBean author;
    private WorksBean works;
    private List<ContentBean> content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getWorks_id() {
        return works_id;
    }

    public String getWords_num() {
        return words_num;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public int getLikes() {
        return likes;
    }

    public String getPre_comic() {
        return pre_comic;
    }

    public String getNext_comic() {
        return next_comic;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public WorksBean getWorks() {
        return works;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Only nickname is mapped from the nested author object; Gson ignores any other keys in it.
     */
    public static class AuthorBean {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }

    public static class WorksBean {
        private String title;
        private String cover_image_url;

        public String getTitle() {
            return title;
        }

        public String getCover_image_url() {
            return cover_image_url;
        }
    }

    /**
     * 一张图片，u 为图片地址
     */
    public static class ContentBean {
        private String u;

        public String getU() {
            return u;
        }
    }
}
