/*
 * Serializable news item carrying identifiers, a level and page number, display text, an update
 * Date, a local path and a read flag; InvestmentNews, InvestorNews and TravelNews extend it
 * without adding members. The content field can be read but has no setter here, so these accessors
 * never fill it and it stays null on a fresh instance.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;
import java.util.Date;

/** News item of the old news lists, favourites and offline data. */
public class News implements Serializable {
    /**
     * Boxed Boolean that starts as null, so getIsRead returns null rather than false until
     * setIsRead runs, and unboxing that null in a condition throws NullPointerException.
     */
    private Boolean isRead;
    private String id;
    private int level;
    private String newsUrlId;
    private int page;
    private String title;
    private String cover;
    private String fromName;
    /**
     * The Date object is stored and returned as given, so a caller that mutates it changes this
     * item's time.
     */
    private Date updateTime;
    private String localPath;
    private String url;
    private String outline;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNewsUrlId() {
        return newsUrlId;
    }

    public void setNewsUrlId(String newsUrlId) {
        this.newsUrlId = newsUrlId;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public String getContent() {
        return content;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    /**
     * Takes a primitive, so once the flag is set it can never go back to null.
     */
    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
