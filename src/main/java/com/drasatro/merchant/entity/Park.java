/*
 * Serializable park listing with an integer id, a name, a cover, a leading industry and a URL. The
 * id can be set but has no getter, so nothing can read it back through this class; the four string
 * fields each have a getter and setter.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Park. */
public class Park implements Serializable {
    private int id;
    private String name;
    private String cover;
    private String leadingIndustry;
    private String url;

    public void setId(int id) {
        this.id = id;
    }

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

    public String getLeadingIndustry() {
        return leadingIndustry;
    }

    public void setLeadingIndustry(String leadingIndustry) {
        this.leadingIndustry = leadingIndustry;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
