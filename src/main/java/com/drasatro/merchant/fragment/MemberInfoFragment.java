/*
 * Shows one member's profile fields in a scrollable layout and lets the user expand or collapse
 * the list of followed industries. onCreate reads the Member from the fragment arguments. initData
 * then writes each field into its text view, with a placeholder for blank values. A tap on the
 * industry row switches between the raw single-line string and a multi-line list, tracked by a
 * collapsed flag that starts true and flips on each tap.
 */
package com.drasatro.merchant.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantFragment;
import com.drasatro.merchant.entity.Member;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * @description 成员的详细信息
 */
@EFragment(R.layout.fragment_member_info)
public class MemberInfoFragment extends MerchantFragment{
    // 关注行业文件夹是否收缩着
    private boolean isIndustryFolderCollapsed; 
    protected Member member;

    @ViewById(R.id.scroll_view)
    protected ScrollView scrollView;
    @ViewById(R.id.nickname_value_tv)
    protected TextView nicknameTv;
    @ViewById(R.id.name_value_tv)
    protected TextView nameTv;
    @ViewById(R.id.gender_value_tv)
    protected TextView genderTv;
    @ViewById(R.id.address_value_tv)
    protected TextView addressTv;
    @ViewById(R.id.company_value_tv)
    protected TextView companyTv;
    @ViewById(R.id.department_value_tv)
    protected TextView departmentTv;
    @ViewById(R.id.duty_value_tv)
    protected TextView dutyTv;
    @ViewById(R.id.identity_value_tv)
    protected TextView identityTv;
    @ViewById(R.id.industry_value_tv)
    protected TextView industryTv;
    @ViewById(R.id.industry_folder_img)
    protected ImageView industryFolderImg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must be created with arguments that hold a serializable Member under the
        // key member, since initData and showIndustry read it without a null check.
        member = (Member) getArguments().getSerializable("member");
        isIndustryFolderCollapsed = true;
    }

    @Override
    protected void initData() {
        super.initData();

        if (!TextUtils.isEmpty(member.getNickname())) {
            nicknameTv.setText(member.getNickname());
        }

        initMemberData(member.getNickname(), nicknameTv);
        initMemberData(member.getRealName(), nameTv);
        initMemberData(member.getGender(), genderTv);
        initMemberData(member.getAddress(), addressTv);
        initMemberData(member.getCompany(), companyTv);
        initMemberData(member.getDepartment(), departmentTv);
        initMemberData(member.getJob(), dutyTv);
        initMemberData(member.getIdentity(), identityTv);
        initMemberData(member.getAttentionIndustries(), industryTv);
    }

    /**
     * Null and empty values both show the placeholder 未填写 (not filled in); any other value is
     * shown as given.
     */
    private void initMemberData (String data, TextView textView) {
        if (TextUtils.isEmpty(data)) {
            textView.setText("未填写");
        } else {
            textView.setText(data);
        }
    }

    @Click(R.id.industry_layout)
    protected void showIndustry() {
        // Does nothing when the member has no industries, so the text and the folder icon stay as
        // they are.
        if (!TextUtils.isEmpty(member.getAttentionIndustries())) {
            String industries = member.getAttentionIndustries();
            if (isIndustryFolderCollapsed) {
                isIndustryFolderCollapsed = false;

                String[] industryArray;
                // The first separator found wins, checked in the order slash, comma, space. For
                // A/B,C only the slash splits, giving A and B,C.
                if (industries.contains("/")) {
                    industryArray = industries.split("/");
                } else if (industries.contains(",")){
                    industryArray = industries.split(",");
                } else {
                    industryArray = industries.split(" ");
                }

                StringBuffer sb = new StringBuffer();
                // Lays items out three per line with two spaces after each item. For example,
                // A/B/C/D becomes A  B  C, a line break, then D followed by two spaces. The break
                // is left out only when the last item closes a row of three.
                for (int i = 0; i < industryArray.length; i++) {
                    if ((i + 1) % 3 == 0) {
                        if (i != (industryArray.length - 1)) {
                            sb = sb.append(industryArray[i] + "\n");
                        } else {
                            sb = sb.append(industryArray[i]);
                        }
                    } else {
                        sb = sb.append(industryArray[i] + "  ");
                    }
                }
                industryTv.setText(sb);
                industryTv.setSingleLine(false);
                // Scrolls to the bottom so the newly expanded lines come into view.
                scrollView.fullScroll(View.FOCUS_DOWN);
                industryFolderImg.setImageResource(R.drawable.folder_expanded_img);
            } else {
                isIndustryFolderCollapsed = true;
                // Collapsing restores the original unsplit string on one line rather than reusing
                // the formatted text.
                industryTv.setText(member.getAttentionIndustries());
                industryTv.setSingleLine(true);
                industryFolderImg.setImageResource(R.drawable.folder_collapsed_img);
            }
        }
    }
}
