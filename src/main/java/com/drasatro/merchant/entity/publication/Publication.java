/*
 * Serializable base for a member's publication: an id, integer type and cooperation status,
 * project name, cover, URL, a refusal reason, industry names and ids, province, city and district
 * ids, a project area and contact details. Every field has a plain getter and setter with no
 * validation. InvestmentPublication adds duty and ProjectPublication adds mode.
 */
package com.drasatro.merchant.entity.publication;

import java.io.Serializable;

/** Publication of the member; type 1 project, else investment; cooperationStatus 1 no, 2 yes. */
public class Publication implements Serializable {
    private String id;
    /**
     * The type field is a bare int set apart from the subclass, so a ProjectPublication holds
     * whatever type number the caller sets, 0 if none.
     */
    private int type;
    /**
     * A fresh instance holds 0 here, outside the 1 and 2 given in the class comment.
     */
    private int cooperationStatus;
    private String projectName;
    private String cover;
    private String url;
    private String refusedReason;
    /**
     * Industry names and industry ids are kept as two independent strings; setting one never
     * changes the other, so they stay consistent only if both are set together.
     */
    private String projectIndustries;
    private String projectIndustryIds;
    /**
     * Province, city and district ids are separate ints that default to 0, with no check that the
     * district lies in the city or the city in the province.
     */
    private int provinceId;
    private int cityId;
    private int districtId;
    private String projectArea;
    private String company;
    private String contact;
    private String phone;
    private String remark;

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

    public int getCooperationStatus() {
        return cooperationStatus;
    }

    public void setCooperationStatus(int cooperationStatus) {
        this.cooperationStatus = cooperationStatus;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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

    public String getRefusedReason() {
        return refusedReason;
    }

    public void setRefusedReason(String refusedReason) {
        this.refusedReason = refusedReason;
    }

    public String getProjectIndustries() {
        return projectIndustries;
    }

    public void setProjectIndustries(String projectIndustries) {
        this.projectIndustries = projectIndustries;
    }

    public String getProjectIndustryIds() {
        return projectIndustryIds;
    }

    public void setProjectIndustryIds(String projectIndustryIds) {
        this.projectIndustryIds = projectIndustryIds;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getProjectArea() {
        return projectArea;
    }

    public void setProjectArea(String projectArea) {
        this.projectArea = projectArea;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
