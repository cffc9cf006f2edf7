/*
 * Writes a member's profile into the Config_ preferences, either from a raw response string or
 * from a Member object.
 */
package com.drasatro.merchant.service.login;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.Member;

/**
 * 保存用户信息服务层（保存用户信息）
 */
public class SaveMemberInfoServiceImpl {

    private Config_ config;

    public SaveMemberInfoServiceImpl(Config_ config) {
        this.config = config;
    }

    /**
     * Returns false on any exception from parsing, such as a response with no "data" object. In
     * that case nothing is saved.
     */
    public boolean saveMemberData(String jsonString) {
        boolean flag;
        try {
            Member merchantMember = MemberJsonHandler.parser(jsonString);
            saveMemberData(merchantMember);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * 保存用户信息
     *
     * @param member UserInfo
     */
    public void saveMemberData(Member member) {
        // A null member changes nothing. Otherwise the member is marked as logged in before any
        // field is written.
        if (member != null) {
            config.edit().isLogin().put(true).apply();
            // Null string fields leave the stored value as it was. The exception is avatar, which
            // is reset to an empty string so that a previous user's picture is not kept.
            if (member.getId() != null) {
                config.edit().userId().put(member.getId()).apply();
            }
            if (member.getBindingPhone() != null) {
                config.edit().phone().put(member.getBindingPhone()).apply();
            }
            if (member.getQToken() != null) {
                config.edit().qToken().put(member.getQToken()).apply();
            }
            if (member.getNickname() != null) {
                config.edit().nickname().put(member.getNickname()).apply();
            }
            if (member.getRealName() != null) {
                config.edit().memberRealName().put(member.getRealName()).apply();
            }
            if (member.getMail() != null) {
                config.edit().memberMail().put(member.getMail()).apply();
            }
            if (member.getAvatar() != null) {
                config.edit().avatarImg().put(member.getAvatar()).apply();
            } else {
                config.edit().avatarImg().put("").apply();
            }
            if (member.getGender() != null) {
                config.edit().gender().put(member.getGender()).apply();
            }
            if (member.getAddress() != null) {
                config.edit().address().put(member.getAddress()).apply();
            }
            if (member.getCompany() != null) {
                config.edit().company().put(member.getCompany()).apply();
            }
            if (member.getDepartment() != null) {
                config.edit().department().put(member.getDepartment()).apply();
            }
            if (member.getJob() != null) {
                config.edit().duty().put(member.getJob()).apply();
            }
            if (member.getIdentity() != null) {
                config.edit().memberIdentity().put(member.getIdentity()).apply();
            }
            if (member.getAttentionIndustries() != null) {
                config.edit().attentionIndustries().put(member.getAttentionIndustries()).apply();
            }
            // The stored flag is the inverse of a zero test: a permission of 0 is stored as true,
            // and any other value as false.
            if (member.getAttentionPermission() == 0) {
                config.edit().attentionPermission().put(true).apply();
            } else {
                config.edit().attentionPermission().put(false).apply();
            }
            if (member.isVip()) {
                config.edit().isVip().put(true).apply();
            } else {
                config.edit().isVip().put(false).apply();
            }
            // The two counts are written on every call, even when the JSON did not contain them.
            config.edit().attentionCount().put(member.getAttentionCount()).apply();
            config.edit().fansCount().put(member.getFansCount()).apply();
        }
    }
}
