/*
 * Shows and edits the signed-in member's profile, filling its views from the shared config and
 * writing a changed value back to config only after the server call succeeds. A click either sends
 * an update through updateAction, whose success callback stores the value, posts a tagged EventBus
 * event and refreshes the view, or opens a child screen for a result. onActivityResult then
 * re-reads config through initData, or finishes the screen if the user is not logged in. The
 * avatar takes three results in turn: camera (12) or album (11) leads to a 1:1 crop (13), whose
 * bitmap is saved, shown and then uploaded on a background thread. Logout clears the login flag
 * locally whatever the server answers.
 */
package com.drasatro.merchant.activity.member;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.base.SimpleCallBackListener;
import com.drasatro.merchant.action.login.LoginAction;
import com.drasatro.merchant.action.login.LoginActionImpl;
import com.drasatro.merchant.action.member.UpdateMemberInfoAction;
import com.drasatro.merchant.action.member.UpdateMemberInfoActionImpl;
import com.drasatro.merchant.activity.login.MerchantLoginActivity_;
import com.drasatro.merchant.activity.member.edit.EditCompanyActivity_;
import com.drasatro.merchant.activity.member.edit.EditDepartmentActivity_;
import com.drasatro.merchant.activity.member.edit.EditDutyActivity_;
import com.drasatro.merchant.activity.member.edit.EditMailActivity_;
import com.drasatro.merchant.activity.member.edit.EditNicknameActivity_;
import com.drasatro.merchant.activity.member.edit.EditRealNameActivity_;
import com.drasatro.merchant.activity.member.edit.UpdatePasswordActivity_;
import com.drasatro.merchant.common.Constants;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.Urls;
import com.drasatro.merchant.service.login.UmengLoginServiceImpl;
import com.drasatro.merchant.service.login.UmengUpdateServiceImpl;
import com.drasatro.merchant.service.login.UpdateMemberInfoServiceImpl;
import com.drasatro.merchant.service.upload.UploadAvatarServiceImpl;
import com.drasatro.merchant.util.AvatarFileHelper;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.drasatro.merchant.util.LogHelper;
import com.drasatro.merchant.wdigets.popupWindow.MerchantPopupWindowBuilder;
import com.drasatro.merchant.wdigets.popupWindow.PopupOption;
import com.drasatro.merchant.wdigets.popupWindow.pick.RegionPickerPopupWindow;
import com.selvovex.android.lang.Strings;
import com.selvovex.android.rpc.handler.JsonResponseHandler;
import com.umeng.comm.ui.widgets.UserProfileSettingView;
import com.widget.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 我的信息界面
 */
@EActivity(R.layout.activity_my_info)
public class MyInfoActivity extends MerchantActivity implements UserProfileSettingView {

    /**
     * File name shared by the camera output in takePhoto, the file read back for cropping in
     * request 12, and the file written by setPicToView.
     */
    protected static final String AVATAR_IMAGE_FILE_NAME = "avatar.jpg";
    /**
     * EventBus tag posted after a successful avatar upload, so listeners subscribed to this tag
     * can reload the avatar.
     */
    public static final String TAG_UPDATE_AVATAR = "update_avatar";
    /**
     * Used as the request code by the nickname, real-name and mail editors alike, and equal to the
     * code used for login and password change; onActivityResult has no case for it, so these
     * results only lead to the general refresh.
     */
    public static final int UPDATE_NICKNAME_REQUEST_CODE = 1;
    /**
     * Static, so the URL is resolved once when the class loads rather than per upload.
     */
    private static String avatarRequestURL = Urls.getUpdateMemberAvatarUrl();

    /**
     * Kept for the gender update; the avatar updates build their own instance instead.
     */
    private UmengUpdateServiceImpl umengUpdateService;

    @ViewById(R.id.identity_rg)
    protected RadioGroup identityGroup;
    @ViewById(R.id.merchant_btn)
    protected RadioButton merchantBtn;
    @ViewById(R.id.investor_btn)
    protected RadioButton investorBtn;
    @ViewById(R.id.third_party_btn)
    protected RadioButton thirdPartyBtn;

    @ViewById(R.id.attention_permission_btn)
    protected ImageButton attentionPermissionBtn;

    @ViewById(R.id.real_name_tv)
    protected TextView realNameTv;
    @ViewById(R.id.mail_tv)
    protected TextView mailTv;
    @ViewById(R.id.duty_tv)
    protected TextView dutyTv;
    @ViewById(R.id.company_tv)
    protected TextView companyTv;
    @ViewById(R.id.department_tv)
    protected TextView departmentTv;

    @ViewById(R.id.avatar_img)
    protected CircleImageView avatarImg;//头像
    @ViewById(R.id.nickname_tv)
    protected TextView nicknameTv;//昵称
    @ViewById(R.id.gender_tv)
    protected TextView genderTv;//性别
    @ViewById(R.id.address_tv)
    protected TextView addressTv;//地址

    @ViewById(R.id.update_password_group)
    protected RelativeLayout updatePasswordGroup;//修改密码

    protected UpdateMemberInfoServiceImpl updateService;
    private UpdateMemberInfoAction updateAction;//更新用户信息的动作
    private RegionPickerPopupWindow regionPickerPopupWindow;

    protected LoginAction loginAction;

    private ProgressDialog progressDialog;

    /**
     * Cropped bitmap kept between setPicToView and the background upload, so it can be pushed to
     * Umeng once the server accepts it.
     */
    private Bitmap avatar;//用户头像

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helpers below are created in both states. The login result arrives in
        // onActivityResult, which finishes this screen if login still failed.
        loginAction = new LoginActionImpl(this);
        updateService = ServiceFactory.getUpdateMemberInfoServiceImpl();
        updateAction = new UpdateMemberInfoActionImpl(this);
        umengUpdateService = new UmengUpdateServiceImpl(this);
        progressDialog = new ProgressDialog(this);
        regionPickerPopupWindow = new RegionPickerPopupWindow(this);
        // Request code 1 routes the login result through onActivityResult, which falls to the
        // login check after the switch.
        if(!config.isLogin().get()) {
            MerchantLoginActivity_.intent(this).startForResult(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK reach the avatar steps; cancelled camera, album or crop
        // screens skip straight to the login check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    try {
                        // The album result carries the chosen image's URI in data; a null data or
                        // URI is caught here and the crop step is skipped.
                        startPhotoZoom(data.getData());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                case 12:
                    // The camera was told to write into this file through the "output" extra, so
                    // the image is read from disk instead of from data.
                    File temp = new File(Constants.AVATAR_IMAGE_LOCAL_PATH + AVATAR_IMAGE_FILE_NAME);
                    try {
                        startPhotoZoom(Uri.fromFile(temp));
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                case 13:
                    // The crop screen returns the bitmap in the result extras because
                    // startPhotoZoom requested return-data.
                    if(data != null) {
                        try {
                            setPicToView(data);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs for every request code, including edits with codes 1 to 4 that the switch ignores,
        // so values a child screen stored in config are shown on return.
        if(!config.isLogin().get()) {
            finish();
        } else {
            initData();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Matches the stored identity against three fixed labels; a stored value equal to none of
        // them leaves every radio button unchecked.
        switch (config.memberIdentity().get()) {
            case "招商人员" :
                merchantBtn.setChecked(true);
                break;
            case "投资人" :
                investorBtn.setChecked(true);
                break;
            case "第三方机构" :
                thirdPartyBtn.setChecked(true);
                break;
        }
        if(config.attentionPermission().get()){
            attentionPermissionBtn.setImageResource(R.drawable.toggle_btn_on_img);
        } else {
            attentionPermissionBtn.setImageResource(R.drawable.toggle_btn_off_img);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        regionPickerPopupWindow.setOnSubmitTvClickListener(new RegionPickerPopupWindow.OnSubmitTvClickListener() {
            @Override
            public void onSubmitTvClick(Region province, Region city, Region district) {
                // Combines the picked province, city and district into one address string, which
                // is sent to the server before it is stored or shown.
                String address = RegionPickerPopupWindow.getAddress(province, city, district);
                updateAddress(address);
            }
        });
    }


    @Click(R.id.merchant_btn)
    protected void onMerchantBtnClick(){
        sendUpdateIdentityRequest(getString(R.string.member_identity_merchant));
    }

    @Click(R.id.investor_btn)
    protected void onInvestorBtnClick(){
        sendUpdateIdentityRequest(getString(R.string.member_identity_investor));
    }

    @Click(R.id.third_party_btn)
    protected void onThirdPartyBtnClick(){
        sendUpdateIdentityRequest(getString(R.string.member_identity_third_party));
    }

    protected void sendUpdateIdentityRequest(final String identity) {
        // Config and the event only change in onSuccess; the radio button the user tapped has
        // already become checked before the server answers.
        updateAction.updateMemberIdentity(identity, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler handler) {
                config.edit().memberIdentity().put(identity).apply();
                // An empty Member is posted only as a signal; listeners subscribed to the
                // "update_identity" tag read the new value from config.
                EventBus.getDefault().post(new Member(), "update_identity");
                makeToast(R.string.update_member_info_succeed_hint);
            }
        });
    }

    /**
     * The annotation runs the toast on the UI thread, so the method can also be called from
     * background work.
     */
    @UiThread
    protected void showNetErrorHint() {
        makeToast(R.string.form_submit_failed_hint);
    }

    @Override protected void initData() {
        super.initData();
        titleTv.setText(R.string.my_info_activity_title);
        // Nickname and gender are set as stored, while the other text fields go through
        // setUserInfoText so an empty value shows the placeholder text.
        ImageLoaderHelper.loadAvatarDefaultGray(config.avatarImg().get(), avatarImg);
        nicknameTv.setText(config.nickname().get());
        setUserInfoText(realNameTv, config.memberRealName().get());
        setUserInfoText(mailTv, config.memberMail().get());
        genderTv.setText(config.gender().get());
        setUserInfoText(addressTv, config.address().get());
        setUserInfoText(companyTv, config.company().get());
        setUserInfoText(departmentTv, config.department().get());
        setUserInfoText(dutyTv, config.duty().get());
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    //选择头像来源：拍照或相册
    @Click(R.id.avatar_group)
    protected void onAvatarGroup() {
        // Both options end in the same crop step: the camera result comes back as request 12 and
        // the album result as request 11.
        MerchantPopupWindowBuilder builder = new MerchantPopupWindowBuilder(this);
        builder.addOption(new PopupOption(getString(R.string.popup_window_select_image_resource_photo_option), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        }));
        builder.addOption(new PopupOption(getString(R.string.popup_window_select_image_resource_album_option), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhoto();
            }
        }));
        builder.show();
    }

    protected void takePhoto() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // "output" is the camera intent's extra for the target file, so the full-size photo is
        // written there rather than returned in the result.
        intent.putExtra("output", Uri.fromFile(new File(Constants.AVATAR_IMAGE_LOCAL_PATH, AVATAR_IMAGE_FILE_NAME)));
        startActivityForResult(intent, 12);
    }

    protected void pickPhoto() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        // The openable category limits the chooser to sources whose content can be opened as a
        // stream, and the type limits it to images.
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), 11);
    }

    @Click(R.id.nickname_group)
    protected void onNicknameGroup() {
        EditNicknameActivity_.intent(this).startForResult(UPDATE_NICKNAME_REQUEST_CODE);
    }

    @Click(R.id.real_name_group)
    protected void openEditRealNameActivity() {
        EditRealNameActivity_.intent(this).startForResult(UPDATE_NICKNAME_REQUEST_CODE);
    }


    @Click(R.id.mail_group)
    protected void openEditMailActivity() {
        EditMailActivity_.intent(this).startForResult(UPDATE_NICKNAME_REQUEST_CODE);
    }

    @Click(R.id.gender_group)
    protected void onSexGroup() {
        MerchantPopupWindowBuilder builder = new MerchantPopupWindowBuilder(this);
        builder.addOption(new PopupOption(getString(R.string.popup_window_select_sex_male_option), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shown on the option is itself the gender value sent to the server and
                // stored in config.
                updateGender(getString(R.string.popup_window_select_sex_male_option));
            }
        }));
        builder.addOption(new PopupOption(getString(R.string.popup_window_select_sex_female_option), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGender(getString(R.string.popup_window_select_sex_female_option));
            }
        }));
        builder.show();
    }

    @Click(R.id.address_group)
    protected void onAddressGroup() {
        regionPickerPopupWindow.show();
    }

    private void updateAddress(final String address) {
        updateAction.updateAddress(address, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler handler) {
                // As with identity, address is stored and shown only on success, so a failed
                // request leaves the previous address on screen.
                config.edit().address().put(address).apply();
                EventBus.getDefault().post(new Member(), "update_address");
                makeToast(R.string.update_member_info_succeed_hint);
                addressTv.setText(address);
            }
        });
    }

    @Click(R.id.company_group)
    protected void onCompanyGroup() {
        // Request codes 2, 3 and 4 for company, department and duty have no case in
        // onActivityResult; the change is picked up only by the refresh in initData.
        startToEditUserInfoActivity(EditCompanyActivity_.class, companyTv.getText().toString(), getString(R.string.my_info_activity_null_value), 2);
    }

    @Click(R.id.department_group)
    protected void onDepartmentGroup() {
        startToEditUserInfoActivity(EditDepartmentActivity_.class, departmentTv.getText().toString(), getString(R.string.my_info_activity_null_value), 3);
    }

    @Click(R.id.duty_group)
    protected void onDutyGroup() {
        startToEditUserInfoActivity(EditDutyActivity_.class, dutyTv.getText().toString(), getString(R.string.my_info_activity_null_value), 4);
    }

    //注销
    @Click(R.id.logout_btn)
    protected void onLogoutBtn() {
        // Both callbacks call the same local logout, so the user is signed out on this device even
        // when the server request fails.
        loginAction.logout(new SimpleCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler simpleJsonResponseHandler) {
                logout();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                logout();
            }
        });
    }

    private void logout() {
        // Clearing isLogin first means the login check in onActivityResult will finish this screen
        // if it is shown again before a new login.
        config.edit().isLogin().put(false).apply();
        UmengLoginServiceImpl umengLoginService = new UmengLoginServiceImpl(this);
        umengLoginService.logoutFromUmeng(this);
        Intent intent = getIntent();
        // Returns RESULT_OK with the intent that started this screen, so the caller can react to
        // the logout.
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void startToEditUserInfoActivity(Class cls, String value, String defaultValue, int requestCode) {
        Intent intent = new Intent(this, cls);
        // The placeholder shown for an empty value is not sent on: if departmentTv shows the
        // placeholder text, the editor receives "" in "data" instead.
        intent.putExtra("data", value.equals(defaultValue) ? "" : value);
        startActivityForResult(intent, requestCode);
    }
    /**
     * Unlike the overload above, passes the value as it is, including the placeholder text.
     */
    protected void startToEditUserInfoActivity(Class cls, String value, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("data", value);
        startActivityForResult(intent, requestCode);
    }

    //调用系统裁剪图片
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Aspect 1:1 with a 300 by 300 output gives a square bitmap, and return-data puts it in
        // the result extras under "data".
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 13);
    }

    //保存裁剪之后的图片并显示在头像上
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        // With no extras there is no bitmap, so nothing is saved, shown or uploaded.
        if (extras != null) {
            avatar = extras.getParcelable("data");
            // The bitmap is written to disk first, so a local copy exists before the upload
            // starts.
            AvatarFileHelper.saveFile(this, Constants.AVATAR_IMAGE_LOCAL_PATH, AVATAR_IMAGE_FILE_NAME, avatar);
            avatarImg.setImageBitmap(avatar);
            progressDialog.setMessage("图片上传中");
            // The dialog stays up until showUploadAvatarResult dismisses it on the UI thread,
            // whichever way the upload ends.
            progressDialog.show();
            uploadAvatar();
        }
    }

    /**
     * The annotation runs the upload off the UI thread, so every view change from here goes
     * through the UiThread methods.
     */
    @Background
    protected void uploadAvatar() {
        UploadAvatarServiceImpl avatarService = UploadAvatarServiceImpl.getInstance(config);

        Map<String, String>  params = new HashMap<String, String> ();
        params.put("qtoken", config.qToken().get());

        String avatarFilePath = config.avatarImg().get();
        // Keeps the last path segment of the stored avatar URL with its leading slash; for a
        // stored value "img/u/42.png" the name is "/42.png", appended straight to the local path.
        String avatarFileName = avatarFilePath.substring(avatarFilePath.lastIndexOf("/"));
        String localName = Constants.AVATAR_IMAGE_LOCAL_PATH + avatarFileName;
        Map<String, Object> attachment = new HashMap<String, Object>();
        File file = new File(localName);
        attachment.put("file", file);
        try {
            String content = Strings.toString(avatarService.postWithAttachment(avatarRequestURL, params, attachment));
            LogHelper.d("updateAvatar:" + content);
            JSONObject jsonObject = new JSONObject(content);

            // A response without "code" keeps 0 and is treated as a failure, the same as any code
            // other than 200.
            int code = 0;
            if (jsonObject.has("code")) {
                code = jsonObject.getInt("code");
            }

            if(code == 200) {
                showUploadAvatarResult(true);
                // The server's new avatar URL replaces the stored one, so initData and listeners
                // of TAG_UPDATE_AVATAR load the uploaded image.
                String newAvatarUrl = jsonObject.getJSONObject("data").getString("avatar");
                config.edit().avatarImg().put(newAvatarUrl).apply();
                EventBus.getDefault().post(new Member(), TAG_UPDATE_AVATAR);
                // Umeng gets the cropped bitmap kept in the avatar field, not the new URL.
                updateUmengAvatar(avatar);
            } else {
                showUploadAvatarResult(false);
            }
        } catch (Exception e) {
            showUploadAvatarResult(false);
            e.printStackTrace();
        }

    }

    @UiThread
    protected void updateUmengAvatar(String url){
        // Builds a new service each call rather than using the field.
        UmengUpdateServiceImpl umengUpdateService = new UmengUpdateServiceImpl(this);
        umengUpdateService.updateUmengAvatar(url);
    }

    @UiThread
    protected void updateUmengAvatar(Bitmap bitmap){
        UmengUpdateServiceImpl umengUpdateService = new UmengUpdateServiceImpl(this);
        umengUpdateService.updateUmengAvatar(bitmap);
    }

    @UiThread
    protected void showUploadAvatarResult(boolean isSucceed){
        // Dismisses the dialog opened in setPicToView before the result toast is shown.
        progressDialog.dismiss();
        if(isSucceed) {
            makeToast("图片上传成功");
        } else {
            makeToast("图片上传失败");
        }
    }

    protected void updateGender(final String gender){
        updateAction.updateGender(gender, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler handler) {
                // Umeng, the view and config are only updated after the server accepts the new
                // gender.
                umengUpdateService.updateUmengGender(gender);
                genderTv.setText(gender);
                MyInfoActivity.this.config.edit().gender().put(gender).apply();
            }
        });
    }

    @Click(R.id.update_password_group)
    protected void onUpdatePasswordGroupClick(){
        UpdatePasswordActivity_.intent(this).startForResult(1);
    }


    @Click(R.id.attention_permission_btn)
    protected void onAttentionSettingBtnClick(){
        // The request sends no target value; on success the local flag is flipped from its current
        // config value, so config and the icon follow each successful toggle.
        updateAction.updateAttentionPermission(new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler handler) {
                if(MyInfoActivity.this.config.attentionPermission().get()) {
                    MyInfoActivity.this.config.edit().attentionPermission().put(false).apply();
                    attentionPermissionBtn.setImageResource(R.drawable.toggle_btn_off_img);
                    makeToast("已关闭");
                } else {
                    MyInfoActivity.this.config.edit().attentionPermission().put(true).apply();
                    attentionPermissionBtn.setImageResource(R.drawable.toggle_btn_on_img);
                    makeToast("已开启");
                }
            }
        });
    }


    /**
     * 设置用户的信息文本，如果对应的信息为空，则显示默认的空值文本
     * @param textView
     * @param content
     */
    private void setUserInfoText(TextView textView, String content) {
        String emptyDataContent = getString(R.string.my_info_activity_null_value);
        // Treats both "" and the placeholder text itself as empty, matching the check in
        // startToEditUserInfoActivity, so the placeholder never ends up shown as real data.
        if(content.equals(emptyDataContent) || content.equals("")) {
            textView.setText(emptyDataContent);
        } else {
            textView.setText(content);
        }

    }
}
