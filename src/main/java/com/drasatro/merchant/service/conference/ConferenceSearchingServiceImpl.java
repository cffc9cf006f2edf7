/*
 * Restricts the inherited keyword search to one fixed category code by passing it to the
 * three-argument query; it is the same code that ConferenceServiceImpl passes to queryOffline.
 */
package com.drasatro.merchant.service.conference;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.searching.SearchingServiceImpl;

import java.util.List;

public class ConferenceSearchingServiceImpl extends SearchingServiceImpl {
	public ConferenceSearchingServiceImpl(Context context, Config_ config_) {
		super(context, config_);
	}
	
	@Override
	public List<News> query(String keyWord, int pageNum) {
		return query(keyWord, pageNum, "110000038");
	}
	
}
