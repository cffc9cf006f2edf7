/*
 * Runs a silent Baidu update check and then the check with an interface, in that order, on the
 * same context from one static call.
 */
package com.drasatro.merchant.action.update;

import android.content.Context;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;

/**
 * 百度更新
 */
public class BaiduUpdateActionImpl {

	/**
	 * 静默检查更新，再进行带界面的检查更新
	 * @param context 上下文
	 */
	public static void update(final Context context){
		//静默检查更新
		BDAutoUpdateSDK.silenceUpdateAction(context);
		BDAutoUpdateSDK.uiUpdateAction(context,new UICheckUpdateCallback(){

			@Override
			public void onCheckComplete() {

			}
		});
	}
}
