/*
 * Serializable address-book contact whose identity rests on the phone field alone. Both equals and
 * hashCode read only phone, so two contacts with different member ids or nicknames but the same
 * phone collapse into one entry in a HashSet or HashMap key.
 */
package com.drasatro.merchant.entity;

import java.io.Serializable;

/** Address-book contact; type 1 registered, 2 unregistered; attentionStatus 1 followed. Equal by phone. */
public class Contact implements Serializable {
    private String memberId;
    private String nickname;
    private String avatar;
    private String phone;
    private int type;
    private int attentionStatus;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    @Override
    public boolean equals(Object o) {
        // Because the null check runs before the comparison, a contact with a null phone equals no
        // contact, not even itself. Changing phone after insertion into a hash collection leaves
        // the entry under its old hash.
        return o instanceof Contact && phone != null && phone.equals(((Contact) o).phone);
    }

    @Override
    public int hashCode() {
        // A null phone hashes to 0, which stays consistent with equals because such contacts never
        // compare equal.
        return phone == null ? 0 : phone.hashCode();
    }
}
