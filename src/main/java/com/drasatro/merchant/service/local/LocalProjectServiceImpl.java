/*
 * Fetches paged lists of projects for one region by posting page and countyId to the local-project
 * endpoint, and parses the reply with ProjectJsonResponseHandler. query and queryFromCache send
 * the same parameters and differ only in which base-class send method they call. fetch also sends
 * the stored qtoken, targets a different URL, and returns the whole handler rather than only its
 * parsed items.
 */
package com.drasatro.merchant.service.local;

import android.content.Context;

import com.drasatro.merchant.entity.Project;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;
import com.drasatro.merchant.service.find.project.ProjectJsonResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询本地项目服务层（各地城市项目）
 */
public class LocalProjectServiceImpl extends MerchantServiceImpl {

    public LocalProjectServiceImpl(Context context) {
        super(context);
    }

    /**
     * Returns whatever items the handler holds once the send call returns. Page and region are
     * passed as decimal strings, so page 2 with region 15 sends page=2 and countyId=15.
     */
    public List<Project> query(int page, int regionId) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("countyId", String.valueOf(regionId));
        ProjectJsonResponseHandler responseHandler = new ProjectJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getLocalProjectUrl(), params, responseHandler);
        return responseHandler.getParsedItems();
    }

    /**
     * Builds the same parameters as query, but sends them through sendPostRequestReadCacheFirst.
     */
    public List<Project> queryFromCache(int page, int regionId) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("countyId", String.valueOf(regionId));
        ProjectJsonResponseHandler responseHandler = new ProjectJsonResponseHandler();
        sendPostRequestReadCacheFirst(Urls.getLocalProjectUrl(), params, responseHandler);
        return responseHandler.getParsedItems();
    }

    /**
     * Returns the handler itself so the caller can read more than the item list. The token comes
     * from the config inherited from MerchantServiceImpl.
     */
    public ProjectJsonResponseHandler fetch(int page, int regionId) {
        Map<String, String> params = new HashMap<>();
        params.put("qtoken", config.qToken().get());
        params.put("page", String.valueOf(page));
        params.put("countyId", String.valueOf(regionId));
        ProjectJsonResponseHandler responseHandler = new ProjectJsonResponseHandler();
        sendPostRequestNeverReadCache(Urls.getWithAddedCountLocalProjectUrl(), params, responseHandler);
        return responseHandler;
    }

}
