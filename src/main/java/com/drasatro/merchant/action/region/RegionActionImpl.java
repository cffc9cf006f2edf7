/*
 * Marks regions as opened in the local RegionDao store, based on the server's opened-region list.
 * updateOpenedRegion fetches the list through RegionServiceImpl in an AsyncTask's background step.
 * In onPostExecute it marks each returned region id, or logs the status and message when the
 * response reports failure. No callback is offered, so callers cannot tell when the refresh ends.
 */
package com.drasatro.merchant.action.region;

import android.content.Context;
import android.os.AsyncTask;

import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.dataBase.RegionDao;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.service.region.RegionJsonResponseHandler;
import com.drasatro.merchant.service.region.RegionServiceImpl;
import com.drasatro.merchant.util.LogHelper;

import java.util.List;

public class RegionActionImpl extends BaseAction {

	private RegionServiceImpl regionService;

	private RegionDao regionDao;

	public RegionActionImpl(Context context) {
		super(context);
		this.regionService = new RegionServiceImpl(context);
		this.regionDao = new RegionDao(context);
	}

	/**
	 * 更新已开通地区列表
	 */
	public void updateOpenedRegion() {
		new AsyncTask<Void,Void,RegionJsonResponseHandler>(){
			@Override
			protected RegionJsonResponseHandler doInBackground(Void... params) {
				return regionService.queryOpenedRegion();
			}

			@Override
			protected void onPostExecute(RegionJsonResponseHandler regionJsonResponseHandler) {
				super.onPostExecute(regionJsonResponseHandler);
				if(regionJsonResponseHandler.isSuccess()){
					List<Region> openedRegionList = regionJsonResponseHandler.getParsedItems();
					// Each returned region's id is passed on its own; an empty list finishes the
					// loop without any store call.
					for(Region region : openedRegionList){
						regionDao.updateRegionOpenedStatus(region.getId());
					}
				}else {
					LogHelper.e("已开通地区数据有误，status：" + regionJsonResponseHandler.getStatus() + "," +
							"message:" + regionJsonResponseHandler.getMessage());
				}
			}
		}.execute();
	}
}
