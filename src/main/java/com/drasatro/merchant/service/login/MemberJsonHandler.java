/*
 * Turns member JSON into Member objects in two ways. The static parser takes a whole response
 * string and reads the fields from its "data" object. parseItem does the same for an object the
 * base handler has already extracted. Both map the same keys in the same way, so a new field has
 * to be added to both.
 */
package com.drasatro.merchant.service.login;

import com.drasatro.merchant.entity.Member;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json数据接口响应数据处理转换器(转换对象：用户信息)
 */
public class MemberJsonHandler extends JsonResponseHandler<Member> {

    /**
     * Wire names for the member fields. Several differ from the constant names: identity is
     * "type", attention industries is "attentionField", binding phone is "phone", and attention
     * permission is "permission".
     */
    public static final String JSON_KEY_ID = "id";
    public static final String JSON_KEY_QTOKEN = "qtoken";
    public static final String JSON_KEY_ACCESSTOKEN = "accessToken";
    public static final String JSON_KEY_NICKNAME = "nickname";
    public static final String JSON_KEY_REAL_NAME = "realname";
    public static final String JSON_KEY_MAIL = "email";
    public static final String JSON_KEY_AVATAR = "avatar";
    public static final String JSON_KEY_GENDER = "gender";
    public static final String JSON_KEY_ADDRESS = "address";
    public static final String JSON_KEY_COMPANY = "company";
    public static final String JSON_KEY_DEPARTMENT = "department";
    public static final String JSON_KEY_JOB = "job";
    public static final String JSON_KEY_IDENTITY = "type";
    public static final String JSON_KEY_ATTENTION_INDUSTRIES = "attentionField";
    public static final String JSON_KEY_BINDING_PHONE = "phone";
    public static final String JSON_KEY_ATTENTION_PERMISSION = "permission";
    public static final String JSON_KEY_IS_VIP = "isVIP";
    public static final String JSON_KEY_CERTIFICATION_TYPE = "certificationType";
    public static final String JSON_KEY_ATTENTION_COUNT = "attentionCount";
    public static final String JSON_KEY_FANS_COUNT = "fansCount";

    /**
     * 解析Json字符串
     */
    public static int isRegistered(String jsonString) throws Exception {
        int code;
        JSONObject jsonObject = new JSONObject(jsonString);
        code = jsonObject.getInt("code");
        return code;
    }

    /**
     * Throws if the response has no "data" object. For every key that is absent, the matching
     * Member field is left as the new Member has it.
     */
    public static Member parser(String jsonString) throws Exception {
        Member merchantMember = new Member();
        JSONObject jsonObject = new JSONObject(jsonString);
        JSONObject dataObject = jsonObject.getJSONObject("data");
        // String fields use has() plus getString. getString throws JSONException for a present
        // value that cannot be read as a string, and that aborts the whole parse.
        if (dataObject.has(JSON_KEY_ID)) {
            merchantMember.setId(dataObject.getString(JSON_KEY_ID));
        }
        if (dataObject.has(JSON_KEY_QTOKEN)) {
            merchantMember.setQToken(dataObject.getString(JSON_KEY_QTOKEN));
        }
        if (dataObject.has(JSON_KEY_ACCESSTOKEN)) {
            merchantMember.setAccessToken(dataObject.getString(JSON_KEY_ACCESSTOKEN));
        }
        if (dataObject.has(JSON_KEY_NICKNAME)) {
            merchantMember.setNickname(dataObject.getString(JSON_KEY_NICKNAME));
        }
        if (dataObject.has(JSON_KEY_REAL_NAME)) {
            merchantMember.setRealName(dataObject.getString(JSON_KEY_REAL_NAME));
        }
        if (dataObject.has(JSON_KEY_MAIL)) {
            merchantMember.setMail(dataObject.getString(JSON_KEY_MAIL));
        }
        if (dataObject.has(JSON_KEY_AVATAR)) {
            merchantMember.setAvatar(dataObject.getString(JSON_KEY_AVATAR));
        }
        if (dataObject.has(JSON_KEY_GENDER)) {
            merchantMember.setGender(dataObject.getString(JSON_KEY_GENDER));
        }
        if (dataObject.has(JSON_KEY_ADDRESS)) {
            merchantMember.setAddress(dataObject.getString(JSON_KEY_ADDRESS));
        }
        if (dataObject.has(JSON_KEY_COMPANY)) {
            merchantMember.setCompany(dataObject.getString(JSON_KEY_COMPANY));
        }
        if (dataObject.has(JSON_KEY_DEPARTMENT)) {
            merchantMember.setDepartment(dataObject.getString(JSON_KEY_DEPARTMENT));
        }
        if (dataObject.has(JSON_KEY_JOB)) {
            merchantMember.setJob(dataObject.getString(JSON_KEY_JOB));
        }
        if (dataObject.has(JSON_KEY_IDENTITY)) {
            merchantMember.setIdentity(dataObject.getString(JSON_KEY_IDENTITY));
        }
        if (dataObject.has(JSON_KEY_ATTENTION_INDUSTRIES)) {
            merchantMember.setAttentionIndustries(dataObject.getString(JSON_KEY_ATTENTION_INDUSTRIES));
        }
        if (dataObject.has(JSON_KEY_BINDING_PHONE)) {
            merchantMember.setBindingPhone(dataObject.getString(JSON_KEY_BINDING_PHONE));
        }
        if (dataObject.has(JSON_KEY_ATTENTION_PERMISSION)) {
            merchantMember.setAttentionPermission(dataObject.getInt(JSON_KEY_ATTENTION_PERMISSION));
        }
        // Any non-zero value counts as VIP. For example, 0 gives false, and 1 or 2 give true.
        if (dataObject.has(JSON_KEY_IS_VIP)) {
            int isVip = dataObject.getInt(JSON_KEY_IS_VIP);
            if (isVip == 0) {
                merchantMember.setIsVip(false);
            } else {
                merchantMember.setIsVip(true);
            }
        }
        // The three int fields below are guarded by the inherited hasKeyValue check rather than by
        // has().
        if (MemberJsonHandler.hasKeyValue(dataObject, JSON_KEY_CERTIFICATION_TYPE)) {
            merchantMember.setCertificationType(dataObject.getInt(JSON_KEY_CERTIFICATION_TYPE));
        }
        if (MemberJsonHandler.hasKeyValue(dataObject, JSON_KEY_ATTENTION_COUNT)) {
            merchantMember.setAttentionCount(dataObject.getInt(JSON_KEY_ATTENTION_COUNT));
        }
        if (MemberJsonHandler.hasKeyValue(dataObject, JSON_KEY_FANS_COUNT)) {
            merchantMember.setFansCount(dataObject.getInt(JSON_KEY_FANS_COUNT));
        }
        return merchantMember;
    }

    @Override
    protected Member parseItem(JSONObject jsonObject) throws JSONException {
        Member merchantMember = new Member();
        if (jsonObject.has(JSON_KEY_ID)) {
            merchantMember.setId(jsonObject.getString(JSON_KEY_ID));
        }
        if (jsonObject.has(JSON_KEY_QTOKEN)) {
            merchantMember.setQToken(jsonObject.getString(JSON_KEY_QTOKEN));
        }
        if (jsonObject.has(JSON_KEY_ACCESSTOKEN)) {
            merchantMember.setAccessToken(jsonObject.getString(JSON_KEY_ACCESSTOKEN));
        }
        if (jsonObject.has(JSON_KEY_NICKNAME)) {
            merchantMember.setNickname(jsonObject.getString(JSON_KEY_NICKNAME));
        }
        if (jsonObject.has(JSON_KEY_REAL_NAME)) {
            merchantMember.setRealName(jsonObject.getString(JSON_KEY_REAL_NAME));
        }
        if (jsonObject.has(JSON_KEY_MAIL)) {
            merchantMember.setMail(jsonObject.getString(JSON_KEY_MAIL));
        }
        if (jsonObject.has(JSON_KEY_AVATAR)) {
            merchantMember.setAvatar(jsonObject.getString(JSON_KEY_AVATAR));
        }
        if (jsonObject.has(JSON_KEY_GENDER)) {
            merchantMember.setGender(jsonObject.getString(JSON_KEY_GENDER));
        }
        if (jsonObject.has(JSON_KEY_ADDRESS)) {
            merchantMember.setAddress(jsonObject.getString(JSON_KEY_ADDRESS));
        }
        if (jsonObject.has(JSON_KEY_COMPANY)) {
            merchantMember.setCompany(jsonObject.getString(JSON_KEY_COMPANY));
        }
        if (jsonObject.has(JSON_KEY_DEPARTMENT)) {
            merchantMember.setDepartment(jsonObject.getString(JSON_KEY_DEPARTMENT));
        }
        if (jsonObject.has(JSON_KEY_JOB)) {
            merchantMember.setJob(jsonObject.getString(JSON_KEY_JOB));
        }
        if (jsonObject.has(JSON_KEY_IDENTITY)) {
            merchantMember.setIdentity(jsonObject.getString(JSON_KEY_IDENTITY));
        }
        if (jsonObject.has(JSON_KEY_ATTENTION_INDUSTRIES)) {
            merchantMember.setAttentionIndustries(jsonObject.getString(JSON_KEY_ATTENTION_INDUSTRIES));
        }
        if (jsonObject.has(JSON_KEY_BINDING_PHONE)) {
            merchantMember.setBindingPhone(jsonObject.getString(JSON_KEY_BINDING_PHONE));
        }
        if (jsonObject.has(JSON_KEY_ATTENTION_PERMISSION)) {
            merchantMember.setAttentionPermission(jsonObject.getInt(JSON_KEY_ATTENTION_PERMISSION));
        }
        if (jsonObject.has(JSON_KEY_IS_VIP)) {
            int isVip = jsonObject.getInt(JSON_KEY_IS_VIP);
            if (isVip == 0) {
                merchantMember.setIsVip(false);
            } else {
                merchantMember.setIsVip(true);
            }
        }
        if (MemberJsonHandler.hasKeyValue(jsonObject, JSON_KEY_CERTIFICATION_TYPE)) {
            merchantMember.setCertificationType(jsonObject.getInt(JSON_KEY_CERTIFICATION_TYPE));
        }
        if (MemberJsonHandler.hasKeyValue(jsonObject, JSON_KEY_ATTENTION_COUNT)) {
            merchantMember.setAttentionCount(jsonObject.getInt(JSON_KEY_ATTENTION_COUNT));
        }
        if (MemberJsonHandler.hasKeyValue(jsonObject, JSON_KEY_FANS_COUNT)) {
            merchantMember.setFansCount(jsonObject.getInt(JSON_KEY_FANS_COUNT));
        }
        return merchantMember;
    }
}
