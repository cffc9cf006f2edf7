/*
 * Serializable row of an investor listing: name, phone number, company, duty and industry as text,
 * an integer id and a collected flag. The id can be set but not read back. The flag is read
 * through isCollect() and written through setIsCollect, so code looking for getIsCollect or
 * setCollect will not find them.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Row of the investor directory. */
public class Investor implements Serializable {
    private boolean isCollect;
    private int id;
    private String name;
    private String phoneNumber;
    private String company;
    private String duty;
    private String industry;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }
}
