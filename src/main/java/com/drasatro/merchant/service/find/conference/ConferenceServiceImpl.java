/*
 * Wraps the conference endpoints. Each method builds a string parameter map, picks a URL from Urls
 * and sends it with a response handler through one of the send methods inherited from
 * MerchantServiceImpl. It then returns either that handler or its parsed list. Conference lists
 * and details parse through ConferenceJsonResponseHandler, application calls through
 * ConferenceApplicationJsonResponseHandler, and removal through SimpleJsonResponseHandler. Every
 * call except query and queryFromCache adds the qtoken read from the inherited config, so the
 * config must hold the current token before those methods are used. Three send variants appear:
 * sendPostRequest, sendPostRequestNeverReadCache and sendPostRequestReadCacheFirst.
 */
package com.drasatro.merchant.service.find.conference;

import android.content.Context;
import android.text.TextUtils;

import com.drasatro.merchant.entity.conference.Conference;
import com.drasatro.merchant.entity.conference.ConferenceApplication;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConferenceServiceImpl extends MerchantServiceImpl{
    /**
     * Only getConference uses this shared instance. It is created once in the constructor and
     * handed back to every caller of getConference, while every other method builds a new handler
     * per call.
     */
    private ConferenceJsonResponseHandler handler;
    public ConferenceServiceImpl(Context context) {
        super(context);
        handler = new ConferenceJsonResponseHandler();
    }

    /**
     * currentPage is always sent, so page 2 becomes "2". keyword, datetime and address are added
     * only when TextUtils.isEmpty reports them non-empty, so a null or empty value leaves its key
     * out. No qtoken is sent.
     */
    public List<Conference> query(final int currentPage, final String keyword, final String datetime, final String address) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", String.valueOf(currentPage));
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(datetime)) {
            params.put("datetime", datetime);
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }

        // This local handler shadows the field, so each query parses into a fresh handler, and
        // getParsedItems is read as soon as the send call returns.
        ConferenceJsonResponseHandler handler = new ConferenceJsonResponseHandler();
        String url = Urls.getQueryConferenceListUrl();
        sendPostRequestNeverReadCache(url, params, handler);
        return handler.getParsedItems();
    }

    /**
     * Builds exactly the same parameters and URL as query, and differs only in sending through
     * sendPostRequestReadCacheFirst instead of sendPostRequestNeverReadCache.
     */
    public List<Conference> queryFromCache(final int currentPage, final String keyword, final String datetime, final String address) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", String.valueOf(currentPage));
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(datetime)) {
            params.put("datetime", datetime);
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }

        ConferenceJsonResponseHandler handler = new ConferenceJsonResponseHandler();
        String url = Urls.getQueryConferenceListUrl();
        sendPostRequestReadCacheFirst(url, params, handler);
        return handler.getParsedItems();
    }

    /**
     * Because the shared field is reused, a second call sends into the same handler object that
     * the first caller already holds.
     */
    public ConferenceJsonResponseHandler getConference(final String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        // qtoken is read from config.qToken().get() on each call, so the next request picks up a
        // changed token.
        params.put("qtoken", config.qToken().get());
        String url = Urls.getConferenceDetailUrl();
        sendPostRequest(url, params, handler);
        return handler;
    }

    /**
     * Posts the application's fields under the server's names, with count sent as number and duty
     * as position. The entity's id and memberId are not sent.
     */
    public ConferenceApplicationJsonResponseHandler addConferenceApplication(final ConferenceApplication application) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("conferenceId", application.getConferenceId());
        params.put("userName", application.getUserName());
        params.put("phone", application.getPhone());
        params.put("number", application.getCount());
        params.put("company", application.getCompany());
        params.put("position", application.getDuty());
        params.put("qtoken", config.qToken().get());
        ConferenceApplicationJsonResponseHandler handler = new ConferenceApplicationJsonResponseHandler();
        String url = Urls.getAddConferenceApplyUrl();
        sendPostRequest(url, params, handler);
        return handler;
    }

    /**
     * Sends the same field set as addConferenceApplication to the update URL, but keyed by applyId
     * taken from application.getId() instead of conferenceId.
     */
    public ConferenceApplicationJsonResponseHandler updateConferenceApply(final ConferenceApplication application) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("applyId", application.getId());
        params.put("userName", application.getUserName());
        params.put("phone", application.getPhone());
        params.put("number", application.getCount());
        params.put("company", application.getCompany());
        params.put("position", application.getDuty());
        params.put("qtoken", config.qToken().get());
        ConferenceApplicationJsonResponseHandler applicationHandler = new ConferenceApplicationJsonResponseHandler();
        String url = Urls.getUpdateConferenceApplyUrl();
        sendPostRequest(url, params, applicationHandler);
        return applicationHandler;
    }

    /**
     * Requests one page from the my-conference list URL. The page is turned to text by string
     * concatenation, so 3 becomes "3", and qtoken is added before the response is parsed with the
     * conference handler.
     */
    public List<Conference> queryUserAppliedConferenceList(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", "" + page);
        params.put("qtoken", config.qToken().get());
        ConferenceJsonResponseHandler handler = new ConferenceJsonResponseHandler();
        String url = Urls.getQueryMyConferenceListUrl();
        sendPostRequestNeverReadCache(url, params, handler);
        List<Conference> conferenceList = handler.getParsedItems();
        return conferenceList;
    }

    /**
     * Uses the same parameters and URL as queryUserAppliedConferenceList, but sends them with the
     * read-cache-first variant.
     */
    public List<Conference> queryUserAppliedConferenceListFromCache(int page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", "" + page);
        params.put("qtoken", config.qToken().get());
        ConferenceJsonResponseHandler handler = new ConferenceJsonResponseHandler();
        String url = Urls.getQueryMyConferenceListUrl();
        sendPostRequestReadCacheFirst(url, params, handler);
        List<Conference> conferenceList = handler.getParsedItems();
        return conferenceList;
    }

    /**
     * Fetches one application by applyId, and the returned handler parses the response into
     * ConferenceApplication items.
     */
    public ConferenceApplicationJsonResponseHandler getConferenceApplication(final String applicationId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("applyId", applicationId);
        params.put("qtoken", config.qToken().get());
        ConferenceApplicationJsonResponseHandler applicationHandler = new ConferenceApplicationJsonResponseHandler();
        String url = Urls.getConferenceApplicationUrl();
        sendPostRequest(url, params, applicationHandler);
        return applicationHandler;
    }

    /**
     * Posts applyId and qtoken, and the caller reads the outcome from a SimpleJsonResponseHandler
     * rather than from parsed entities.
     */
    public SimpleJsonResponseHandler removeConferenceApplication(String applicationId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("applyId", applicationId);
        params.put("qtoken", config.qToken().get());
        SimpleJsonResponseHandler handler = new SimpleJsonResponseHandler();
        String url = Urls.getRemoveConferenceApplicationUrl();
        sendPostRequest(url, params, handler);
        return handler;
    }

    /**
     * Uses the same filters as query plus qtoken, posted to the URL from
     * getWithAddedCountFindConferenceUrl. Unlike query, it returns the handler itself rather than
     * its parsed list, leaving the caller to read the items or other handler state.
     */
    public ConferenceJsonResponseHandler fetch(int currentPage, String keyword, String datetime, String address) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        params.put("currentPage", String.valueOf(currentPage));
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(datetime)) {
            params.put("datetime", datetime);
        }
        if (!TextUtils.isEmpty(address)) {
            params.put("address", address);
        }

        ConferenceJsonResponseHandler handler = new ConferenceJsonResponseHandler();
        String url = Urls.getWithAddedCountFindConferenceUrl();
        sendPostRequestNeverReadCache(url, params, handler);
        return handler;
    }


}
