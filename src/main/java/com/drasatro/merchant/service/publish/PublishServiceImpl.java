/*
 * Lists, creates, edits and deletes the member's publications. The six list methods map onto one
 * query helper by status code and cache flag. Writes build their form from commonParams plus a
 * type-specific pair, add the id for updates, and go through send, which appends the stored qtoken
 * and skips the cache. PublicationResponseHandler parses the replies, except for delete, which
 * needs only the plain envelope.
 */
package com.drasatro.merchant.service.publish;

import android.content.Context;

import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.drasatro.merchant.entity.publication.ProjectPublication;
import com.drasatro.merchant.entity.publication.Publication;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.Urls;

import java.util.List;
import java.util.Map;

/**
 * The member's project (type 1) and investment (type 2) publications. The lists are selected by
 * verifyStatus: 1 verifying, 2 approved, 3 refused.
 */
public class PublishServiceImpl extends MerchantServiceImpl {

    private static final String VERIFYING = "1";
    private static final String APPROVED = "2";
    private static final String REFUSED = "3";

    public PublishServiceImpl(Context context) {
        super(context);
    }

    /**
     * The list methods come in pairs for each status: the plain name always reads from the
     * network, and the FromCache name may be answered from the cache.
     */
    public List<Publication> queryApproval(int page) {
        return query(APPROVED, page, false);
    }

    public List<Publication> queryApprovalFromCache(int page) {
        return query(APPROVED, page, true);
    }

    public List<Publication> queryVerifying(int page) {
        return query(VERIFYING, page, false);
    }

    public List<Publication> queryVerifyingFromCache(int page) {
        return query(VERIFYING, page, true);
    }

    public List<Publication> queryRefused(int page) {
        return query(REFUSED, page, false);
    }

    public List<Publication> queryRefusedFromCache(int page) {
        return query(REFUSED, page, true);
    }

    /**
     * With cacheFirst true the helper may answer from an earlier stored reply; with false it
     * always asks the server. Both paths post the same URL and form.
     */
    private List<Publication> query(String verifyStatus, int page, boolean cacheFirst) {
        Map<String, String> params = params("verifyStatus", verifyStatus, "page", String.valueOf(page),
                "qtoken", config.qToken().get());
        PublicationResponseHandler handler = new PublicationResponseHandler();
        if (cacheFirst) {
            sendPostRequestReadCacheFirst(Urls.getQueryPublicationListUrl(), params, handler);
        } else {
            sendPostRequestNeverReadCache(Urls.getQueryPublicationListUrl(), params, handler);
        }
        return handler.getParsedItems();
    }

    public PublicationResponseHandler publishProject(ProjectPublication publication) {
        return send(Urls.getAddProjectUrl(), projectParams(publication));
    }

    public PublicationResponseHandler updateProjectPublication(ProjectPublication publication) {
        Map<String, String> params = projectParams(publication);
        // Adding id after the shared fields turns the same form into an update of that
        // publication; publishProject sends the form without it.
        params.put("id", publication.getId());
        return send(Urls.getUpdateProjectUrl(), params);
    }

    public PublicationResponseHandler publishInvestment(InvestmentPublication publication) {
        return send(Urls.getAddProjectUrl(), investmentParams(publication));
    }

    public PublicationResponseHandler updateInvestmentPublication(InvestmentPublication publication) {
        Map<String, String> params = investmentParams(publication);
        params.put("id", publication.getId());
        return send(Urls.getUpdateProjectUrl(), params);
    }

    /**
     * Toggles the cooperation status; the reply holds the publication with its new status.
     */
    public PublicationResponseHandler updateProjectCooperation(String id) {
        // Only the id and qtoken are sent, with no target status, so the new value is read from
        // the publication in the reply.
        return send(Urls.getUpdateProjectCooperationUrl(), params("id", id));
    }

    public SimpleJsonResponseHandler deletePublication(String id) {
        SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getDeleteProjectPublicationUrl(),
                params("id", id, "qtoken", config.qToken().get()), handler);
        return handler;
    }

    /**
     * Puts qtoken into the caller's map in place. Each caller passes a map built just for this
     * call, so no other request sees the change.
     */
    private PublicationResponseHandler send(String url, Map<String, String> params) {
        params.put("qtoken", config.qToken().get());
        PublicationResponseHandler handler = new PublicationResponseHandler();
        sendPostRequestNeverReadCache(url, params, handler);
        return handler;
    }

    private static Map<String, String> projectParams(ProjectPublication publication) {
        Map<String, String> params = commonParams(publication);
        // The type is fixed by the builder, not read from the publication, so the form always
        // matches the builder chosen.
        params.put("type", "1");
        params.put("mode", String.valueOf(publication.getMode()));
        return params;
    }

    private static Map<String, String> investmentParams(InvestmentPublication publication) {
        Map<String, String> params = commonParams(publication);
        params.put("type", "2");
        // duty takes the place of mode; the two builders differ only in these two entries.
        params.put("duty", publication.getDuty());
        return params;
    }

    /**
     * The numeric ids are turned into text with String.valueOf, so a province, city or district
     * that holds 0 goes out as "0". The string fields go out as they are held.
     */
    private static Map<String, String> commonParams(Publication publication) {
        return params("projectName", publication.getProjectName(),
                "projectIndustryIds", publication.getProjectIndustryIds(),
                "provinceId", String.valueOf(publication.getProvinceId()),
                "cityId", String.valueOf(publication.getCityId()),
                "districtId", String.valueOf(publication.getDistrictId()),
                "projectArea", publication.getProjectArea(),
                "company", publication.getCompany(), "contact", publication.getContact(),
                "phone", publication.getPhone(), "remark", publication.getRemark());
    }
}
