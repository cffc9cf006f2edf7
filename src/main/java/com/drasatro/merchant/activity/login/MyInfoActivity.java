/*
 * Shows the logged-in member's profile and lets them edit it, reading each shown value from the
 * shared `config` preferences and writing changes back only after the server confirms them. Field
 * edits open other screens with startActivityForResult, and onActivityResult matches their
 * resultCode to refresh the right label. An avatar change is a chain: camera (request 12) or
 * gallery (request 11) leads to a crop (request 13), whose bitmap is saved, shown and uploaded on
 * a background thread, then pushed to the Umeng community profile. Identity and gender changes run
 * in @Background methods whose @UiThread callbacks apply the result, and a response code of 101
 * clears the login flag and opens the login screen.
 */
package com.drasatro.merchant.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.member.edit.EditCompanyActivity_;
import com.drasatro.merchant.activity.tools.filter.AttentionIndustryFilterActivity_;
import com.drasatro.merchant.common.Constants;
import com.drasatro.merchant.common.MerchantNoActionBarActivity;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.Urls;
import com.drasatro.merchant.service.login.MerchantLoginServiceImpl;
import com.drasatro.merchant.service.login.UmengUpdateServiceImpl;
import com.drasatro.merchant.service.login.UpdateMemberInfoServiceImpl;
import com.drasatro.merchant.service.upload.UploadAvatarServiceImpl;
import com.drasatro.merchant.util.AvatarFileHelper;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.drasatro.merchant.wdigets.MyPopupWindowBuilder;
import com.selvovex.android.lang.Strings;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.CommonUtils;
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

@EActivity(R.layout.activity_my_info)
public class MyInfoActivity extends MerchantNoActionBarActivity implements UserProfileSettingView {

    /**
     * File name the camera writes to and the cropped bitmap is saved under, inside
     * Constants.AVATAR_IMAGE_LOCAL_PATH.
     */
    protected static final String AVATAR_IMAGE_FILE_NAME = "avatar.jpg";

    /**
     * Resolved once, when the class loads, and shared by every instance for the avatar upload.
     */
    private static String avatarRequestURL = Urls.getUpdateMemberAvatarUrl();

    @ViewById(R.id.avatarGroup)
    protected RelativeLayout avatarGroup;
    @ViewById(R.id.avatarImg)
    protected CircleImageView avatarImg;
    @ViewById(R.id.nicknameGroup)
    protected RelativeLayout nicknameGroup;
    @ViewById(R.id.nicknameValue)
    protected TextView nicknameValue;
    @ViewById(R.id.bindingGroup)
    protected RelativeLayout bindingGroup;
    @ViewById(R.id.bindingValue)
    protected TextView bindingValue;
    @ViewById(R.id.genderGroup)
    protected RelativeLayout genderGroup;
    @ViewById(R.id.genderValue)
    protected TextView genderValue;
    @ViewById(R.id.addressGroup)
    protected RelativeLayout addressGroup;
    @ViewById(R.id.addressValue)
    protected TextView addressValue;
    @ViewById(R.id.companyGroup)
    protected RelativeLayout companyGroup;
    @ViewById(R.id.companyValue)
    protected TextView companyValue;
    @ViewById(R.id.departmentGroup)
    protected RelativeLayout departmentGroup;
    @ViewById(R.id.departmentValue)
    protected TextView departmentValue;
    @ViewById(R.id.dutyGroup)
    protected RelativeLayout dutyGroup;
    @ViewById(R.id.dutyValue)
    protected TextView dutyValue;
    @ViewById(R.id.identityGroup)
    protected RadioGroup identityGroup;
    @ViewById(R.id.merchantBtn)
    protected RadioButton merchantBtn;
    @ViewById(R.id.investorBtn)
    protected RadioButton investorBtn;
    @ViewById(R.id.thirdPartyBtn)
    protected RadioButton thirdPartyBtn;
    @ViewById(R.id.industryValue)
    protected TextView industryValue;

    /**
     * Set by setPicToView on the UI thread and read later by uploadAvatar on a background thread
     * to push the same bitmap to Umeng.
     */
    private Bitmap avatar;// 头像Bitmap
    /**
     * One dialog per activity, shown before an upload and dismissed by showUploadAvatarResult on
     * both success and failure.
     */
    private ProgressDialog progressDialog;

    protected UpdateMemberInfoServiceImpl updateService;

    protected MerchantLoginServiceImpl loginService;
    protected Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resources = getResources();
        // Kept only so onLogoutBtn can call logout on it.
        loginService = new MerchantLoginServiceImpl(this, config, 0);
        updateService = ServiceFactory.getUpdateMemberInfoServiceImpl();
        progressDialog = new ProgressDialog(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first switch handles the avatar chain by requestCode; the second, below, handles
        // edit screens by resultCode, so one callback can pass through both.
        switch (requestCode) {
            case 11:
                try {
                    // A cancelled gallery pick gives null data; the resulting NullPointerException
                    // is caught and printed, so no crop starts.
                    startPhotoZoom(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case 12:
                // Reads back the file takePhoto told the camera to write; it is cropped only when
                // the camera reports RESULT_OK.
                File temp = new File(Constants.AVATAR_IMAGE_LOCAL_PATH + AVATAR_IMAGE_FILE_NAME);
                try {
                    if (resultCode == RESULT_OK) {
                        startPhotoZoom(Uri.fromFile(temp));
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                // A cancelled crop gives null data and is ignored. A failure while saving or
                // showing the bitmap dismisses the progress dialog through
                // showUploadAvatarResult(false).
                if (data != null) {
                    try {
                        setPicToView(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showUploadAvatarResult(false);
                    }
                }
                break;

        }
        // If a 101 response cleared the login flag and the login screen returned without signing
        // in again, the flag is still false and this screen closes.
        if (!config.isLogin().get()) {
            finish();
        } else {
            switch (resultCode) {
                case 1:
                    // Nickname, department, address and industries come from the returning
                    // intent's extras. Company and duty are read back from config, which the edit
                    // screen is relied on to have updated.
                    nicknameValue.setText(data.getExtras().getString("nickname"));
                    break;
                case 2:
                    // Same placeholder rule as initData: either the placeholder text or an empty
                    // string shows the placeholder resource.
                    if (config.company().get().equals(getString(R.string.my_info_activity_null_value))
                            || config.company().get().equals("")) {
                        companyValue.setText(R.string.my_info_activity_null_value);
                    } else {
                        companyValue.setText(config.company().get());
                    }
                    break;
                case 3:
                    departmentValue.setText(data.getExtras().getString("department"));
                    break;
                case 4:
                    dutyValue.setText(config.duty().get());
                    break;
                case 5:
                    addressValue.setText(data.getExtras().getString("address"));
                    break;
                case 21:
                    industryValue.setText(data.getExtras().getString("industries"));
                    break;
            }
            // Refreshed after every result while logged in, because the binding screen (request 1)
            // can change the stored phone. An empty value shows the "off" text; any number shows
            // the rebinding text, never the number itself.
            if (config.bindingPhone().get().equals("")) {
                bindingValue.setText(R.string.improve_info_dialog_binding_phone_off);
            } else {
                bindingValue.setText(R.string.my_info_activity_rebinding_value);
            }

        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Compares the stored identity with three fixed literals. Any other stored value,
        // including an empty one, leaves no button checked.
        switch (config.memberIdentity().get()) {
            case "招商人员":
                merchantBtn.setChecked(true);
                break;
            case "投资人员":
                investorBtn.setChecked(true);
                break;
            case "第三方机构":
                thirdPartyBtn.setChecked(true);
                break;
        }

        // The listener is attached only after the initial setChecked calls, so preselecting a
        // button does not send an update request.
        identityGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.merchantBtn:
                        // The localized label is both the value sent to the server and, on
                        // success, the value stored as the member identity.
                        sendUpdateIdentityRequest(getString(R.string.edit_merchant_info_activity_identity_merchant));
                        break;
                    case R.id.investorBtn:
                        sendUpdateIdentityRequest(getString(R.string.edit_merchant_info_activity_identity_investor));
                        break;
                    case R.id.thirdPartyBtn:
                        sendUpdateIdentityRequest(getString(R.string.edit_merchant_info_activity_identity_third_party));
                        break;
                }
            }
        });
    }

    @Background
    protected void sendUpdateIdentityRequest(String identityType) {
        try {
            // Runs off the UI thread. Any network or parsing exception ends in the generic failure
            // toast instead of a result callback.
            String response = updateService.updateMemberIdentity(identityType).getResponse();
            setUpdateIdentityResult(response, identityType);
        } catch (Exception e) {
            e.printStackTrace();
            showNetErrorHint();
        }
    }

    @UiThread
    protected void showNetErrorHint() {
        makeToast(R.string.form_submit_failed_hint);
    }

    @UiThread
    protected void setUpdateIdentityResult(String response, String identityType) {
        // 200 stores the new identity and confirms it. 101 marks the session as logged out and
        // opens login with request 101, after which onActivityResult closes this screen if login
        // was not completed. Any other code does nothing.
        switch (updateService.getResponseCode(response)) {
            case 200:
                config.edit().memberIdentity().put(identityType).apply();
                makeToast(R.string.update_member_info_succeed_hint);
                break;
            case 101:
                config.edit().isLogin().put(false).apply();
                MerchantLoginActivity_.intent(this).extra("requestCode", 101).startForResult(101);
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Every label is filled from config, so this screen shows what was last saved locally
        // rather than fetching from the server.
        ImageLoaderHelper.loadAvatar(config.avatarImg().get(), avatarImg);
        nicknameValue.setText(config.nickname().get());
        genderValue.setText(config.gender().get());
        // For example, an address stored as "" and an address stored as the placeholder text both
        // display the placeholder resource. Only a real value is shown as is.
        if (config.address().get().equals(getString(R.string.my_info_activity_null_value))
                || config.address().get().equals("")) {
            addressValue.setText(R.string.my_info_activity_null_value);
        } else {
            addressValue.setText(config.address().get());
        }
        if (config.company().get().equals(getString(R.string.my_info_activity_null_value))
                || config.company().get().equals("")) {
            companyValue.setText(R.string.my_info_activity_null_value);
        } else {
            companyValue.setText(config.company().get());
        }
        if (config.department().get().equals(getString(R.string.my_info_activity_null_value))
                || config.department().get().equals("")) {
            departmentValue.setText(R.string.my_info_activity_null_value);
        } else {
            departmentValue.setText(config.department().get());
        }
        if (config.duty().get().equals(getString(R.string.my_info_activity_null_value))
                || config.duty().get().equals("")) {
            dutyValue.setText(R.string.my_info_activity_null_value);
        } else {
            dutyValue.setText(config.duty().get());
        }
        if (config.attentionIndustries().get().equals(getString(R.string.my_info_activity_industry_null_value))
                || config.attentionIndustries().get().equals("")) {
            industryValue.setText(R.string.my_info_activity_industry_null_value);
        } else {
            industryValue.setText(config.attentionIndustries().get());
        }
        // The binding label never shows the phone number: it shows the bind text when unbound and
        // the rebind text when a number is stored.
        if (config.bindingPhone().get().equals(getString(R.string.my_info_activity_binding_value))
                || config.bindingPhone().get().equals("")) {
            bindingValue.setText(R.string.my_info_activity_binding_value);
        } else {
            bindingValue.setText(R.string.my_info_activity_rebinding_value);
        }
    }

    @Override
    public CharSequence getTitleValue() {
        return getString(R.string.my_info_activity_title);
    }

    /**
     * 上传头像
     */
    @Click(R.id.avatarGroup)
    protected void onAvatarGroup() {
        // Offers two sources: the camera option goes through takePhoto (request 12), and the album
        // option goes through pickPhoto (request 11).
        MyPopupWindowBuilder builder = new MyPopupWindowBuilder(this);
        builder.addOption(resources.getString(R.string.popup_window_select_image_resource_photo_option),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        takePhoto();
                    }
                });
        builder.addOption(resources.getString(R.string.popup_window_select_image_resource_album_option),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickPhoto();
                    }
                });
        builder.show(findViewById(R.id.parentView));
    }

    protected void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //下面这句指定调用相机拍照后的照片存储的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                new File(Constants.AVATAR_IMAGE_LOCAL_PATH, AVATAR_IMAGE_FILE_NAME)));
        // Request 12 makes onActivityResult read the image from this same file path rather than
        // from the returned intent.
        startActivityForResult(intent, 12);
    }

    protected void pickPhoto() {
        // Intent.ACTION_GET_CONTENT = "android.intent.action.GET_CONTENT"
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        // Request 11 makes onActivityResult take the picked image's URI from data.getData().
        startActivityForResult(Intent.createChooser(intent, "选择图片"), 11);
    }

    /**
     * 跳转至编辑昵称界面
     */
    @Click(R.id.nicknameGroup)
    protected void onNicknameGroup() {
        // Uses the overload without a default value, so the current label text is passed
        // unchanged. The editor's result code 1 carries the new name in the "nickname" extra.
        startToEditUserInfoActivity(EditNicknameActivity_.class, nicknameValue.getText().toString(),
                1);
    }

    /**
     * 绑定手机
     */
    @Click(R.id.bindingGroup)
    protected void onBindingGroup() {
        if (config.bindingPhone().get().equals(getString(R.string.my_info_activity_binding_value))
                || config.bindingPhone().get().equals("")) {
            // When unbound (empty or placeholder), this opens binding, which is the rebinding
            // screen too; otherwise it opens rebinding. Both use request 1.
            RebindingActivity_.intent(this).startForResult(1);
        } else {
            RebindingActivity_.intent(this).startForResult(1);
        }
    }


    /**
     * 选择性别
     */
    @Click(R.id.genderGroup)
    protected void onSexGroup() {
        // Each option passes its string resource id, not the text, so updateGender can both send
        // the localized text and later set the label from the same id.
        MyPopupWindowBuilder builder = new MyPopupWindowBuilder(this);
        builder.addTitle(resources.getString(R.string.popup_window_select_sex_title));
        builder.addOption(getString(R.string.popup_window_select_sex_male_option), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGender(R.string.popup_window_select_sex_male_option);
            }
        });
        builder.addOption(getString(R.string.popup_window_select_sex_female_option), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGender(R.string.popup_window_select_sex_female_option);
            }
        });
        builder.addOption(getString(R.string.popup_window_select_sex_secrecy_option), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateGender(R.string.popup_window_select_sex_secrecy_option);
            }
        });
        builder.show(findViewById(R.id.parentView));
    }

    /**
     * 选择所在地
     */
    @Click(R.id.addressGroup)
    protected void onAddressGroup() {
        // The address picker's result code 5 returns the new value in the "address" extra.
        SelectAddressActivity_.intent(this).startForResult(5);
    }

    /**
     * 所属公司
     */
    @Click(R.id.companyGroup)
    protected void onCompanyGroup() {
        // Passes the placeholder text as the default, so an unset company opens the editor empty;
        // the result code 2 then refreshes the label from config.
        startToEditUserInfoActivity(EditCompanyActivity_.class, companyValue.getText().toString(),
                resources.getString(R.string.my_info_activity_null_value),
                2);
    }

    /**
     * 所属部门
     */
    @Click(R.id.departmentGroup)
    protected void onDepartmentGroup() {
        startToEditUserInfoActivity(EditDepartmentActivity_.class, departmentValue.getText().toString(),
                resources.getString(R.string.my_info_activity_null_value),
                3);
    }

    /**
     * 职务
     */
    @Click(R.id.dutyGroup)
    protected void onDutyGroup() {
        startToEditUserInfoActivity(EditDutyActivity_.class, dutyValue.getText().toString(),
                resources.getString(R.string.my_info_activity_null_value),
                4);
    }

    /**
     * 退出登录
     */
    @Click(R.id.logoutBtn)
    protected void onLogoutBtn() {
        // Logs out of the app service first, then the Umeng community session, which is also given
        // an empty CommUser. Any exception from the Umeng step is swallowed so the screen still
        // closes.
        loginService.logout();
        try {
            if (CommonUtils.isLogin(this)) {
                CommonUtils.logout(this);
                CommConfig.getConfig().loginedUser = new CommUser();
            }
        } catch (Exception e) {
        }
        Intent intent = new Intent();
        // Result code 9 tells the launching screen that the member has logged out.
        setResult(9, intent);
        finish();
    }

    /**
     * 跳转到修改信息的Activity
     */
    protected void startToEditUserInfoActivity(Class cls, String data, String defaultValue, int requestCode) {
        Intent intent = new Intent(this, cls);
        // Example: a label showing the placeholder sends "" as the "data" extra; a label showing a
        // real company name sends that name. Results return through onActivityResult, which
        // matches on resultCode, not on this requestCode.
        intent.putExtra("data", data.equals(defaultValue) ? "" : data);
        startActivityForResult(intent, requestCode);
    }

    protected void startToEditUserInfoActivity(Class cls, String data, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("data", data);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 裁剪图片方法
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a square (1:1) cut scaled to 300×300. "return-data"
        // makes it return the bitmap in the result extras under "data", which setPicToView reads
        // on request 13.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 13);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        // If the crop returned no extras, nothing is saved or uploaded and no dialog is shown.
        if (extras != null) {
            avatar = extras.getParcelable("data");
            // The bitmap is written to disk before the upload starts, because uploadAvatar sends a
            // file, not the in-memory bitmap.
            AvatarFileHelper.saveFile(this, Constants.AVATAR_IMAGE_LOCAL_PATH, AVATAR_IMAGE_FILE_NAME, avatar);
            avatarImg.setImageBitmap(avatar);
            progressDialog.setMessage("图片上传中");
            progressDialog.show();
            uploadAvatar();
        }
    }

    @Background
    protected void uploadAvatar() {
        UploadAvatarServiceImpl avatarService = UploadAvatarServiceImpl.getInstance(config);
        Map<String, String> params = new HashMap<>();
        params.put("qtoken", config.qToken().get());
        String avatarFilePath = config.avatarImg().get();
        // The file name is the last path segment of the stored avatar value, leading slash
        // included. For example, "img/u/a1.png" gives "/a1.png", which is appended to the local
        // avatar directory. A value with no slash makes substring(-1) throw, and the catch reports
        // failure.
        String avatarFileName = avatarFilePath.substring(avatarFilePath.lastIndexOf("/"));
        String localName = Constants.AVATAR_IMAGE_LOCAL_PATH + avatarFileName;
        Map<String, Object> attachment = new HashMap<>();
        File file = new File(localName);
        attachment.put("file", file);
        try {
            String result = Strings.toString(avatarService.postWithAttachment(
                    avatarRequestURL, params, attachment));
            JSONObject jsonObject = new JSONObject(result);
            // A response without "code" counts as 0 and is treated as a failure.
            int code = 0;
            if (jsonObject.has("code")) {
                code = jsonObject.getInt("code");
            }
            if (code == 200) {
                showUploadAvatarResult(true);
                // On success, the server's new avatar URL replaces the stored one, and the cropped
                // bitmap is then sent to the Umeng profile.
                JSONObject data = jsonObject.getJSONObject("data");
                String newAvatarUrl = data.getString("avatar");
                config.edit().avatarImg().put(newAvatarUrl).apply();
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
    protected void updateUmengAvatar(String avatarUrl) {
        // Creates a new helper each time, with this activity as both the context and the
        // UserProfileSettingView that receives its showLoading calls.
        UmengUpdateServiceImpl umengUpdateService = new UmengUpdateServiceImpl(this, this);
        umengUpdateService.updateUmengAvatar(avatarUrl);
    }

    @UiThread
    protected void updateUmengAvatar(Bitmap bitmap) {
        UmengUpdateServiceImpl umengUpdateService = new UmengUpdateServiceImpl(this, this);
        umengUpdateService.updateUmengAvatar(bitmap);
    }

    @UiThread
    protected void showUploadAvatarResult(boolean isSucceed) {
        // Runs on the UI thread because the dialog and the toast belong to it. The dialog is
        // dismissed in both outcomes.
        progressDialog.dismiss();
        if (isSucceed) {
            makeToast("图片上传成功");
        } else {
            makeToast("图片上传失败");
        }
    }

    @Background
    protected void updateGender(int genderStringRes) {
        try {
            // The gender text is resolved from the resource id here and sent to the server. The
            // Umeng profile update that follows is issued whatever response code comes back.
            String response = updateService.updateGender(getString(genderStringRes)).getResponse();
            showUpdateGenderResult(response, genderStringRes);
            UmengUpdateServiceImpl umengUpdateService = new UmengUpdateServiceImpl(this, this);
            umengUpdateService.updateUmengGender(getString(genderStringRes));
        } catch (Exception e) {
            showNetErrorHint();
        }
    }

    @UiThread
    public void showUpdateGenderResult(String response, int genderStringRes) {
        // 200 updates the label and stores the text. 0 shows the server's message when it is not
        // empty. 101 forces a re-login as in setUpdateIdentityResult. Other codes change nothing.
        switch (updateService.getResponseCode(response)) {
            case 200:
                genderValue.setText(genderStringRes);
                config.edit().gender().put(getString(genderStringRes)).apply();
                break;
            case 0:
                String message = updateService.getResponseMessage(response);
                if (!message.equals("")) {
                    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                config.edit().isLogin().put(false).apply();
                MerchantLoginActivity_.intent(this).extra("requestCode", 101).startForResult(101);
                break;
        }
    }

    @Click(R.id.industryValue)
    protected void onIndustryValue() {
        Intent intent = new Intent(this, AttentionIndustryFilterActivity_.class);
        // Passes 21 both as the request code and as an extra. The filter screen's result code 21
        // carries the chosen industries in the "industries" extra.
        intent.putExtra("requestCode", 21);
        startActivityForResult(intent, 21);
    }

    /**
     * Required by UserProfileSettingView. It is left empty, so the Umeng avatar and gender updates
     * show no loading indicator here.
     */
    @Override
    public void showLoading(boolean isShow) {

    }
}
