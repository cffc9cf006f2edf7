/*
 * Receives download broadcasts and writes the progress and status they carry to the database row
 * of the given element id. Missing extras fall back to 0 for elementId, 4 for downloadStatus and 0
 * for downloadProcess.
 */
package com.drasatro.merchant.service.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drasatro.merchant.dataBase.DatabaseManager;

public class OfflineReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DatabaseManager dbManager = DatabaseManager.getInstance(context);
		int elementId = intent.getIntExtra("elementId", 0);
		int downloadStatus = intent.getIntExtra("downloadStatus", 4);
		int downloadProcess = intent.getIntExtra("downloadProcess", 0);
		dbManager.updateDownloadProcess(downloadProcess, elementId);
		dbManager.updateDownloadStatus(downloadStatus, elementId);
	}

}
