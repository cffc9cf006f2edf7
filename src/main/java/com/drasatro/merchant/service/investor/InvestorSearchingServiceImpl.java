/*
 * Search service whose two-argument query always delegates to the three-argument query with the
 * fixed id "110000035".
 */
package com.drasatro.merchant.service.investor;

import android.content.Context;

import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.searching.SearchingServiceImpl;

import java.util.List;

public class InvestorSearchingServiceImpl extends SearchingServiceImpl{

	public InvestorSearchingServiceImpl(Context context, Config_ config) {
		super(context, config);
	}
	
	
	@Override
	public List<News> query(String CurKey, int CurPage){
		return query(CurKey, CurPage,"110000035");
	}
}
