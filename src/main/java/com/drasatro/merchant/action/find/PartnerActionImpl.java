/*
 * Partner actions backed by PartnerServiceImpl: the unread message count, the partner count,
 * loading partner info and submitting partner info. Each request runs in an AsyncTask and its
 * result is delivered on the main thread. The info and submit calls go through
 * postExecuteWithQtoken, so a code or status of 101 starts the login-timeout path. The two counts
 * use postExecute with a SimpleCallBackListener. Submission first checks the form and stops with a
 * toast at the first problem.
 */
package com.drasatro.merchant.action.find;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.base.SimpleCallBackListener;
import com.drasatro.merchant.entity.Partner;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.find.partner.PartnerJsonResponseHandler;
import com.drasatro.merchant.service.find.partner.PartnerServiceImpl;
import com.drasatro.merchant.util.VerifyHelper;

public class PartnerActionImpl extends BaseAction {
    
    private PartnerServiceImpl partnerService;
    
    public PartnerActionImpl(Context context) {
        super(context);
        partnerService = new PartnerServiceImpl(context);
    }
    
    /**
     * Failures toast their message unless the code is 101, through SimpleCallBackListener.
     */
    public void getUnreadMsgCount(final SimpleCallBackListener<SimpleJsonResponseHandler> listener) {
        new AsyncTask<Void, Void, SimpleJsonResponseHandler>() {
            
            @Override
            protected SimpleJsonResponseHandler doInBackground(Void... params) {
                return partnerService.getUnreadMsg();
            }

            @Override
            protected void onPostExecute(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                super.onPostExecute(simpleJsonResponseHandler);
                postExecute(listener, simpleJsonResponseHandler);
            }
        }.execute();
    }
    
	/**
	 * LoginCallBackListener shows its default toast on failure, or redirects to login on 101.
	 */
	public void getPartnerInfo(
			final LoginCallBackListener<PartnerJsonResponseHandler> listener) {
        new AsyncTask<Void, Void, PartnerJsonResponseHandler>() {
            
            @Override
			protected PartnerJsonResponseHandler doInBackground(Void... params) {
                return partnerService.getPartnerInfo();
            }

            @Override
			protected void onPostExecute(
					PartnerJsonResponseHandler partnerJsonResponseHandler) {
                super.onPostExecute(partnerJsonResponseHandler);
				postExecuteWithQtoken(listener, partnerJsonResponseHandler);
            }
        }.execute();
    }
    
	public void submitPartnerInfo(
			final Partner partner,
			final boolean isTermsChecked,
			final LoginCallBackListener<PartnerJsonResponseHandler> listener) {
        // A null partner does nothing at all: no toast, no request and no callback.
        if (partner != null) {
            // The checks run in order and only the first failing one shows its hint: name empty,
            // name format, phone empty, phone format, mail empty, mail format, company, duty, then
            // the terms box. For example, a valid name with an empty phone shows only the
            // phone-empty hint.
            if (TextUtils.isEmpty(partner.getMemberName())) {
		        makeToast(R.string.submit_real_name_null_hint);
		    } else if (!VerifyHelper.judgeRealName(partner.getMemberName())) {
		        makeToast(R.string.submit_real_name_format_error_hint);
		    } else if (TextUtils.isEmpty(partner.getPhone())) {
		        makeToast(R.string.submit_phone_null_hint);
		    } else if (!VerifyHelper.judgePhoneNumber(partner.getPhone())) {
		        makeToast(R.string.submit_phone_format_error_hint);
		    } else if (TextUtils.isEmpty(partner.getMail())) {
		    	makeToast(R.string.submit_mail_null_hint);
		    } else if (!VerifyHelper.judgeMail(partner.getMail())) {
		        makeToast(R.string.submit_mail_format_error_hint);
		    } else if (TextUtils.isEmpty(partner.getCompany())) {
            	makeToast(R.string.submit_company_null_hint);
            } else if (TextUtils.isEmpty(partner.getDuty())) {
            	makeToast(R.string.submit_duty_null_hint);
            } else if (!isTermsChecked) {
				makeToast(R.string.partner_terms_unchecked_hint);
            } else {
                // The request starts only after every check has passed.
                new AsyncTask<Void, Void, PartnerJsonResponseHandler>() {
                    
                    @Override
					protected PartnerJsonResponseHandler doInBackground(Void... params) {
                        return partnerService.submitPartnerInfo(partner);
                    }
                    
                    @Override
					protected void onPostExecute(
							PartnerJsonResponseHandler partnerJsonResponseHandler) {
                        super.onPostExecute(partnerJsonResponseHandler);
						postExecuteWithQtoken(listener, partnerJsonResponseHandler);
                    }
                }.execute();
            }
        }
    }
    
	/**
	 * Same flow as getUnreadMsgCount, but the result type is PartnerJsonResponseHandler.
	 */
	public void getPartnerCount(
			final SimpleCallBackListener<PartnerJsonResponseHandler> listener) {
        new AsyncTask<Void, Void, PartnerJsonResponseHandler>() {
            @Override
			protected PartnerJsonResponseHandler doInBackground(Void... params) {
                return partnerService.getPartnerCount();
            }
            
            @Override
			protected void onPostExecute(
					PartnerJsonResponseHandler partnerJsonResponseHandler) {
                super.onPostExecute(partnerJsonResponseHandler);
				postExecute(listener, partnerJsonResponseHandler);
            }
        }.execute();
    }
}
