/*
 * Wraps the location SDK client. startLocated builds a LocationClient, attaches the listener given
 * to the constructor and applies the options from initLocationClientOption before requesting a
 * fix; only one client is held at a time.
 */
package com.drasatro.merchant.service.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationServiceImpl implements LocationService {
	protected Context context;
	protected BDLocationListener listener;
	protected LocationClient mLocationClient;

	public LocationServiceImpl(Context context, BDLocationListener listener) {

		this.context = context;
		this.listener = listener;

	}

	@Override
	public LocationClientOption initLocationClientOption() {
		LocationClientOption mLocationOption = new LocationClientOption();
		mLocationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式：高精度，低功耗，仅设备
		mLocationOption.setCoorType("gcj02");
		mLocationOption.setIsNeedAddress(true);

		return mLocationOption;
	}

	@Override
	public void startLocated() {
		// A client from an earlier call is detached and stopped first, so the listener is not
		// registered on two clients.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(listener);
			mLocationClient.stop();
		}
		// Built on the application context rather than on the context passed in.
		mLocationClient = new LocationClient(context.getApplicationContext());
		mLocationClient.registerLocationListener(listener);
		mLocationClient.setLocOption(initLocationClientOption());
		mLocationClient.requestLocation();
		
		mLocationClient.start();
	}

}
