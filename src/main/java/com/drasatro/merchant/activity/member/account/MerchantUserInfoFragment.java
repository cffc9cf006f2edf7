/*
 * Displays one member's detail fields: nickname, gender, company, department, duty, identity,
 * followed industries and certification icons. The member arrives in the arguments Bundle under
 * "member". onCreateView inflates the layout, finds the views, hides some rows for the
 * administrator account, fills the values and attaches the industry toggle, in that order. Later
 * steps use the views found by initView, so it must run first. isIndustrySlideOn is the only state
 * shared between clicks; it tracks whether the industry row is expanded.
 */
package com.drasatro.merchant.activity.member.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Member;
import com.drasatro.merchant.util.LogHelper;

/**
 * newInstance creates this fragment with the member in its arguments, so that the system can
 * make it again through the public constructor.
 */
public class MerchantUserInfoFragment extends Fragment {
    private View fragmentView;

    private TextView nicknameValue;

    private TextView genderValue;

    private TextView companyValue;

    private TextView departmentValue;

    private TextView dutyValue;

    private TextView identityValue;

    private TextView industryValue;

    private RelativeLayout industryGroup;

    private RelativeLayout departmentGroup;

    private RelativeLayout dutyGroup;

    private RelativeLayout identityGroup;

    /**
     * True while the industry row shows the multi-line expanded list and false while it shows the
     * original single line.
     */
    private boolean isIndustrySlideOn = false;
    
    private Member member;

    private ScrollView scrollView;

    private ImageView industryFolderImg;

    private ImageView certificationPhoneImg;
    
    private ImageView certificationThirdPlatformImg;

    /**
     * Stores the member under "member", the key onCreateView reads back.
     */
    private MerchantUserInfoFragment(Member member){

      Bundle arguments = new Bundle();
      arguments.putSerializable("member", member);
      setArguments(arguments);
    }

    /**
     * Leaves the arguments unset; only a fragment built through newInstance carries a member.
     */
    public MerchantUserInfoFragment(){
    }

    public static MerchantUserInfoFragment newInstance(Member member){
        return new MerchantUserInfoFragment(member);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments must hold a Member under "member" here, as set by newInstance.
        member = (Member) getArguments().getSerializable("member");
        // With a null parent the view is not attached here; the fragment manager adds the returned
        // view to the container.
        fragmentView = inflater.inflate(R.layout.fragment_merchant_user_info, null);
        initView();
        // The administrator account, recognised by the nickname "社区管理员", has its department, duty
        // and identity rows hidden. This needs the group views that initView has just found.
        if("社区管理员".equals(member.getNickname())){
            hideOptions();
        }
        initData();
        initListener();
        return fragmentView;
    }

    protected void initView(){
        nicknameValue = (TextView) fragmentView.findViewById(R.id.nickname_value);
        genderValue = (TextView) fragmentView.findViewById(R.id.gender_value);
        companyValue = (TextView) fragmentView.findViewById(R.id.company_value);
        departmentValue = (TextView) fragmentView.findViewById(R.id.department_value);
        dutyValue = (TextView) fragmentView.findViewById(R.id.duty_value);
        identityValue = (TextView) fragmentView.findViewById(R.id.identity_value);
        industryGroup = (RelativeLayout) fragmentView.findViewById(R.id.industry_group);
        industryValue = (TextView) fragmentView.findViewById(R.id.industry_value);
        departmentGroup = (RelativeLayout) fragmentView.findViewById(R.id.department_group);
        dutyGroup = (RelativeLayout) fragmentView.findViewById(R.id.duty_group);
        identityGroup = (RelativeLayout) fragmentView.findViewById(R.id.identity_group);
        scrollView = (ScrollView) fragmentView.findViewById(R.id.scroll_view);
        industryFolderImg = (ImageView) fragmentView.findViewById(R.id.industry_folder_img);
        certificationPhoneImg = (ImageView) fragmentView.findViewById(R.id.certification_phone_img);
        certificationThirdPlatformImg = (ImageView) fragmentView.findViewById(R.id.certification_third_platform_img);
    }

    protected void hideOptions(){
        departmentGroup.setVisibility(View.GONE);
        dutyGroup.setVisibility(View.GONE);
        identityGroup.setVisibility(View.GONE);
    }
    
    protected void initData(){
        nicknameValue.setText(member.getNickname());
        genderValue.setText(member.getGender());
        // Trimming makes whitespace-only values count as empty, so "  " shows "未设置" (not set). The
        // same rule is used for department, duty and identity.
        if(TextUtils.isEmpty(member.getCompany().trim())){
            companyValue.setText("未设置");
        }else{
            companyValue.setText(member.getCompany());
        }
        if(TextUtils.isEmpty(member.getDepartment().trim())){
            departmentValue.setText("未设置");
        }else{
            departmentValue.setText(member.getDepartment());
        }
         if(TextUtils.isEmpty(member.getJob().trim())){
             dutyValue.setText("未设置");
         }else{
             dutyValue.setText(member.getJob());
         }
        if(TextUtils.isEmpty(member.getIdentity().trim())){
            identityValue.setText("未设置");
        }else{
            identityValue.setText(member.getIdentity());
        }

        // The industries string is checked without trimming. Empty or null shows "未关注任何领域" (no
        // fields followed).
        if(TextUtils.isEmpty(member.getAttentionIndustries())){
            industryValue.setText("未关注任何领域");
        }else{
            industryValue.setText(member.getAttentionIndustries());
        }

        setCertificationImg();
    }

    /**
     * Maps the certification type code to the phone icon and one third-party icon. Types 1 and 5–7
     * show the phone icon, and types 2–7 show a platform icon chosen by the case.
     */
    protected void setCertificationImg(){
        LogHelper.e("认证类型：" + member.getCertificationType());
        switch (member.getCertificationType()){

            // Type 0, and any code outside 1–7, leaves both icons at the visibility given by the
            // layout.
            case 0: // 未认证
                break;
            case 1: // 手机号认证
                certificationPhoneImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setVisibility(View.GONE);
                break;
            case 2: // 新浪微博认证
                certificationPhoneImg.setVisibility(View.GONE);
                certificationThirdPlatformImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setImageResource(R.drawable.certification_sina_img);
                break;
            case 3: // QQ 认证
                certificationPhoneImg.setVisibility(View.GONE);
                certificationThirdPlatformImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setImageResource(R.drawable.certification_qq_img);
                break;
            case 4: // 微信认证
                certificationPhoneImg.setVisibility(View.GONE);
                certificationThirdPlatformImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setImageResource(R.drawable.certification_we_chat_img);
                break;
            case 5: // 手机号+新浪微博认证
                certificationPhoneImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setImageResource(R.drawable.certification_sina_img);
                break;
            case 6: // 手机号+qq 认证
                certificationPhoneImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setImageResource(R.drawable.certification_qq_img);
                break;
            case 7: // 手机号+微信 认证
                certificationPhoneImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setVisibility(View.VISIBLE);
                certificationThirdPlatformImg.setImageResource(R.drawable.certification_we_chat_img);
                break;
        }
    }

    protected void initListener(){

        industryGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row does nothing when the member follows no industries.
                if(!TextUtils.isEmpty(member.getAttentionIndustries())){
                    // Collapsing restores the original string from the member and goes back to a
                    // single line.
                    if(isIndustrySlideOn){
                        isIndustrySlideOn = false;
                        industryValue.setText(member.getAttentionIndustries());
                        industryValue.setSingleLine(true);
                        industryFolderImg.setImageResource(R.drawable.folder_collapsed_img);
                    }else{
                        isIndustrySlideOn = true;
                        String[] industryArray;
                        // Expanding reads the displayed text, which at this point is the original
                        // string set by initData or by the last collapse.
                        String industries = industryValue.getText().toString();
                        // The first separator found, checked in the order "/", "," and then a
                        // space, is used to split the whole string.
                        if(industries.contains("/")){
                            industryArray = industries.split("/");
                        }else if(industries.contains(",")){
                            industryArray = industries.split(",");
                        }else{
                            industryArray = industries.split(" ");
                        }

                        StringBuffer sb = new StringBuffer();
                        // After every third entry a line break is written, and after other entries
                        // two spaces; the last entry gets no line break. E.g. "A/B/C/D" becomes "A
                        // B  C\nD  ", and "A/B/C" becomes "A  B  C".
                        for (int i = 0; i < industryArray.length; i++) {
                            LogHelper.e(industryArray[i]);
                            if ((i + 1) % 3 == 0) {
                                if(i != industryArray.length -1){
                                    sb = sb.append(industryArray[i] + "\n");
                                    continue;
                                }else{
                                    sb = sb.append(industryArray[i]);
                                    continue;
                                }
                            }
                            sb = sb.append(industryArray[i] + "  ");
                        }
                        industryValue.setText(sb);
                        industryValue.setSingleLine(false);
                        // Scrolls to the bottom so the newly expanded lines are in view.
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        industryFolderImg.setImageResource(R.drawable.folder_expanded_img);
                    }
                }
            }
        });
    }
    
}
