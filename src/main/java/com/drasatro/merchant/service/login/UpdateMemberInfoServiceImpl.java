/*
 * Sends profile and account updates for the current member to the server. Each public method
 * copies its arguments into a new form-parameter map, adds the session token read from the
 * inherited config, and posts the map to one endpoint from Urls through the inherited
 * sendPostRequest. It then returns the SimpleJsonResponseHandler it passed to that post, so
 * callers read the outcome from the returned handler. No state is kept between calls apart from
 * the inherited config, which is read again on every request.
 */
package com.drasatro.merchant.service.login;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.ResponseBean;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.Urls;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import java.util.HashMap;
import java.util.Map;

public class UpdateMemberInfoServiceImpl extends MerchantServiceImpl{

    public UpdateMemberInfoServiceImpl(Context context, Config_ config) {
        super(context, config);
    }

    public JsonResponseHandler updateGender(String gender){
        Map<String, String> params = new HashMap<String, String>();
        params.put("gender", gender);
        // The token is read from config at the moment of each call, so a token changed or cleared
        // between calls takes effect on the next request; every method in this class sends it
        // under the same qtoken key.
        params.put("qtoken", config.qToken().get());
        final JsonResponseHandler<ResponseBean> handler = new SimpleJsonResponseHandler();
        // The same handler instance goes into the post and back to the caller, so whatever
        // sendPostRequest records in it is what the caller sees; this method never inspects the
        // outcome itself.
        sendPostRequest(Urls.getUpdateMemberGenderUrl(), params, handler);
        return handler;
    }

    public JsonResponseHandler updateNickname(String nickname) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("nickname", nickname);
        params.put("qtoken", config.qToken().get());
        final JsonResponseHandler<ResponseBean> handler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateMemberNicknameUrl(), params, handler);
        return handler;
    }


    public JsonResponseHandler updateAddress(String address) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("address", address);
        params.put("qtoken", config.qToken().get());
        SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateAddressUrl(), params, handler);
        return handler;
    }

    /**
     * Unlike its siblings, this method declares the concrete SimpleJsonResponseHandler as its
     * return type, so callers get that type without a cast; the request is built the same way.
     */
    public SimpleJsonResponseHandler updateCompany(String company) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("company", company);
        params.put("qtoken", config.qToken().get());
        SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateCompanyUrl(), params, handler);
        return handler;
    }

    public JsonResponseHandler updateDepartment(String department) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("department", department);
        params.put("qtoken", config.qToken().get());
        final JsonResponseHandler<ResponseBean> handler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateDepartmentUrl(), params, handler);
        return handler;
    }

    public JsonResponseHandler updateDuty(String duty) {
        Map<String, String> params = new HashMap<String, String>();
        // The duty argument goes out under the key job, so the form field name and the Java
        // parameter name differ here.
        params.put("job", duty);
        params.put("qtoken", config.qToken().get());
        final JsonResponseHandler<ResponseBean> handler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateDutyUrl(), params, handler);
        return handler;
    }

    public JsonResponseHandler updateMemberIdentity(String identity) {
        Map<String, String> params = new HashMap<String, String>();
        // The identity value is sent under the key type, the same key updateMerchantInfo uses for
        // its identity argument.
        params.put("type", identity);
        params.put("qtoken", config.qToken().get());
        final JsonResponseHandler<ResponseBean> handler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateMemberIdentityUrl(), params, handler);
        return handler;
    }

    public JsonResponseHandler updateAttentionIndustry(String industry) {
        Map<String, String> params = new HashMap<String, String>();
        // The industry string is sent as attentionField, the same key updateMerchantInfo uses for
        // attentionIndustries.
        params.put("attentionField", industry);
        params.put("qtoken", config.qToken().get());
        SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateAttentionFieldUrl(), params, handler);
        return handler;
    }

    /**
     * Sends five profile fields in one request with the same keys as the single-field methods
     * (realname, address, company, type, attentionField), but posts them to its own endpoint
     * rather than to the five separate ones.
     */
    public JsonResponseHandler updateMerchantInfo(String realName, String address, String company, String identity, String attentionIndustries) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("realname", realName);
        params.put("address", address);
        params.put("company", company);
        params.put("type", identity);
        params.put("attentionField", attentionIndustries);
        params.put("qtoken", config.qToken().get());
        final JsonResponseHandler<ResponseBean> handler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateMerchantInfoUrl(), params, handler);
        return handler;
    }

    /**
     * Both passwords travel in the same form map, and nothing is compared or checked locally
     * before sending.
     */
    public JsonResponseHandler updatePassword(String oldPassword, String newPassword) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        params.put("qtoken", config.qToken().get());
        final JsonResponseHandler<ResponseBean> handler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdatePasswordUrl(), params, handler);
        return handler;
    }

    /**
     * The request carries only the session token and no field naming a target.
     */
    public JsonResponseHandler updateAttentionPermission() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        final JsonResponseHandler<ResponseBean> handler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateAttentionPermissionUrl(), params, handler);
        return handler;
    }

    /**
     * Like updateAttentionPermission, but it also sends the id argument under the key id.
     */
    public JsonResponseHandler getAttentionPermission(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        params.put("id", id);
        final JsonResponseHandler<ResponseBean> handler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getAttentionPermissionUrl(), params, handler);
        return handler;
    }

    public JsonResponseHandler updateRealName(String realName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        params.put("realname", realName);
        SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateMemberRealNameUrl(), params, handler);
        return handler;
    }

    public JsonResponseHandler updateMail(String mail) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        params.put("email", mail);
        SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
        sendPostRequest(Urls.getUpdateMemberMailUrl(), params, handler);
        return handler;
    }
}
