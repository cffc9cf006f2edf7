/*
 * Runs each follow-related FansServiceImpl call in its own AsyncTask: checking follow status
 * toward another member, following, unfollowing, and counting a member's fans or followed members.
 * The service call runs in doInBackground, off the UI thread. onPostExecute then passes the
 * FansJsonResponseHandler and the caller's listener to the inherited postExecuteWithQtoken on the
 * UI thread. All five methods deliver the same handler type, so one listener type serves them all.
 */
package com.drasatro.merchant.action.member;

import android.content.Context;
import android.os.AsyncTask;

import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.service.member.FansJsonResponseHandler;
import com.drasatro.merchant.service.member.FansServiceImpl;

/**
 * 粉丝的关注表接口
 */
public class FansActionImpl extends BaseAction {

	/**
	 * Built once in the constructor and shared by every task this instance starts.
	 */
	private FansServiceImpl fansService;

	public FansActionImpl(Context context) {
		super(context);
		fansService = new FansServiceImpl(context);
	}

	/** 查看是否关注 */
	public void checkAttentionStatus(
			final String otherId,
			final LoginCallBackListener<FansJsonResponseHandler> listener) {
		// A new task is made on each call, since an AsyncTask can be executed only once. otherId
		// is final so the anonymous task can capture it.
		new AsyncTask<Void, Void, FansJsonResponseHandler>() {

			@Override
			protected FansJsonResponseHandler doInBackground(Void... params) {
				return fansService.checkAttentionStatus(otherId);
			}

			@Override
			protected void onPostExecute(
					FansJsonResponseHandler fansJsonResponseHandler) {
				super.onPostExecute(fansJsonResponseHandler);
				postExecuteWithQtoken(listener, fansJsonResponseHandler);
			}

		}.execute();
	}

	/** 添加关注 */
	public void addAttention(
			final String otherId,
			final LoginCallBackListener<FansJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, FansJsonResponseHandler>() {

			@Override
			protected FansJsonResponseHandler doInBackground(Void... params) {
				// addAttention and cancelAttention take the other member's id. The two count
				// methods below take the member whose counts are wanted.
				return fansService.addAttention(otherId);
			}

			@Override
			protected void onPostExecute(
					FansJsonResponseHandler fansJsonResponseHandler) {
				super.onPostExecute(fansJsonResponseHandler);
				postExecuteWithQtoken(listener, fansJsonResponseHandler);
			}

		}.execute();
	}

	/** 取消关注 */
	public void cancelAttention(
			final String otherId,
			final LoginCallBackListener<FansJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, FansJsonResponseHandler>() {

			@Override
			protected FansJsonResponseHandler doInBackground(Void... params) {
				return fansService.cancelAttention(otherId);
			}

			@Override
			protected void onPostExecute(
					FansJsonResponseHandler fansJsonResponseHandler) {
				super.onPostExecute(fansJsonResponseHandler);
				postExecuteWithQtoken(listener, fansJsonResponseHandler);
			}

		}.execute();
	}

	/** 查看粉丝数 */
	public void getFansCount(
			final String memberId,
			final LoginCallBackListener<FansJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, FansJsonResponseHandler>() {

			@Override
			protected FansJsonResponseHandler doInBackground(Void... params) {
				// Both counts arrive inside a FansJsonResponseHandler, and reading the number out
				// of it is left to the listener.
				return fansService.getFansCount(memberId);
			}

			@Override
			protected void onPostExecute(
					FansJsonResponseHandler fansJsonResponseHandler) {
				super.onPostExecute(fansJsonResponseHandler);
				postExecuteWithQtoken(listener, fansJsonResponseHandler);
			}

		}.execute();
	}

	/** 查看关注数 */
	public void getAttentionCount(
			final String memberId,
			final LoginCallBackListener<FansJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, FansJsonResponseHandler>() {

			@Override
			protected FansJsonResponseHandler doInBackground(Void... params) {
				return fansService.getAttentionCount(memberId);
			}

			@Override
			protected void onPostExecute(
					FansJsonResponseHandler fansJsonResponseHandler) {
				super.onPostExecute(fansJsonResponseHandler);
				postExecuteWithQtoken(listener, fansJsonResponseHandler);
			}

		}.execute();
	}
}
