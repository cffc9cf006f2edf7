/*
 * Serializable conference listing with name, cover, begin and end times as strings, address,
 * venue, URL, an integer state, a generalize flag and the member's application status. The apply
 * flag and applicationId sit side by side, but nothing here keeps them in step, so setting one
 * does not update the other.
 */
package com.drasatro.merchant.entity.conference;

import java.io.Serializable;

/** Conference; applicationId is the member's application when isApply. */
public class Conference implements Serializable {
    /**
     * Only setIsGeneralize writes this flag, and no getter reads it back.
     */
    private boolean generalize;
    private boolean apply;
    private String id;
    private String name;
    private String cover;
    /**
     * Begin and end times are strings with no parsing or ordering check, so an end before the
     * begin is stored as given.
     */
    private String beginTime;
    private String endTime;
    private String address;
    private String venue;
    private String url;
    private String applicationId;
    /**
     * The state field is a bare int with no constants defined here; a fresh instance holds 0.
     */
    private int state;

    public String getId() {
        return id;
    }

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

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setIsGeneralize(boolean generalize) {
        this.generalize = generalize;
    }

    public boolean isApply() {
        return apply;
    }

    public void setIsApply(boolean apply) {
        this.apply = apply;
    }
}
