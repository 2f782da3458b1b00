/*
 * One work with its author and, where the reply carries them, its comics. Work lists,
 * recommendation groups and the work detail reply all share it.
 */
package com.dormelia.tv.bean;

import java.util.List;

/**
 * 作品信息
 */
public class WorkInfoBean {

    private String id;
    private String title;
    private String description;
    private String cover_image_url;
    private String vertical_image_url;
    /**
     * 第一话的漫画 id
     */
    private String first_words_num;
    private AuthorBean author;
    /**
     * Null when the reply has no comics key, which lets list and detail replies share this class.
     */
    private List<ComicInfoBean> comics;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public String getVertical_image_url() {
        return vertical_image_url;
    }

    public String getFirst_words_num() {
        return first_words_num;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public List<ComicInfoBean> getComics() {
        return comics;
    }

    /**
     * A separate type from ComicInfoBean.AuthorBean, though both map the same nickname key.
     */
    public static class AuthorBean {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
