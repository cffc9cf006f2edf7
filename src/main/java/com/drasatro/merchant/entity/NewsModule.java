/*
 * Serializable description of a news module tile: an id, a newsUrlId matching the field of the
 * same name in News, a display name, a viewModel string and an icon URL. All five fields are plain
 * strings with getters and setters and no checks.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** News module tile. */
public class NewsModule implements Serializable {
    private String id;
    private String newsUrlId;
    private String name;
    private String viewModel;
    private String iconUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewsUrlId() {
        return newsUrlId;
    }

    public void setNewsUrlId(String newsUrlId) {
        this.newsUrlId = newsUrlId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getViewModel() {
        return viewModel;
    }

    public void setViewModel(String viewModel) {
        this.viewModel = viewModel;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
