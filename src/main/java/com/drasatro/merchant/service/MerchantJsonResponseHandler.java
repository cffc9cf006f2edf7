package com.drasatro.merchant.service;

import com.drasatro.merchant.entity.ResponseBean;

import org.json.JSONObject;

/**
 * Reads the envelope (code, message) of a raw reply.
 */
public class MerchantJsonResponseHandler {

    /**
     * A reply that is not JSON gives code 0.
     */
    public static ResponseBean parseResponseBean(String json) {
        ResponseBean bean = new ResponseBean();
        try {
            JSONObject object = new JSONObject(json);
            bean.setCode(object.optInt("code"));
            bean.setMessage(object.optString("message"));
        } catch (Exception e) {
            bean.setMessage(e.getMessage());
        }
        return bean;
    }
}
