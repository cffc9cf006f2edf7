/*
 * Turns one JSON reply into a MerchantUpdateInfo, copying the notes, minimum version and
 * needVersion string when they are present. It then decides whether an update must be forced by
 * comparing those values with the build's version code.
 */
package com.drasatro.merchant.service.basedata;

import android.text.TextUtils;

import com.drasatro.merchant.entity.MerchantUpdateInfo;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class MerchantUpdateInfoJsonResponseHandler extends JsonResponseHandler<MerchantUpdateInfo> {

	private static final String JSON_KEY_CONTENT = "content";

	private static final String JSON_KEY_MIN_VERSION = "minVersion";

	private static final String JSON_KEY_SPECIFIED_VERSION = "needVersion";

	@Override
	protected MerchantUpdateInfo parseItem(JSONObject json) throws JSONException {
		MerchantUpdateInfo appUpdateInfo = new MerchantUpdateInfo();
		// Each field is copied only when hasKeyValue finds its key, so absent keys leave the
		// entity's defaults.
		if (hasKeyValue(json, JSON_KEY_CONTENT)) {
			appUpdateInfo.setContent(json.getString(JSON_KEY_CONTENT));
		}
		if (hasKeyValue(json, JSON_KEY_MIN_VERSION)) {
			appUpdateInfo.setMinVersion(json.getInt(JSON_KEY_MIN_VERSION));
		}
		if (hasKeyValue(json, JSON_KEY_SPECIFIED_VERSION)) {
			appUpdateInfo.setSpecifiedVersion(json.getString(JSON_KEY_SPECIFIED_VERSION));
		}
		// 35 is the version code of this build
		if (appUpdateInfo.getMinVersion() >= 35
				|| (!TextUtils.isEmpty(appUpdateInfo.getSpecifiedVersion()) && appUpdateInfo
						.getSpecifiedVersion().contains(String.valueOf(35)))) {
			// Forced when minVersion is at least 35, or when needVersion contains the text "35".
			// For example, minVersion 36 forces, and minVersion 20 with needVersion "33,35" forces
			// through the substring test. With minVersion 20 and an empty needVersion, no update
			// is forced.
			appUpdateInfo.setIsNeedForceUpdate(true);
		} else {
			appUpdateInfo.setIsNeedForceUpdate(false);
		}
		return appUpdateInfo;
	}
}
