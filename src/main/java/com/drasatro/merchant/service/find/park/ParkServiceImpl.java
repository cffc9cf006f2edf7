/*
 * Queries park lists through MerchantServiceImpl's send helpers, parsing every response with
 * ParkJsonResponseHandler. query and queryFromCache send identical filters to
 * Urls.getQueryParkListUrl() and differ only in the helper they use. The queryLocalPark pair sends
 * just the page and a county id to a fixed absolute URL. fetch adds the qtoken, targets
 * Urls.getWithAddedCountFindParkUrl() and returns the handler itself, not its list.
 */
package com.drasatro.merchant.service.find.park;

import android.content.Context;
import android.text.TextUtils;

import com.drasatro.merchant.entity.Park;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParkServiceImpl extends MerchantServiceImpl {

    public ParkServiceImpl(Context context) {
        super(context);
    }

    /**
     * A region id of 0 means "no filter" and is left out. districtId is sent under "countyId". For
     * example, (1, 11, 0, 0, "3", "") sends page=1, provinceId=11 and industId=3, with no
     * trafficIds because the string is empty.
     */
    public List<Park> query(int page, int provinceId, int cityId, int districtId,
                           String industryIds, String transportationIds) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));

        if (provinceId != 0) {
            params.put("provinceId", String.valueOf(provinceId));
        }
        if (cityId != 0) {
            params.put("cityId", String.valueOf(cityId));
        }
        if (districtId != 0) {
            params.put("countyId", String.valueOf(districtId));
        }

        // industryIds is sent only as a single value. If it is null, empty, contains a comma or
        // equals "0", it is dropped entirely. So "3,7" applies no industry filter at all, while
        // "3" is sent as "industId".
        if (industryIds != null && !industryIds.contains(",") && !TextUtils.isEmpty(industryIds)
                && !industryIds.equals("0")) {
            params.put("industId", industryIds);
        }
        //交通条件
        if (transportationIds != null && !TextUtils.isEmpty(transportationIds)) {
            // Unlike industryIds, the transport ids go out as given, commas included.
            params.put("trafficIds", transportationIds);
        }

        ParkJsonResponseHandler handler = new ParkJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getQueryParkListUrl(), params, handler);
        return handler.getParsedItems();
    }

    /**
     * It builds the same map as query, with no qtoken, but sends it with
     * sendPostRequestReadCacheFirst.
     */
    public List<Park> queryFromCache(int page, int provinceId, int cityId, int districtId,
                             String industryIds, String transportationIds) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));

        if (provinceId != 0) {
            params.put("provinceId", String.valueOf(provinceId));
        }
        if (cityId != 0) {
            params.put("cityId", String.valueOf(cityId));
        }
        if (districtId != 0) {
            params.put("countyId", String.valueOf(districtId));
        }

        if (industryIds != null && !industryIds.contains(",") && !TextUtils.isEmpty(industryIds)
                && !industryIds.equals("0")) {
            params.put("industId", industryIds);
        }
        //交通条件
        if (transportationIds != null && !TextUtils.isEmpty(transportationIds)) {
            params.put("trafficIds", transportationIds);
        }

        ParkJsonResponseHandler handler = new ParkJsonResponseHandler();
        sendPostRequestReadCacheFirst(Urls.getQueryParkListUrl(), params, handler);
        return handler.getParsedItems();
    }

    /**
     * regionId is sent as "countyId" unconditionally, so 0 is sent too, unlike the filtered
     * queries. No other filters and no qtoken are added.
     */
    public List<Park> queryLocalPark(int page, int regionId){
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("countyId", String.valueOf(regionId));

        ParkJsonResponseHandler handler = new ParkJsonResponseHandler();
        // The endpoint is a literal absolute URL rather than one taken from Urls, so changes to
        // Urls do not affect it.
        sendPostRequestNeverReadCache("http://api.park-portal.example/park/queryList.shtml", params, handler);
        return handler.getParsedItems();
    }

    public List<Park> queryLocalParkFromCache(int page, int regionId){
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("countyId", String.valueOf(regionId));

        ParkJsonResponseHandler handler = new ParkJsonResponseHandler();
        sendPostRequestReadCacheFirst("http://api.park-portal.example/park/queryList.shtml", params, handler);
        return handler.getParsedItems();
    }

    /**
     * This is the only park query that adds the qtoken. Its filter rules match query's: zero ids
     * are omitted and industryIds is sent only when it is a single non-zero value.
     */
    public ParkJsonResponseHandler fetch(int page, int provinceId, int cityId, int districtId,
                                         String industryIds, String transportationIds) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qtoken", config.qToken().get());
        params.put("page", String.valueOf(page));
        if (provinceId != 0) {
            params.put("provinceId", String.valueOf(provinceId));
        }
        if (cityId != 0) {
            params.put("cityId", String.valueOf(cityId));
        }
        if (districtId != 0) {
            params.put("countyId", String.valueOf(districtId));
        }
        if (industryIds != null && !industryIds.contains(",") && !TextUtils.isEmpty(industryIds)
                && !industryIds.equals("0")) {
            params.put("industId", industryIds);
        }
        //交通条件
        if (transportationIds != null && !TextUtils.isEmpty(transportationIds)) {
            params.put("trafficIds", transportationIds);
        }
        ParkJsonResponseHandler handler = new ParkJsonResponseHandler();
        // The handler is returned rather than getParsedItems(), so the caller reads the parsed
        // parks, or anything else the handler holds, itself.
        sendPostRequestNeverReadCache(Urls.getWithAddedCountFindParkUrl(), params, handler);
        return handler;
    }
}
