/*
 * Serializable news item with a title, URL, cover, outline, source, a local cover path and a list
 * of cover strings. It is a separate type from the entity-package News, which shares its simple
 * name. The coverLocalPath field has a getter but no setter.
 */
package com.drasatro.merchant.entity.news;

import java.io.Serializable;
import java.util.List;

/** News item. */
public class News implements Serializable {
    private String title;
    private String url;
    private String cover;
    private String outline;
    private String source;
    private String coverLocalPath;
    /**
     * The list is stored and returned by reference, so changes made through either side show up in
     * this item; it is null until set.
     */
    private List<String> coverList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCoverLocalPath() {
        return coverLocalPath;
    }

    public List<String> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<String> coverList) {
        this.coverList = coverList;
    }
}
