/*
 * Drives the 360 app-store update library. autoUpdate asks UpdateManager for update data, and when
 * a newer version exists it shows a dialog built from the server's MerchantUpdateInfo text. The
 * forced dialog cannot be dismissed, while the normal one offers a cancel button. Either dialog's
 * update button calls doUpdate, which starts the library download and toasts that progress appears
 * in the notification bar. manualUpdate leaves the whole check to the library.
 */
package com.drasatro.merchant.action.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.MerchantUpdateInfo;
import com.drasatro.merchant.util.ToastHelper;
import com.drasatro.merchant.wdigets.dialog.MerchantDialog;
import com.drasatro.merchant.wdigets.dialog.SingleBtnDialog;
import com.qihoo.appstore.updatelib.AppInfo;
import com.qihoo.appstore.updatelib.UpdateManager;

/**
 * 360 更新
 *
 */
public class SanLiuLingUpdateActionImpl {

	/**
	 * 自动更新
	 */
	public static void autoUpdate(final Context context, final MerchantUpdateInfo updateInfo){
		UpdateManager.checkUpdate(context, new UpdateManager.CheckUpdateListener() {
			@Override
			public void onResult(boolean resultOK, Bundle info) {
				if ( resultOK ) {
					// The result bundle carries the version data under the key "UpdateInfo". When
					// resultOK is false, or isNewVersion is false, nothing is shown.
					final AppInfo appInfo = (AppInfo) info.getParcelable("UpdateInfo");
					if ( appInfo.isNewVersion ) {
						// The context must be an Activity here, or this cast throws
						// ClassCastException. runOnUiThread puts the dialog work on the main
						// thread, whichever thread delivers onResult.
						Activity activity = (Activity) context;
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Whether the update is forced comes from the server's
								// MerchantUpdateInfo, not from the library's AppInfo.
								if(updateInfo.isNeedForceUpdate()){
									showForceUpdateDialog(context, updateInfo, appInfo);
								}else {
									showUpdateDialog(context, updateInfo, appInfo);
								}
							}
						});
					}
				}
			}
		});
	}

	/**
	 * 手动更新
	 */
	public static void manualUpdate(final Context context) {
		UpdateManager.checkUpdate(context);
	}

	private static void showUpdateDialog(final Context context, final MerchantUpdateInfo updateInfo, final AppInfo appInfo){
		//更新
		MerchantDialog dialog = new MerchantDialog.Builder(context).setTitle(R.string.update_dialog_title).
				setContent(updateInfo.getContent()).setPositiveBtnTxt(R.string.update_dialog_update_btn).setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				doUpdate(context,appInfo);
			}
		}).setNegativeBtnTxt(R.string.update_dialog_cancel_btn).create();
		dialog.show();
	}

	private static void showForceUpdateDialog(final Context context, final MerchantUpdateInfo updateInfo, final AppInfo appInfo){
		//强制更新
		SingleBtnDialog dialog = new SingleBtnDialog.Builder(context).setTitle(R.string.update_dialog_title).
				setContent(updateInfo.getContent()).setConfirmTxt(R.string.update_dialog_update_btn).setCancelBtnVisibility(false).setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				doUpdate(context,appInfo);
			}
		}).setDialogDismissOnPositiveBtnClick(false).create();
		// The dialog is not cancelable and is not dismissed on the positive click, so it stays on
		// screen and each further tap calls doUpdate again.
		dialog.setCancelable(false);
		dialog.show();
	}

	private static void doUpdate(final Context context, final AppInfo appInfo){
		UpdateManager.doUpdate(context, appInfo, true, true,
				new UpdateManager.DownloadListener() {
					@Override
					public void onDownloadStart(AppInfo appInfo) {
						//Download Start
						ToastHelper.show("安装包下载中，可在通知栏中查看下载进度");
					}

					@Override
					public void onDownloadProgress(AppInfo appInfo, long downloadBytes, long totalBytes) {
						//Download Progress Change
					}

					@Override
					public void onDownloadCompleted(AppInfo appInfo, boolean isSuccess, Bundle info) {
						//Download Result
					}
				});
	}
}
