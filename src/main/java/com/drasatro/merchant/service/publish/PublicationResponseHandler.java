/*
 * Builds one Publication per reply item, choosing the subclass from type before filling the shared
 * fields. Type 1 yields a ProjectPublication with mode. Any other value, including a missing type
 * read as 0, yields an InvestmentPublication with duty. Every read uses an opt method, so absent
 * keys give 0 or an empty string instead of failing the item.
 */
package com.drasatro.merchant.service.publish;

import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.drasatro.merchant.entity.publication.ProjectPublication;
import com.drasatro.merchant.entity.publication.Publication;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Items of type 1 become ProjectPublication, the others InvestmentPublication.
 */
public class PublicationResponseHandler extends JsonResponseHandler<Publication> {

    @Override
    protected Publication parseItem(JSONObject json) throws JSONException {
        Publication publication;
        if (json.optInt("type") == 1) {
            ProjectPublication project = new ProjectPublication();
            project.setMode(json.optInt("mode"));
            publication = project;
        } else {
            InvestmentPublication investment = new InvestmentPublication();
            investment.setDuty(json.optString("duty"));
            publication = investment;
        }
        publication.setId(json.optString("id"));
        // type is stored as sent, so an item with type 0 becomes an investment whose type field
        // still reads 0.
        publication.setType(json.optInt("type"));
        publication.setCooperationStatus(json.optInt("cooperationStatus"));
        publication.setProjectName(json.optString("projectName"));
        publication.setCover(json.optString("cover"));
        publication.setUrl(json.optString("url"));
        publication.setRefusedReason(json.optString("refusedReason"));
        // Industries arrive both as display text and as ids, and both are kept as received.
        publication.setProjectIndustries(json.optString("projectIndustries"));
        publication.setProjectIndustryIds(json.optString("projectIndustryIds"));
        publication.setProvinceId(json.optInt("provinceId"));
        publication.setCityId(json.optInt("cityId"));
        publication.setDistrictId(json.optInt("districtId"));
        publication.setProjectArea(json.optString("projectArea"));
        publication.setCompany(json.optString("company"));
        publication.setContact(json.optString("contact"));
        publication.setPhone(json.optString("phone"));
        publication.setRemark(json.optString("remark"));
        return publication;
    }
}
