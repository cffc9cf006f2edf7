/*
 * Validates member and merchant profile edits, then sends each one through
 * UpdateMemberInfoServiceImpl on an AsyncTask. Every public method follows the same path. Optional
 * input checks run first on the calling thread; a failing check shows a toast and returns early
 * without ever invoking the listener. Otherwise a fresh task runs the matching service call in
 * doInBackground, and onPostExecute hands the resulting JsonResponseHandler and the caller's
 * listener to postExecuteWithQtoken on the main thread. One service instance, built in the
 * constructor, is shared by all requests.
 */
package com.drasatro.merchant.action.member;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.BaseAction;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.service.login.UpdateMemberInfoServiceImpl;
import com.drasatro.merchant.util.ToastHelper;
import com.drasatro.merchant.util.VerifyHelper;
import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ToastMsg;

public class UpdateMemberInfoActionImpl extends BaseAction implements UpdateMemberInfoAction {

    /**
     * Created once per action and reused by every background task below, so its calls run on
     * AsyncTask worker threads rather than the main thread.
     */
    private UpdateMemberInfoServiceImpl updateMemberInfoService;
    /**
     * Fetched with the application context instead of the passed context, so the SDK reference is
     * not tied to the lifetime of an Activity.
     */
    private CommunitySDK mCommSDK;

    public UpdateMemberInfoActionImpl(Context context) {
        super(context);
        // config is the field inherited from BaseAction; it is read here after super(context) has
        // run.
        updateMemberInfoService = new UpdateMemberInfoServiceImpl(context, config);
        mCommSDK = CommunityFactory.getCommSDK(context.getApplicationContext());
    }

    @Override
    public void updateAttentionIndustry(final String industry, final LoginCallBackListener<JsonResponseHandler> listener) {
        // There is no local validation, so industry reaches the service unchanged, including null
        // or empty values.
        new AsyncTask<Void, Void, JsonResponseHandler>() {

            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                // Runs on a worker thread; the returned handler becomes the argument of
                // onPostExecute.
                return updateMemberInfoService.updateAttentionIndustry(industry);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonHandler) {
                super.onPostExecute(jsonHandler);
                // onPostExecute runs on the main thread, so postExecuteWithQtoken and any listener
                // callback it makes happen on the main thread too.
                postExecuteWithQtoken(listener, jsonHandler);
            }
        }.execute();
    }

    @Override
    public void updateNickname(final String nickname, final LoginCallBackListener<JsonResponseHandler> listener) {
        // trim() is called before the empty check, so a null nickname throws NullPointerException,
        // while a whitespace-only value such as "   " trims to "" and is rejected here without
        // calling the listener.
        if (TextUtils.isEmpty(nickname.trim())) {
            makeToast(R.string.edit_nickname_activity_nickname_null_hint);
            return;
        }
        // Length is measured on the untrimmed string in UTF-16 units. For example, " abcd " counts
        // as 6 and passes, while any 11-character name is rejected.
        if (nickname.length() > 10) {
            ToastHelper.show(R.string.register_activity_nickname_format_error_hint);
            return;
        }
        // The last check uses the community SDK's own username rule. Its failure toast is looked
        // up by a resource name string rather than an R id and is posted to the UI thread.
        boolean result = CommonUtils.isUserNameValid(nickname);
        if (!result) {
            ToastMsg.toastOnUIThread("umeng_comm_user_name_tips");
        } else {
            new AsyncTask<Void, Void, JsonResponseHandler>() {

                @Override
                protected JsonResponseHandler doInBackground(Void... params) {
                    return updateMemberInfoService.updateNickname(nickname);
                }

                @Override
                protected void onPostExecute(JsonResponseHandler jsonHandler) {
                    super.onPostExecute(jsonHandler);
                    postExecuteWithQtoken(listener, jsonHandler);
                }
            }.execute();
        }
    }

    @Override
    public void updateRealName(final String realName, final LoginCallBackListener<JsonResponseHandler> listener) {
        // The || chain short-circuits, so null is rejected before length() is reached. A valid
        // name must be 2 to 5 chars long and pass both the Chinese-text check and the SDK username
        // rule: a 2-char name can pass, while a 6-char name fails on length alone.
        if (realName == null || realName.length() < 2 || realName.length() > 5 || !VerifyHelper.isChinese(realName)
                || !CommonUtils.isUserNameValid(realName)) {
            makeToast(R.string.submit_real_name_format_error_hint);
            return;
        }
        new AsyncTask<Void, Void, JsonResponseHandler>() {

            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                return updateMemberInfoService.updateRealName(realName);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonHandler) {
                super.onPostExecute(jsonHandler);
                postExecuteWithQtoken(listener, jsonHandler);
            }
        }.execute();
    }

    @Override
    public void updateMail(final String mail, final LoginCallBackListener<JsonResponseHandler> listener) {
        // There is no local validation here or in the gender, address, identity and
        // attention-permission updates, so the service receives the argument exactly as given.
        new AsyncTask<Void, Void, JsonResponseHandler>() {

            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                return updateMemberInfoService.updateMail(mail);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonHandler) {
                super.onPostExecute(jsonHandler);
                postExecuteWithQtoken(listener, jsonHandler);
            }
        }.execute();
    }

    @Override
    public void updateGender(final String gender, final LoginCallBackListener<JsonResponseHandler> listener) {
        new AsyncTask<Void, Void, JsonResponseHandler>() {

            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                return updateMemberInfoService.updateGender(gender);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonHandler) {
                super.onPostExecute(jsonHandler);
                postExecuteWithQtoken(listener, jsonHandler);
            }
        }.execute();
    }

    @Override
    public void updateAddress(final String address, final LoginCallBackListener<JsonResponseHandler> listener) {
        new AsyncTask<Void, Void, JsonResponseHandler>() {

            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                return updateMemberInfoService.updateAddress(address);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonHandler) {
                super.onPostExecute(jsonHandler);
                postExecuteWithQtoken(listener, jsonHandler);
            }
        }.execute();
    }

    @Override
    public void updateCompany(final String company, final LoginCallBackListener<JsonResponseHandler> listener) {
        // TextUtils.isEmpty treats both null and "" as empty but does not trim, so a value of " "
        // passes here, unlike the trimmed check in updateNickname. The message is a literal string
        // rather than a resource.
        if (TextUtils.isEmpty(company)) {
            makeToast("公司名称不能为空");
            return;
        }
        new AsyncTask<Void, Void, JsonResponseHandler>() {

            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                return updateMemberInfoService.updateCompany(company);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonHandler) {
                super.onPostExecute(jsonHandler);
                postExecuteWithQtoken(listener, jsonHandler);
            }
        }.execute();
    }

    @Override
    public void updateDepartment(final String department, final LoginCallBackListener<JsonResponseHandler> listener) {
        // Uses the same untrimmed null-or-empty rule as updateCompany, with its own literal
        // message.
        if (TextUtils.isEmpty(department)) {
            makeToast("部门不能为空");
            return;
        }
        new AsyncTask<Void, Void, JsonResponseHandler>() {

            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                return updateMemberInfoService.updateDepartment(department);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonHandler) {
                super.onPostExecute(jsonHandler);
                postExecuteWithQtoken(listener, jsonHandler);
            }
        }.execute();
    }

    @Override
    public void updatePassword(final String oriPassword, final String newPassword, final String confirmPassword, final LoginCallBackListener<JsonResponseHandler> listener) {
        // Checks run in a fixed order and only the first failure is reported. A null original or
        // new password throws on trim() before any toast is shown.
        if (TextUtils.isEmpty(oriPassword.trim())) {
            makeToast(R.string.update_password_activity_original_password_empty_hint);
            return;
        }
        if (TextUtils.isEmpty(newPassword.trim())) {
            makeToast(R.string.update_password_activity_new_password_empty_hint);
            return;
        }
        // Measured on the untrimmed value, so "12345" is rejected, and "  1234" (two spaces plus
        // four digits, length 6) passes even though only four chars are visible.
        if (newPassword.length() < 6) {
            makeToast(R.string.update_password_activity_password_length_error_hint);
            return;
        }
        // The comparison is exact and case-sensitive, and it throws NullPointerException if
        // confirmPassword is null.
        if (!confirmPassword.equals(newPassword)) {
            makeToast(R.string.update_password_activity_password_not_equals_confirm_hint);
            return;
        }
        new AsyncTask<Void, Void, JsonResponseHandler>() {

            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                // confirmPassword is used only for the local equality check and is never sent to
                // the service.
                return updateMemberInfoService.updatePassword(oriPassword, newPassword);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonHandler) {
                super.onPostExecute(jsonHandler);
                postExecuteWithQtoken(listener, jsonHandler);
            }
        }.execute();
    }

    @Override
    public void updateMemberIdentity(final String identity, final LoginCallBackListener<JsonResponseHandler> listener) {
        new AsyncTask<Void, Void, JsonResponseHandler>() {

            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                return updateMemberInfoService.updateMemberIdentity(identity);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonHandler) {
                super.onPostExecute(jsonHandler);
                postExecuteWithQtoken(listener, jsonHandler);
            }
        }.execute();
    }

    @Override
    public void updateAttentionPermission(final LoginCallBackListener<JsonResponseHandler> listener) {
        new AsyncTask<Void, Void, JsonResponseHandler>() {

            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                // The request takes no argument, so its contents are decided entirely by the
                // service.
                return updateMemberInfoService.updateAttentionPermission();
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonHandler) {
                super.onPostExecute(jsonHandler);
                postExecuteWithQtoken(listener, jsonHandler);
            }
        }.execute();
    }

    @Override
    public void getAttentionPermission(final String id, final LoginCallBackListener<JsonResponseHandler> listener) {
        new AsyncTask<Void, Void, JsonResponseHandler>() {

            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                // id is passed through unchecked; the result reaches the listener the same way as
                // the update calls.
                return updateMemberInfoService.getAttentionPermission(id);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonHandler) {
                super.onPostExecute(jsonHandler);
                postExecuteWithQtoken(listener, jsonHandler);
            }
        }.execute();
    }

    @Override
    public void updateDuty(final String duty, final LoginCallBackListener<JsonResponseHandler> listener) {
        // Uses the same untrimmed null-or-empty rule as company and department.
        if (TextUtils.isEmpty(duty)) {
            makeToast("职位不能为空");
            return;
        }
        new AsyncTask<Void, Void, JsonResponseHandler>() {

            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                return updateMemberInfoService.updateDuty(duty);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonHandler) {
                super.onPostExecute(jsonHandler);
                postExecuteWithQtoken(listener, jsonHandler);
            }
        }.execute();
    }

    @Override
    public void updateMerchantInfo(final String realName, final String address, final String company, final String identity, final String industry, final LoginCallBackListener<JsonResponseHandler> listener) {
        // Unlike updateRealName, only emptiness and the 2-to-5 length range are checked here, so a
        // 3-char Latin name such as "Tom" is accepted. The fields are checked in order (name,
        // address, company, identity, industry), and only the first missing one is reported.
        if (TextUtils.isEmpty(realName) || realName.length() < 2 || realName.length() > 5) {
            makeToast(R.string.submit_real_name_format_error_hint);
            return;
        }
        if (TextUtils.isEmpty(address)) {
            makeToast(R.string.edit_merchant_info_activity_address_hint);
            return;
        }
        if (TextUtils.isEmpty(company)) {
            makeToast(R.string.edit_merchant_info_activity_company_null_hint);
            return;
        }
        if (TextUtils.isEmpty(identity)) {
            makeToast(R.string.edit_merchant_info_activity_attention_identity_null_hint);
            return;
        }
        if (TextUtils.isEmpty(industry)) {
            makeToast(R.string.edit_merchant_info_activity_attention_industry_null_hint);
            return;
        }
        new AsyncTask<Void, Void, JsonResponseHandler>() {

            @Override
            protected JsonResponseHandler doInBackground(Void... params) {
                // All five fields go in a single service call, so they are submitted together
                // rather than as separate per-field updates.
                return updateMemberInfoService.updateMerchantInfo(realName, address, company, identity, industry);
            }

            @Override
            protected void onPostExecute(JsonResponseHandler jsonHandler) {
                super.onPostExecute(jsonHandler);
                postExecuteWithQtoken(listener, jsonHandler);
            }
        }.execute();
    }
}
