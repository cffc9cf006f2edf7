/*
 * Validates merchant project and investment publications on the calling thread, then sends them,
 * or a cooperation-status change or deletion by id, through PublishServiceImpl inside an
 * AsyncTask. Each task's doInBackground performs the service call off the main thread, and
 * onPostExecute passes the response and the caller's listener to the inherited
 * postExecuteWithQtoken. Publish and update requests share one validator per publication type.
 * When the validator rejects the data, a message is toasted and no task starts, so the listener is
 * not called. Cooperation-status updates and deletions skip validation.
 */
package com.drasatro.merchant.action.publish;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.drasatro.merchant.entity.publication.ProjectPublication;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.publish.PublicationResponseHandler;
import com.drasatro.merchant.service.publish.PublishServiceImpl;
import com.drasatro.merchant.util.LogHelper;
import com.drasatro.merchant.util.VerifyHelper;

public class PublishActionImpl extends BaseAction {

	/**
	 * Created once per action from the same context and shared by every task this instance starts.
	 */
	private PublishServiceImpl publishService;

	public PublishActionImpl(Context context) {
		super(context);
		publishService = new PublishServiceImpl(context);
	}

	public void publishProject(final ProjectPublication publication,final LoginCallBackListener<PublicationResponseHandler> listener){
		if (checkProjectPublicationData(publication)){
			// A fresh AsyncTask is built for each call because an AsyncTask instance can execute
			// only once.
			new AsyncTask<Void, Void, PublicationResponseHandler>() {
				@Override
				protected PublicationResponseHandler doInBackground(Void... params) {
					// Runs on a background thread, and the returned handler becomes the
					// onPostExecute argument.
					return publishService.publishProject(publication);
				}

				@Override
				protected void onPostExecute(PublicationResponseHandler publicationResponseHandler) {
					super.onPostExecute(publicationResponseHandler);
					// Runs on the main thread once the background call returns; the base class
					// decides how the listener is notified.
					postExecuteWithQtoken(listener,publicationResponseHandler);
				}
			}.execute();
		}
	}

	/**
	 * Has the same validation and task shape as publishProject, so an update must pass exactly the
	 * same field rules as a first publication.
	 */
	public void updateProjectPublication(final ProjectPublication publication, final LoginCallBackListener<PublicationResponseHandler> listener){
		if (checkProjectPublicationData(publication)){
			new AsyncTask<Void, Void, PublicationResponseHandler>() {
				@Override
				protected PublicationResponseHandler doInBackground(Void... params) {
					return publishService.updateProjectPublication(publication);
				}

				@Override
				protected void onPostExecute(PublicationResponseHandler publicationResponseHandler) {
					super.onPostExecute(publicationResponseHandler);
					postExecuteWithQtoken(listener,publicationResponseHandler);
				}
			}.execute();
		}
	}

	/**
	 * Investment publications use their own validator, which also requires a duty and does not
	 * check the cooperation mode.
	 */
	public void publishInvestment(final InvestmentPublication publication, final LoginCallBackListener<PublicationResponseHandler> listener){
		if (checkInvestmentPublicationData(publication)){
			new AsyncTask<Void, Void, PublicationResponseHandler>() {
				@Override
				protected PublicationResponseHandler doInBackground(Void... params) {
					return publishService.publishInvestment(publication);
				}

				@Override
				protected void onPostExecute(PublicationResponseHandler publicationResponseHandler) {
					super.onPostExecute(publicationResponseHandler);
					postExecuteWithQtoken(listener,publicationResponseHandler);
				}
			}.execute();
		}
	}

	public void updateInvestmentPublication(final InvestmentPublication publication, final LoginCallBackListener<PublicationResponseHandler> listener){
		if (checkInvestmentPublicationData(publication)){
			new AsyncTask<Void, Void, PublicationResponseHandler>() {
				@Override
				protected PublicationResponseHandler doInBackground(Void... params) {
					return publishService.updateInvestmentPublication(publication);
				}

				@Override
				protected void onPostExecute(PublicationResponseHandler publicationResponseHandler) {
					super.onPostExecute(publicationResponseHandler);
					postExecuteWithQtoken(listener,publicationResponseHandler);
				}
			}.execute();
		}
	}

	/**
	 * Checks fields in a fixed order and stops at the first failure, toasting one message. For
	 * example, an empty project name together with district 0 reports only the missing name.
	 * Returns true only when every check passes. The publication must be non-null, because it is
	 * dereferenced before any check.
	 */
	private boolean checkProjectPublicationData(ProjectPublication publication){
		boolean projectPublicationAvailable = false;
		// TextUtils.isEmpty treats both null and a zero-length string as missing.
		if (TextUtils.isEmpty(publication.getProjectName())){
			makeToast("请填写项目名称");
		}
		else if (TextUtils.isEmpty(publication.getProjectIndustryIds())){
			makeToast("请选择行业类别");
		}
		else if (publication.getDistrictId() == 0){
			// A district id of 0 counts as no district chosen.
			makeToast("请选择项目地区");
		}
		// 合作模式只能是 1 或 2
		else if (publication.getMode() != 2 && publication.getMode() != 1){
			// For example, mode 0 or 3 is logged here before the selection prompt is toasted.
			LogHelper.d("mode:" + publication.getMode());
			makeToast("请选择合作模式");
		}
		else if (TextUtils.isEmpty(publication.getCompany())){
			makeToast("请填写单位名称");
		}
		else if (TextUtils.isEmpty(publication.getContact())){
			makeToast("请填写联系姓名");
		}
		else if (TextUtils.isEmpty(publication.getPhone())){
			makeToast("请填写手机号码");
		}
		else if (!VerifyHelper.judgePhoneNumber(publication.getPhone())){
			// Reached only with a non-empty phone, so the format check never sees an empty value.
			makeToast("手机号码格式不正确");
		}
		else{
			projectPublicationAvailable = true;
		}
		return  projectPublicationAvailable;
	}

	/**
	 * Uses the same first-failure-wins scheme as the project check, in the order industry,
	 * district, company, duty, contact, then phone, with no mode check.
	 */
	private boolean checkInvestmentPublicationData(InvestmentPublication publication){
		boolean investmentPublicationAvailable = false;
		if (TextUtils.isEmpty(publication.getProjectName())){
			makeToast("请填写项目名称");
		}
		else if (TextUtils.isEmpty(publication.getProjectIndustryIds())){
			makeToast("请选择意向行业");
		}
		else if (publication.getDistrictId() == 0){
			makeToast("请选择意向地区");
		}
		else if (TextUtils.isEmpty(publication.getCompany())){
			makeToast("请填写公司名称");
		}
		else if (TextUtils.isEmpty(publication.getDuty())){
			makeToast("请填写职位名称");
		}
		else if (TextUtils.isEmpty(publication.getContact())){
			makeToast("请填写联系姓名");
		}
		else if (TextUtils.isEmpty(publication.getPhone())){
			makeToast("请填写手机号码");
		}
		else if (!VerifyHelper.judgePhoneNumber(publication.getPhone())){
			makeToast("手机号码格式不正确");
		}
		else{
			investmentPublicationAvailable = true;
		}
		return  investmentPublicationAvailable;
	}

	/**
	 * No local validation is done here: the id goes straight to updateProjectCooperation, and the
	 * result follows the same postExecuteWithQtoken path.
	 */
	public void updateCooperationStatus(final String id,final LoginCallBackListener<PublicationResponseHandler> listener){
		new AsyncTask<Void, Void, PublicationResponseHandler>() {
			@Override
			protected PublicationResponseHandler doInBackground(Void... params) {
				return publishService.updateProjectCooperation(id);
			}

			@Override
			protected void onPostExecute(PublicationResponseHandler publicationResponseHandler) {
				super.onPostExecute(publicationResponseHandler);
				postExecuteWithQtoken(listener,publicationResponseHandler);
			}
		}.execute();
	}

	/**
	 * The response type is SimpleJsonResponseHandler rather than PublicationResponseHandler, so
	 * the listener's type parameter differs from the other methods.
	 */
	public void deletePublication(final String id, final LoginCallBackListener<SimpleJsonResponseHandler> listener){
		new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {
			@Override
			protected SimpleJsonResponseHandler doInBackground(Void... params) {
				return publishService.deletePublication(id);
			}

			@Override
			protected void onPostExecute(SimpleJsonResponseHandler responseHandler) {
				super.onPostExecute(responseHandler);
				postExecuteWithQtoken(listener,responseHandler);
			}
		}.execute();
	}
}
