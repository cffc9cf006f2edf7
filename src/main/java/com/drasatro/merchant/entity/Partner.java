/*
 * Serializable partner application recording the applying member's id and name, contact mail and
 * phone, company, duty and an integer approval status. The memberId can be written but has no
 * getter.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Partner application; approvalStatus 1 verifying, 2 approved, 3 refused. */
public class Partner implements Serializable {
    private String id;
    private String memberId;
    private String memberName;
    private String mail;
    private String company;
    private String duty;
    private String phone;
    /**
     * Approval status is a raw int with no check. The class comment lists 1, 2 and 3, but 0 from a
     * fresh instance or any other number is stored as given.
     */
    private int approvalStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }
}
