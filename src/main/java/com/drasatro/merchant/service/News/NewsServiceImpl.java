/*
 * Base for news services. Subclasses supply query(int, String), and loadCache always returns null,
 * so callers must treat null as no cached page.
 */
package com.drasatro.merchant.service.News;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.service.MerchantServiceImpl;

import java.util.List;

public abstract class NewsServiceImpl extends MerchantServiceImpl implements NewsService {

	public NewsServiceImpl(Config_ config) {
		super(config);
	}

	@Override
	public abstract List query(int page, String newsUrlId);

	@Override
	public List loadCache(int page, String newsUrlId) {
		return null;
	}
}
