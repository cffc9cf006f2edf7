/*
 * Serializable data holder for one item of the recommendation list, with plain getters and
 * setters. Text fields start null, and the int fields type and tag start at 0 until they are set.
 * time is kept as a string, not parsed into a date.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;
import java.util.List;

/** Item of the recommendation list. */
public class BaseInfo implements Serializable {
    private String id;
    private int type;
    private String title;
    /**
     * Holds a list of cover strings rather than a single cover. The setter stores the given list
     * reference itself, so later changes to that list show here.
     */
    private List<String> coverList;
    private String source;
    private String time;
    private String url;
    private int tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<String> coverList) {
        this.coverList = coverList;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
