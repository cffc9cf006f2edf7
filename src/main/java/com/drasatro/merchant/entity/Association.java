/*
 * Serializable holder for a partner association's name, cover and url, with plain getters and
 * setters and no other logic.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Partner association. */
public class Association implements Serializable {
    /**
     * Implementing Serializable lets the object travel in an Intent or Bundle extra.
     */
    private String name;
    private String cover;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
