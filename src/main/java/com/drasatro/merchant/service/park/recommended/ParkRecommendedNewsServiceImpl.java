/*
 * Fetches the park recommended news list from one fixed URL and returns the items parsed by a
 * shared NewsJsonResponseHandler. Both loadCache and query ignore their page and id arguments, so
 * every call asks for the same list. query calls the handler's clean before sending and skips the
 * cache; loadCache does neither. The remaining NewsService methods return null or zero.
 */
package com.drasatro.merchant.service.park.recommended;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.MerchantServiceImpl;
import com.drasatro.merchant.service.News.NewsJsonResponseHandler;
import com.drasatro.merchant.service.News.NewsService;
import com.drasatro.merchant.service.Urls;

import java.util.List;

public class ParkRecommendedNewsServiceImpl extends MerchantServiceImpl implements NewsService {

        /**
         * Protected, so subclasses can reach the handler whose items loadCache and query return.
         */
        protected NewsJsonResponseHandler handler = new NewsJsonResponseHandler();

        public ParkRecommendedNewsServiceImpl(Context context, Config_ config) {
            super(context, config);
        }



        @Override
        public List loadCache(int page, String urlId) {
            sendGetRequest(Urls.getParkRecommendedNewsUrl(), null, handler);
            return handler.getParsedItems();
        }

        @Override
        public List loadDatabase(int page) {
            return null;
        }

        @Override
        public List query(String url, int count) {
            return null;
        }

        @Override
        public List query(int page,String urlId) {
            handler.clean();
            sendGetRequestWithoutCache(Urls.getParkRecommendedNewsUrl(), null, handler);
            return handler.getParsedItems();
        }

        @Override
        public int getCurrentPageNum() {
            return 0;
        }

        @Override
        public int getTotalPageNum() {
            return 0;
        }
    }
