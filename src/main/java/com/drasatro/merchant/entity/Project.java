/*
 * Serializable project listing plus three integer constants for reading mode and cooperation
 * values. The id, cooperation, contactName and phone fields have setters but no getters, so only
 * name, cover, industry and url can be read back.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Project. */
public class Project implements Serializable {
    public static final int MODE_PPP = 1;
    public static final int MODE_BUSINESS = 2;
    /**
     * COOPERATION_FINISHED and MODE_BUSINESS are both 2, so a bare 2 cannot show which is meant;
     * use the named constant at each comparison.
     */
    public static final int COOPERATION_FINISHED = 2;

    private String id;
    private String name;
    private String cover;
    private String industry;
    private int cooperation;
    private String url;
    private String contactName;
    private String phone;

    public void setId(String id) {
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

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setCooperation(int cooperation) {
        this.cooperation = cooperation;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
