/*
 * Serializable application to a conference that links an application id, the member and the
 * conference by id. It also keeps a copy of the conference name and the applicant's name, phone, a
 * count, company and duty. The memberId can be set but not read back.
 */
package com.drasatro.merchant.entity.conference;

import java.io.Serializable;

/** Application to a conference. */
public class ConferenceApplication implements Serializable {
    private String id;
    private String memberId;
    private String conferenceId;
    /**
     * Conference name is stored apart from conferenceId, so renaming the conference does not
     * change an application already built.
     */
    private String conferenceName;
    private String userName;
    private String phone;
    /**
     * The count is kept as a String, so arithmetic on it needs parsing first, which throws on
     * non-numeric text.
     */
    private String count;
    private String company;
    private String duty;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getConferenceName() {
        return conferenceName;
    }

    public void setConferenceName(String conferenceName) {
        this.conferenceName = conferenceName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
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
}
