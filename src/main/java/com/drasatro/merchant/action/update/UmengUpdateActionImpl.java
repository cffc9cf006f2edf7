/*
 * Runs Umeng's update check but replaces Umeng's own prompt with the app's dialogs, whose text
 * comes from the server's MerchantUpdateInfo. Both entry points first call initUmengUpdateAgent to
 * turn off the popup and install the download listener. They then register a result listener and
 * start the check with forceUpdate. The automatic path reacts only to status 0, while the manual
 * path also toasts the no-wifi, timeout and already-newest results. The update button downloads
 * through startDownload, and a download ending with result 1 is installed.
 */
package com.drasatro.merchant.action.update;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.MerchantUpdateInfo;
import com.drasatro.merchant.wdigets.dialog.MerchantDialog;
import com.drasatro.merchant.wdigets.dialog.SingleBtnDialog;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

/**
 * 友盟更新
 *
 */
public class UmengUpdateActionImpl {

	/**
	 * 手动检查新版本
	 *
	 * @param merchantUpdateInfo 服务器那边传过来的更新内容
	 */
	public static void manualUpdate(final Context context, final MerchantUpdateInfo merchantUpdateInfo) {
		initUmengUpdateAgent(context);
		// Registered before forceUpdate, so the result of this check reaches this listener and its
		// captured merchantUpdateInfo.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
					case 0: // has update
						parserUpdateInfo(context, updateInfo, merchantUpdateInfo);
						break;
					case 2: // none wifi
						Toast.makeText(context, context.getString(R.string.more_activity_check_version_no_wifi_hint), Toast.LENGTH_SHORT).show();
						break;
					case 3: // time out
						Toast.makeText(context, context.getString(R.string.more_activity_check_version_timeout_hint), Toast.LENGTH_SHORT).show();
						break;
					case 1: // no update
						Toast.makeText(context, context.getString(R.string.more_activity_check_version_newest_hint), Toast.LENGTH_SHORT).show();
						break;
					default:
						// Status values outside 0 to 3 are treated like an available update and
						// still open a dialog.
						parserUpdateInfo(context, updateInfo,merchantUpdateInfo);
						break;
				}
			}
		});
		UmengUpdateAgent.forceUpdate(context);
	}

	/**
	 * 自动检查新版本，有更新时弹出对话框
	 *
	 * @param merchantUpdateInfo 服务器那边传过来的更新内容
	 */
	public static void autoUpdate(final Context context, final MerchantUpdateInfo merchantUpdateInfo) {
		initUmengUpdateAgent(context);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
					case 0: // has update
						parserUpdateInfo(context, updateInfo, merchantUpdateInfo);
						break;
					// Every status other than 0 is ignored, so an automatic check shows nothing
					// when the app is already newest or there is no wifi.
					default:
						break;

				}
			}
		});
		UmengUpdateAgent.forceUpdate(context);
	}

	/**
	 * 解析更新的内容，根据是否强制更新弹出相应对话框
	 */
	private static void parserUpdateInfo(Context context, UpdateResponse updateInfo, MerchantUpdateInfo merchantUpdateInfo) {
		// The forced flag comes from the server data, while the download target comes from Umeng's
		// response.
		if(merchantUpdateInfo.isNeedForceUpdate()){
			showForceUpdateDialog(context, updateInfo, merchantUpdateInfo);
		}else {
			showUpdateDialog(context, updateInfo, merchantUpdateInfo);
		}

	}

	private static void showUpdateDialog(final Context context, UpdateResponse updateInfo, final MerchantUpdateInfo merchantUpdateInfo){
		// A final alias lets the anonymous click listener capture the parameter.
		final UpdateResponse impUpdateInfo = updateInfo;
		//更新
		MerchantDialog dialog = new MerchantDialog.Builder(context).setTitle(R.string.update_dialog_title).
				setContent(merchantUpdateInfo.getContent()).setPositiveBtnTxt(R.string.update_dialog_update_btn).setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UmengUpdateAgent.startDownload(context, impUpdateInfo);
			}
		}).setNegativeBtnTxt(R.string.update_dialog_cancel_btn).create();
		dialog.show();
	}

	private static void showForceUpdateDialog(final Context context, UpdateResponse updateInfo, final MerchantUpdateInfo merchantUpdateInfo){
		final UpdateResponse impUpdateInfo = updateInfo;
		//强制更新
		SingleBtnDialog dialog = new SingleBtnDialog.Builder(context).setTitle(R.string.update_dialog_title).
				setContent(merchantUpdateInfo.getContent()).setConfirmTxt(R.string.update_dialog_update_btn).setCancelBtnVisibility(false).setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UmengUpdateAgent.startDownload(context, impUpdateInfo);
			}
		}).setDialogDismissOnPositiveBtnClick(false).create();
		// With no cancel button, no back-key cancel and no dismissal on the positive click, the
		// dialog remains after startDownload is called.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 初始化 UmengUpdateAgent
	 */
	private static void initUmengUpdateAgent(final Context context) {
		// 不使用友盟的自动提示功能，使用自己的提示
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// The download listener is set again on every check, each time capturing the latest
		// caller's context for startInstall.
		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
			@Override
			public void OnDownloadStart() {
			}

			/** 下载过程中的进度 **/
			@Override
			public void OnDownloadUpdate(int progress) {

			}

			/** 下载结束，result 为 1 时安装下载好的文件 **/
			@Override
			public void OnDownloadEnd(int result, String file) {
				if (result == 1) {
					UmengUpdateAgent.startInstall(context, new File(file));
				}
			}
		});
	}
}
