/*
 * Loads the member contact list through ContactsServiceImpl on a background AsyncTask. It then
 * hands the resulting handler, with the caller's listener, to the inherited postExecuteWithQtoken
 * on the UI thread.
 */
package com.drasatro.merchant.action.member;

import android.content.Context;
import android.os.AsyncTask;

import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.service.member.ContactsJsonResponseHandler;
import com.drasatro.merchant.service.member.ContactsServiceImpl;

/**
 * 通讯录服务
 */
public class ContactsActionImpl extends BaseAction {

	private ContactsServiceImpl contactsService;

	public ContactsActionImpl(Context context) {
		super(context);
		contactsService = new ContactsServiceImpl(context);
	}

	/** 获取会员通讯录列表 */
	public void queryMembers(
			final LoginCallBackListener<ContactsJsonResponseHandler> listener) {
		new AsyncTask<Void, Void, ContactsJsonResponseHandler>() {

			@Override
			protected ContactsJsonResponseHandler doInBackground(Void... params) {
				ContactsJsonResponseHandler contactsJsonResponseHandler;
				// Any exception from the service is printed and replaced by a newly constructed
				// ContactsJsonResponseHandler. onPostExecute therefore still receives an object
				// instead of the task failing on the worker thread.
				try {
					contactsJsonResponseHandler = contactsService.queryMembers();
				} catch (Exception e) {
					e.printStackTrace();
					contactsJsonResponseHandler = new ContactsJsonResponseHandler();
				}

				return contactsJsonResponseHandler;
			}

			@Override
			protected void onPostExecute(ContactsJsonResponseHandler contactsJsonResponseHandler) {
				super.onPostExecute(contactsJsonResponseHandler);
				postExecuteWithQtoken(listener, contactsJsonResponseHandler);
			}

		}.execute();
	}
}
