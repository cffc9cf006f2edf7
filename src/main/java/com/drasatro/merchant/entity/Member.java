/*
 * Serializable profile of an app member, holding identity fields, two token strings, contact and
 * employment text, follow-related settings and follower counts. Every field is a plain value with
 * no validation. The accessToken can be set but has no getter, and the vip flag is written through
 * setIsVip while read through isVip.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Member (user) of the app. */
public class Member implements Serializable {
    /**
     * Primitive boolean, so a member built without calling setIsVip reads as non-VIP.
     */
    private boolean vip;
    private String id;
    /**
     * The getter getQToken keeps the capital Q after get, so JavaBeans-style introspection names
     * this property QToken rather than qToken.
     */
    private String qToken;
    private String accessToken;
    private String nickname;
    private String realName;
    private String mail;
    private String avatar;
    private String gender;
    private String address;
    private String company;
    private String department;
    private String job;
    private String identity;
    /**
     * Followed industries are kept as a single string, not a list, so this class does no splitting
     * into individual industry entries.
     */
    private String attentionIndustries;
    private String bindingPhone;
    /**
     * The attentionPermission and certificationType fields are raw integers whose meanings this
     * class does not define; any value is accepted, including 0 from a fresh instance.
     */
    private int attentionPermission;
    private int certificationType;
    /**
     * The attentionCount and fansCount fields are stored numbers set from outside, not computed
     * from anything held here.
     */
    private int attentionCount;
    private int fansCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQToken() {
        return qToken;
    }

    public void setQToken(String qToken) {
        this.qToken = qToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getAttentionIndustries() {
        return attentionIndustries;
    }

    public void setAttentionIndustries(String attentionIndustries) {
        this.attentionIndustries = attentionIndustries;
    }

    public String getBindingPhone() {
        return bindingPhone;
    }

    public void setBindingPhone(String bindingPhone) {
        this.bindingPhone = bindingPhone;
    }

    public int getAttentionPermission() {
        return attentionPermission;
    }

    public void setAttentionPermission(int attentionPermission) {
        this.attentionPermission = attentionPermission;
    }

    public int getCertificationType() {
        return certificationType;
    }

    public void setCertificationType(int certificationType) {
        this.certificationType = certificationType;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * Named setIsVip rather than setVip, so bean tools that pair isVip with setVip see vip as
     * read-only and treat this method as a separate write-only property.
     */
    public void setIsVip(boolean vip) {
        this.vip = vip;
    }
}
