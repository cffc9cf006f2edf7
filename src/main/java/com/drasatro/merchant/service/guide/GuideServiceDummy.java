/*
 * Builds the pages and indicator dots of a first-launch guide and records its completion through
 * SharedPreferencesEditor. getViewList and getIndicatorArray both take their size from
 * imageIdArray, so the page count and dot count match. The last page is an inflated layout whose
 * close button opens MainActivity_, finishes the hosting activity and marks the guide done.
 */
package com.drasatro.merchant.service.guide;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.MainActivity_;
import com.drasatro.merchant.common.SharedPreferencesEditor;

import java.util.ArrayList;
import java.util.List;

public class GuideServiceDummy implements GuideService{
	private Context context;
	private SharedPreferencesEditor editor;
	private List<View> viewList;
	private ImageView[] indicatorArray;
	private int[] imageIdArray = 
		{
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
			R.drawable.ic_launcher,
		};
	public GuideServiceDummy(Context context) {
		this.context = context;
		editor = new SharedPreferencesEditor(context);
	}
	@Override
	public List<View> getViewList() {
		// The loop stops one short of the array: with four ids it makes three image pages, and the
		// inflated layout becomes the fourth, so the last id is not drawn here.
		viewList = new ArrayList<View>();
		// 加载到导航最后一个页面之前
		for (int i=0; i<imageIdArray.length-1; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setBackgroundResource(imageIdArray[i]);
			viewList.add(imageView);
		}
		// 加载导航最后一个页面
		LayoutInflater inflater = LayoutInflater.from(context);
		View lastView = inflater.inflate(R.layout.activity_guide_last, null);
		lastView = initGuideLastView(lastView);
		viewList.add(lastView);
		return viewList;
	}
	
	@Override
	public ImageView[] getIndicatorArray(){
		indicatorArray = new ImageView[imageIdArray.length];
		// 循环加入底部圆点
		for (int i=0; i<imageIdArray.length; i++) {
			ImageView imageView = new ImageView(context);
			// ViewGroup.LayoutParams takes pixels, so each dot is 10 by 10 pixels regardless of
			// screen density.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10,10));
			indicatorArray[i] = imageView;
			if (i==0) {
				//默认选中第一张图片
				indicatorArray[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicatorArray[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
		}
		return indicatorArray;
	}
	
	@Override
	public boolean isFirstLaunch() {
		return editor.isFirstLaunch();
	}
	public View initGuideLastView(View lastView) {
		// The layout must contain views with the ids backGround and closeGuide, or these lookups
		// return null and the next calls fail.
		ImageView backGround = (ImageView) lastView.findViewById(R.id.backGround);
		Button closeGuide = (Button) lastView.findViewById(R.id.closeGuide);
		backGround.setBackgroundResource(R.drawable.ic_launcher);
		// 设置关闭导航按钮点击事件
		closeGuide.setOnClickListener(onCloseGuideListener);
		return lastView;
	}
	private View.OnClickListener onCloseGuideListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			//启动主页面
			MainActivity_.intent(context).start();
			//结束当前activity
			Activity activity = (Activity) context;
			// The cast needs context to be an Activity; otherwise it throws after the main screen
			// has already been started, and setGuideFinish is never reached.
			activity.finish();
			//设置为非首次启动
			setGuideFinish();
		}
	};
	@Override
	public void setGuideFinish() {
		editor.setGuideFinish();
	}
	
}
