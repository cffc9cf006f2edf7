/*
 * Serializable data holder for one banner: id, title, cover, action, background and url, all
 * strings, with plain getters and setters that store and return values unchanged.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Banner of the local page. */
public class Banner implements Serializable {
    /**
     * Fields start null and stay null until a setter runs; no getter supplies a default.
     */
    private String id;
    private String title;
    private String cover;
    private String action;
    private String background;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
