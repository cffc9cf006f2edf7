/*
 * Stands in for a news favorites service; it is built from config alone and holds no data.
 */
package com.drasatro.merchant.service.favorite;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.MerchantServiceImpl;

import java.util.List;

public class LocalNewsFavoriteServiceDummy extends MerchantServiceImpl implements FavoriteService {

    public LocalNewsFavoriteServiceDummy(Config_ config) {
        super(config);
    }

    @Override
    public List<News> query() {
        return null;
    }

}
