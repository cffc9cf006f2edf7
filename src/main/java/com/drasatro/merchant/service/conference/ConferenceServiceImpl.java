/*
 * Loads conference news pages by building a URL from Urls and sending it through inherited request
 * methods into one shared ConferenceJsonResponseHandler, then returning what that handler parsed.
 * Because every network method writes to the same handler, getCurrentPageNum and getTotalPageNum
 * report the paging of whichever request ran last.
 */
package com.drasatro.merchant.service.conference;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.Urls;

import java.util.List;

/**
 *
 * 会议会展功能serviceImpl类
 *
 */
public class ConferenceServiceImpl extends MerchantServiceImpl implements
        ConferenceService {

    private ConferenceJsonResponseHandler handler = new ConferenceJsonResponseHandler();

    public ConferenceServiceImpl(Context context, Config_ config_) {
        super(context, config_);
    }

    @Override
    public List loadCache(int pageNumber, String cityId) {
        // cityId does not enter the URL; loadCache and query(int, String) build the same address
        // and differ only in the send method they call.
        String url = Urls.getConferenceListUrl(pageNumber);

        sendGetRequest(url, null, handler);

        return handler.getParsedItems();
    }

    @Override
    public List loadDatabase(int pageNumber) {
        // Reads stored items by a fixed category code and never touches the handler, so the page
        // getters keep the last network result.
        List<News> news = DatabaseManager.getInstance(context).queryOffline("110000038",pageNumber);
        return news;
    }

    @Override
    public List query(int pageNumber, String cityId) {
        String url = Urls.getConferenceListUrl(pageNumber);

        sendGetRequestWithoutCache(url, null, handler);

        return handler.getParsedItems();
    }

    /**
     *
     * 获取最新已获得的新闻列表的当前页数
     *
     */
    @Override
    public int getCurrentPageNum() {
        return handler.getParsedPage().getPaging().getCurrentPage();
    }

    /**
     *
     * 获取总页数
     *
     */
    @Override
    public int getTotalPageNum() {
        return handler.getParsedPage().getPaging().getPageCount();
    }

    public List query(String cityUrlId, int pageNumber) {
        String url = Urls.getCityUrl(cityUrlId, pageNumber);
        sendGetRequestWithoutCache(url, null, handler);
        return handler.getParsedItems();
    }
}
