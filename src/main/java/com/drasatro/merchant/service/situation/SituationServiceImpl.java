/*
 * Fetches local situation news for the configured city id, either online or from the offline
 * database, and builds a display city name. loadCache and query send the same list URL; loadCache
 * goes through the cached request and query skips the cache. Both read their results from one
 * shared handler, and the page-number getters then report the paging of that handler's last parse.
 * loadDatabase expands a city whose id ends in 9900 into its sibling cities.
 */
package com.drasatro.merchant.service.situation;

import android.content.Context;
import android.util.Log;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.CityTreeElement;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.ArrayList;
import java.util.List;

public class SituationServiceImpl extends MerchantServiceImpl implements SituationService {


    /**
     * Reused across calls, so page numbers and items reflect only the most recent request.
     */
    private SituationJsonResponseHandler handler = new SituationJsonResponseHandler();

    public SituationServiceImpl(Context context, Config_ config) {
        super(context, config);
    }

    @Override
    public List loadCache(int page, String lastId) {
        sendGetRequest(Urls.getLocalSituationListUrl(config.localSituationNewsUrlId().get(), page),
                null, handler);
        Log.e("SituationServiceImpl", config.localSituationNewsUrlId().get());
        return handler.getParsedItems();
    }

    @Override
    public List loadDatabase(int page) {
        List<News> ret = new ArrayList<News>();
        DatabaseManager databaseManager = DatabaseManager.getInstance(context);

        CityTreeElement element = databaseManager.queryElement("localSituationNewsUrlId", config.localSituationNewsUrlId().get());
        // An id whose remainder mod 10000 is 9900, such as 439900, is handled as a group. Its
        // parent's children are queried instead, skipping every child that also ends in 9900, and
        // their offline pages are concatenated.
        if (element.getId() % 10000 == 9900) {
            CityTreeElement parent = databaseManager.queryParent(element);
            List<CityTreeElement> child = databaseManager.queryChild(parent);
            for (CityTreeElement ele : child) {
                if (ele.getId() % 10000 == 9900) {
                    continue;
                }
                ret.addAll(databaseManager.queryOffline(ele.getLocalSituationNewsUrlId(), page));
            }
        } else {
            ret = databaseManager.queryOffline(config.localSituationNewsUrlId().get(), page);
        }
        return ret;
    }

    @Override
    public List query(int page, String lastId) {
        sendGetRequestWithoutCache(Urls.getLocalSituationListUrl(config.localSituationNewsUrlId().get(), page), null, handler);
        return handler.getParsedItems();
    }

    public String getCityName() {
        // Example: cityNameForUrl 浙江省 and selectedCity 杭州市 give 浙江杭州; a selected id ending in 9900
        // gives just 浙江.
        if (config.selectedCityId().get() % 10000 == 9900) {
            return getCityAbbreviation();
        }
        return getCityAbbreviation() + getCityAbbreviation(config.selectedCity().get());
    }

    /** The parent city's name without its suffix (省, 市, 区 or 县). */
    private String getCityAbbreviation() {
        return getCityAbbreviation(config.cityNameForUrl().get());
    }

    private String getCityAbbreviation(String name) {
        // Only a single final character is removed, so 广州市 becomes 广州.
        return name.replaceAll("[省市区县]$", "");
    }

    @Override
    public int getCurrentPageNum() {
        return handler.getParsedPage().getPaging().getCurrentPage();
    }

    @Override
    public int getTotalPageNum() {
        return handler.getParsedPage().getPaging().getPageCount();
    }

    @Override
    public List query(String cityUrlId, int page) {
        sendGetRequestWithoutCache(Urls.getCityUrl(cityUrlId, page), null, handler);
        return handler.getParsedItems();
    }
}
