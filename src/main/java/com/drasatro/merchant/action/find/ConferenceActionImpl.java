/*
 * Conference actions: fetching conference lists and details, and adding, updating, reading and
 * removing an application. Each action runs an AsyncTask that calls ConferenceServiceImpl in
 * doInBackground and passes the result to a BaseAction helper in onPostExecute. Conference reads
 * use postExecute. Application operations use postExecuteWithQtoken, so a code or status of 101
 * starts the login-timeout path. Add and update first check the form with checkApplicationInfo and
 * stop with a toast, before any request, if a check fails.
 */
package com.drasatro.merchant.action.find;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.base.NoHintCallBackListener;
import com.drasatro.merchant.action.base.SimpleCallBackListener;
import com.drasatro.merchant.entity.conference.ConferenceApplication;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.find.conference.ConferenceApplicationJsonResponseHandler;
import com.drasatro.merchant.service.find.conference.ConferenceJsonResponseHandler;
import com.drasatro.merchant.service.find.conference.ConferenceServiceImpl;
import com.drasatro.merchant.util.VerifyHelper;

public class ConferenceActionImpl extends BaseAction {

	private ConferenceServiceImpl conferenceService;

	public ConferenceActionImpl(Context context) {
		super(context);
		conferenceService = new ConferenceServiceImpl(context);
	}

	/**
	 * SimpleCallBackListener toasts the failure message unless the code is 101.
	 */
	public void getConference(final String conferenceId,
			final SimpleCallBackListener<ConferenceJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, ConferenceJsonResponseHandler>() {

			@Override
			protected ConferenceJsonResponseHandler doInBackground(
					Void... params) {
				return conferenceService.getConference(conferenceId);
			}

			@Override
			protected void onPostExecute(
					ConferenceJsonResponseHandler conferenceJsonResponseHandler) {
				super.onPostExecute(conferenceJsonResponseHandler);
				postExecute(listener, conferenceJsonResponseHandler);
			}
		}.execute();
	}

	public void addConferenceApplication(
			final ConferenceApplication application,
			final LoginCallBackListener<ConferenceApplicationJsonResponseHandler> listener) {
		// A failed check ends here with only a toast, and the listener is never called.
		if (!checkApplicationInfo(application)) {
			return;
		}
		
		new AsyncTask<Void, Void, ConferenceApplicationJsonResponseHandler>() {

			@Override
			protected ConferenceApplicationJsonResponseHandler doInBackground(
					Void... params) {
				return conferenceService
						.addConferenceApplication(application);
			}

			@Override
			protected void onPostExecute(
					ConferenceApplicationJsonResponseHandler conferenceApplicationJsonResponseHandler) {
				super.onPostExecute(conferenceApplicationJsonResponseHandler);
				postExecuteWithQtoken(listener,
						conferenceApplicationJsonResponseHandler);
			}
		}.execute();
	}

	/**
	 * No field checks run here; the id goes straight to the service.
	 */
	public void removeApplication(final String conferenceApplyId,
			final LoginCallBackListener<SimpleJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {
			@Override
			protected SimpleJsonResponseHandler doInBackground(Void... params) {
				return conferenceService.removeConferenceApplication(conferenceApplyId);
			}

			@Override
			protected void onPostExecute(SimpleJsonResponseHandler handler) {
				super.onPostExecute(handler);
				postExecuteWithQtoken(listener, handler);
			}
		}.execute();
	}

	/**
	 * Same checks and flow as addConferenceApplication, but the service call is
	 * updateConferenceApply.
	 */
	public void updateApplication(
			final ConferenceApplication application,
			final LoginCallBackListener<ConferenceApplicationJsonResponseHandler> listener) {
		if (!checkApplicationInfo(application)) {
			return;
		}
		
		new AsyncTask<Void, Void, ConferenceApplicationJsonResponseHandler>() {

			@Override
			protected ConferenceApplicationJsonResponseHandler doInBackground(
					Void... params) {
				return conferenceService
						.updateConferenceApply(application);
			}

			@Override
			protected void onPostExecute(
					ConferenceApplicationJsonResponseHandler conferenceApplicationJsonResponseHandler) {
				super.onPostExecute(conferenceApplicationJsonResponseHandler);
				postExecuteWithQtoken(listener,
						conferenceApplicationJsonResponseHandler);
			}
		}.execute();
	}

	public void getApplication(
			final String applicationId,
			final LoginCallBackListener<ConferenceApplicationJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, ConferenceApplicationJsonResponseHandler>() {

			@Override
			protected ConferenceApplicationJsonResponseHandler doInBackground(
					Void... params) {
				return conferenceService
						.getConferenceApplication(applicationId);
			}

			@Override
			protected void onPostExecute(
					ConferenceApplicationJsonResponseHandler conferenceApplicationJsonResponseHandler) {
				super.onPostExecute(conferenceApplicationJsonResponseHandler);
				postExecuteWithQtoken(listener,
						conferenceApplicationJsonResponseHandler);
			}
		}.execute();
	}
	
	/**
	 * Checks the fields in a fixed order and toasts only the first problem: name, phone present,
	 * phone format via VerifyHelper, count, company, then duty. For example, an empty name
	 * together with a bad phone shows just the name message. The count is only checked for being
	 * non-empty, not for being a number. Requires a non-null application.
	 */
	private boolean checkApplicationInfo(ConferenceApplication application) {
		boolean result = false;
		if (TextUtils.isEmpty(application.getUserName())) {
			// These messages are literal strings, while the other actions use string resources for
			// their hints.
			makeToast("请填写您的真实姓名");
		} else if (TextUtils.isEmpty(application.getPhone())) {
			makeToast("请填写手机号码");
		} else if (!VerifyHelper.judgePhoneNumber(application.getPhone())) {
			makeToast("手机号码格式有误");
		} else if (TextUtils.isEmpty(application.getCount())) {
			makeToast("请填写报名人数");
		} else if (TextUtils.isEmpty(application.getCompany())) {
			makeToast("请填写您的公司名称");
		} else if (TextUtils.isEmpty(application.getDuty())) {
			makeToast("请填写您的职位");
		} else {
			result = true;
		}
		return result;
	}
	
	/**
	 * Fetches one page of conferences filtered by keyword, date-time and address.
	 * NoHintCallBackListener keeps failures silent unless the caller overrides onFailure.
	 */
	public void fetch(final int currentPage, final String keyword,
			final String datetime, final String address,
			final NoHintCallBackListener<ConferenceJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, ConferenceJsonResponseHandler>() {

			@Override
			protected ConferenceJsonResponseHandler doInBackground(
					Void... params) {
				return conferenceService.fetch(currentPage, keyword,
						datetime, address);
			}

			@Override
			protected void onPostExecute(
					ConferenceJsonResponseHandler conferenceJsonResponseHandler) {
				super.onPostExecute(conferenceJsonResponseHandler);
				postExecute(listener, conferenceJsonResponseHandler);
			}

		}.execute();
	}
}
