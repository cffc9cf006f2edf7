/*
 * Fetches update information from the merchant server with BaseDataService and hands it to a
 * channel-specific update flow. The no-argument autoUpdate and manualUpdate run getUpdateInfo in
 * an AsyncTask. Only on a successful response do they pass the parsed MerchantUpdateInfo to their
 * overloads; a failed fetch does nothing further. The overloads choose a flow by channel name and
 * call the static helpers in UmengUpdateActionImpl or SanLiuLingUpdateActionImpl with the
 * inherited context.
 */
package com.drasatro.merchant.action.update;

import android.content.Context;
import android.os.AsyncTask;

import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.entity.MerchantUpdateInfo;
import com.drasatro.merchant.service.basedata.BaseDataService;
import com.drasatro.merchant.service.basedata.MerchantUpdateInfoJsonResponseHandler;

/**
 * 自动版本更新
 *<p/>
 * 根据渠道的名称，执行相应的版本更新操作
 * <li>1、如果是360，自动更新走360更新流程</li>
 * <li>2、其他渠道（包括百度），使用友盟更新</li>
 * <p/>
 * 使用方法：autoUpdate
 *
 */
public class AutoUpdateActionImpl extends BaseAction {

	private BaseDataService baseDataService;

	public AutoUpdateActionImpl(Context context) {
		super(context);
		baseDataService = new BaseDataService(context);
	}

	/**
	 * 自动更新
	 */
	public void autoUpdate(){
		new AsyncTask<Void, Void, MerchantUpdateInfoJsonResponseHandler>(){
			@Override
			protected MerchantUpdateInfoJsonResponseHandler doInBackground(Void... params) {
				return baseDataService.getUpdateInfo();
			}

			@Override
			protected void onPostExecute(MerchantUpdateInfoJsonResponseHandler merchantUpdateInfoJsonResponseHandler) {
				super.onPostExecute(merchantUpdateInfoJsonResponseHandler);
				if(merchantUpdateInfoJsonResponseHandler.isSuccess()){
					MerchantUpdateInfo updateInfo = merchantUpdateInfoJsonResponseHandler.getParsedItem();
					// Resolves to the public overload taking MerchantUpdateInfo, not a recursive
					// call, because an argument is passed.
					autoUpdate(updateInfo);
				}
			}
		}.execute();
	}

	/**
	 * 自动更新版本
	 */
	public void autoUpdate(MerchantUpdateInfo updateInfo){
		// 当前构建的渠道名称
		switch ("wandoujia") {
			case "baidu":{
				UmengUpdateActionImpl.autoUpdate(context, updateInfo);
			}
			break;
			case "sanliuling":{
				SanLiuLingUpdateActionImpl.autoUpdate(context, updateInfo);
			}
			break;
			// Any channel name not matched above falls to the Umeng automatic flow.
			default:{
				UmengUpdateActionImpl.autoUpdate(context, updateInfo);
			}
			break;
		}
	}

	/**
	 * 手动更新版本
	 */
	public void manualUpdate(){
		new AsyncTask<Void, Void, MerchantUpdateInfoJsonResponseHandler>(){
			@Override
			protected MerchantUpdateInfoJsonResponseHandler doInBackground(Void... params) {
				return baseDataService.getUpdateInfo();
			}

			@Override
			protected void onPostExecute(MerchantUpdateInfoJsonResponseHandler merchantUpdateInfoJsonResponseHandler) {
				super.onPostExecute(merchantUpdateInfoJsonResponseHandler);
				if(merchantUpdateInfoJsonResponseHandler.isSuccess()){
					MerchantUpdateInfo updateInfo = merchantUpdateInfoJsonResponseHandler.getParsedItem();
					// Calls the private overload, whose every branch routes to Umeng's manual
					// check.
					manualUpdate(updateInfo);
				}
			}
		}.execute();
	}

	/**
	 * 手动更新版本
	 */
	private void manualUpdate(MerchantUpdateInfo updateInfo){
		// 当前构建的渠道名称
		switch ("wandoujia") {
			case "baidu":{
				UmengUpdateActionImpl.manualUpdate(context, updateInfo);
			}
			break;
			case "sanliuling":{
				UmengUpdateActionImpl.manualUpdate(context, updateInfo);
			}
			break;
			default:{
				UmengUpdateActionImpl.manualUpdate(context, updateInfo);
			}
			break;
		}
	}

}
