/*
 * Searching service for other-park news: query forwards the search text and page to the inherited
 * three-argument query, always passing the same fixed code 110000041.
 */
package com.drasatro.merchant.service.park;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.searching.SearchingServiceImpl;

import java.util.List;

public class OtherParkNewsSearchingServiceImpl extends SearchingServiceImpl {
	
	public OtherParkNewsSearchingServiceImpl(Context context, Config_ config) {
		super(context, config);
	}

	@Override
	public List<News> query(String query, int page) {
		return super.query(query, page, "110000041");
	}

}
