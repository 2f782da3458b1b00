/*
 * Holds one reading-history record as a mutable bean: names and ids for the work and the comic, an
 * image URL, an author name, a word-number string and a long time value, each read and written
 * through a plain getter and setter with no checks.
 */
package com.dormelia.tv.db.entity;

import java.io.Serializable;

/**
 * Because it is Serializable and none of its eight fields is transient, all of them are written
 * when an instance is serialized.
 */
public class ReadHistoryEntity implements Serializable {
    private String worksName;
    private String worksId;
    private String worksImgUrl;
    private String authorName;
    private String comicName;
    private String comicId;
    private String wordNum;
    /**
     * This is the only primitive field, so an unset record reports 0 here while every String field
     * is null until its setter runs.
     */
    private long time;

    public String getWorksName() {
        return worksName;
    }

    public void setWorksName(String worksName) {
        this.worksName = worksName;
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

    public String getWorksImgUrl() {
        return worksImgUrl;
    }

    public void setWorksImgUrl(String worksImgUrl) {
        this.worksImgUrl = worksImgUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getComicName() {
        return comicName;
    }

    public void setComicName(String comicName) {
        this.comicName = comicName;
    }

    public String getComicId() {
        return comicId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public String getWordNum() {
        return wordNum;
    }

    public void setWordNum(String wordNum) {
        this.wordNum = wordNum;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
