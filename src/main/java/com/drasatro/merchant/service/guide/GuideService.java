/*
 * Supplies guide page views, their indicator dots, a first-launch check and a finish marker.
 */
package com.drasatro.merchant.service.guide;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

public interface GuideService {
	List<View> getViewList();

	// 小圆点指示器组件
	ImageView[] getIndicatorArray();

	boolean isFirstLaunch();

	void setGuideFinish();

}
