/*
 * Plain entity for one row of tb_read_state: a Long key plus three string columns, with getters
 * and setters that ReadStateBeanDao uses. readEntity calls the four-argument constructor for each
 * cursor row. title, author and workName have accessors but no column, so they are never written
 * to or read back from the database.
 */
package com.dormelia.tv.greendao;

/**
 * Entity mapped to table "tb_read_state".
 */
public class ReadStateBean
{

    /**
     * Null until inserted, then updateKeyAfterInsert sets it to the new row id.
     */
    private Long id;
    private String topic_id;
    private String comic_id;
    private String comic_state;

    /**
     * Held in memory only, because bindValues and readEntity skip these three fields.
     */
    private String title;
    private String author;
    private String workName;


    public ReadStateBean()
    {
    }

    public ReadStateBean(Long id)
    {
        this.id = id;
    }

    /**
     * Field order matches the column order, so readEntity can pass cursor columns offset to offset
     * plus 3 straight in.
     */
    public ReadStateBean(Long id, String topic_id, String comic_id, String comic_state)
    {
        this.id = id;
        this.topic_id = topic_id;
        this.comic_id = comic_id;
        this.comic_state = comic_state;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getTopic_id()
    {
        return topic_id;
    }

    public void setTopic_id(String topic_id)
    {
        this.topic_id = topic_id;
    }

    public String getComic_id()
    {
        return comic_id;
    }

    public void setComic_id(String comic_id)
    {
        this.comic_id = comic_id;
    }

    public String getComic_state()
    {
        return comic_state;
    }

    public void setComic_state(String comic_state)
    {
        this.comic_state = comic_state;
    }


    public void setTitle(String title){
        this.title = title;
    }


    public void setAuthor(String author){
        this.author = author;
    }


    public void setWorkName(String workName){
        this.workName = workName;
    }
    public String getTitle(){
        return this.title ;
    }
    public String getAuthor(){
        return this.author ;
    }
    public String getWorkName(){
        return this.workName ;
    }

}
