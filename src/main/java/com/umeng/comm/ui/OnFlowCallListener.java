package com.umeng.comm.ui;

import android.app.Activity;

/**
 * 应用中调用社区流程的接口，例如跳转发送Feed等
 */
public interface OnFlowCallListener {
	/**
	 * 跳转到发送feed页面
     *
     * @param activity
     * @return 处理成功，返回true，否则返回false
     */
	boolean onGotoPostFeed(Activity activity);
}
