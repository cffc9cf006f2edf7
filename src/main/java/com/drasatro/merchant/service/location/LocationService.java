/*
 * Contract for building location client options and starting a location request.
 */
package com.drasatro.merchant.service.location;

import com.baidu.location.LocationClientOption;

public interface LocationService {
	/**
	 * 初始化LocationClient
	 */
	public LocationClientOption initLocationClientOption();

	/**
	 * 开始定位
	 * 
	 */
	public void startLocated();

}
