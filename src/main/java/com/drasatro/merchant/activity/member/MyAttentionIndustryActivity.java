/*
 * Shows the member's followed industries in a grid and keeps three copies in step: the on-screen
 * list, the saved config string and the server. The list comes from the launching extra, or
 * failing that from splitting the saved config string. Deleting an item rebuilds a comma-joined
 * string and sends it to the server, and the config is written only once the server call succeeds.
 * Picking industries in the filter screen replaces the whole list and writes the config at once
 * before sending the update. A default view replaces the grid whenever nothing is followed.
 */
package com.drasatro.merchant.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.member.UpdateMemberInfoAction;
import com.drasatro.merchant.action.member.UpdateMemberInfoActionImpl;
import com.drasatro.merchant.activity.tools.filter.GradingIndustryFilterActivity_;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.util.LogHelper;
import com.drasatro.merchant.wdigets.adapter.MyAttentionIndustryAdapter;
import com.selvovex.android.lang.Strings;
import com.selvovex.android.rpc.handler.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_attention_industry)
public class MyAttentionIndustryActivity extends MerchantActivity {

    @ViewById(R.id.default_view)
    protected LinearLayout defaultView;

    @ViewById(R.id.hint_tv)
    protected TextView hintTv;

    @ViewById(R.id.industry_gv)
    protected GridView industryGv;

    /**
     * Optional launch extra. When it is absent, initData fills it from the config instead, so it
     * is non-null from then on.
     */
    @Extra
    protected ArrayList<String> attentionIndustryList;

    private MyAttentionIndustryAdapter adapter;
    private UpdateMemberInfoAction updateMemberInfoAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateMemberInfoAction = new UpdateMemberInfoActionImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so any OK result is treated as a new industry
        // selection. An empty selection still flows into refreshDataByActivityResult and clears
        // the list.
        if (resultCode == Activity.RESULT_OK) {
            String industry = data.getStringExtra("selected_industry");
            // 判断是否选择了行业
            if (TextUtils.isEmpty(industry)) {
                showDefaultView();
            } else {
                showIndustryGridView();
            }
            refreshDataByActivityResult(industry);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        String configIndustry = config.attentionIndustries().get();

        // Nothing is followed when the config string is empty or equals the placeholder default
        // text. Otherwise only the default view is hidden, and the hint and grid keep their layout
        // visibility.
        if (TextUtils.isEmpty(configIndustry)
                || configIndustry.equals(getString(R.string.member_info_default_value))) {
            showDefaultView();
        } else {
            defaultView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        titleTv.setText(R.string.my_attention_industry_activity_title);
        if (attentionIndustryList == null) {
            attentionIndustryList = new ArrayList<>();
            String attentionIndustry = config.attentionIndustries().get();
            // The separator is chosen in priority order: space, then comma, then slash. For
            // example, "IT,Finance" has no space, so it splits on "," into IT and Finance. A
            // string with none of the three stays on the space and yields itself as one item.
            String segment = " ";
            if (attentionIndustry.contains(segment)) {
                segment = " ";
            } else if (attentionIndustry.contains(",")) {
                segment = ",";
            } else if (attentionIndustry.contains("/")) {
                segment = "/";
            }

            String[] attentionIndustryArray = attentionIndustry.split(segment);
            for (int i = 0; i < attentionIndustryArray.length; i++) {
                // Drops empty pieces, so "A,,B" becomes A and B.
                if (!TextUtils.isEmpty(attentionIndustryArray[i])) {
                    attentionIndustryList.add(attentionIndustryArray[i]);
                }
            }
        }

        adapter = new MyAttentionIndustryAdapter(this, attentionIndustryList);
        adapter.setOnDeleteListener(new MyAttentionIndustryAdapter.OnDeleteListener() {
            @Override
            public void onDelete(String industryName) {
                // List.remove(Object) removes only the first equal entry, so one copy goes even if
                // a name appears twice.
                attentionIndustryList.remove(industryName);
                String industry = initIndustryForParams();
                // 更新后台我关注的行业
                updateAttentionIndustry(industry);
                // The default view appears once the last item is deleted. The empty string is
                // still sent to the server so that it also clears the list.
                if (TextUtils.isEmpty(industry)) {
                    showDefaultView();
                }
            }
        });
        industryGv.setAdapter(adapter);
    }

    @Click(R.id.industry_ll)
    protected void openGradingIndustryFilterActivity() {
        GradingIndustryFilterActivity_.intent(this)
                .selectedIndustryNameList(attentionIndustryList)
                .startForResult(1);
    }

    private void updateAttentionIndustry(String industry) {
        updateMemberInfoAction.updateAttentionIndustry(industry, new LoginCallBackListener<JsonResponseHandler>() {
            @Override
            public void onSuccess(JsonResponseHandler handler) {
                // 修改配置文件内容
                config.edit().attentionIndustries().put(industry).apply();
            }
        });
    }

    /**
     * Joins the current list with commas for the server, for example IT and Finance give
     * "IT,Finance". An empty list gives "".
     */
    private String initIndustryForParams() {


        StringBuffer stringBuffer = new StringBuffer();
        for (String industryName : attentionIndustryList) {
            stringBuffer.append(industryName).append(",");
        }
        // 去除字符串末尾的 ","
        if (attentionIndustryList.size() > 0) {
            // Removes the trailing comma left after the last item. The size check keeps
            // deleteCharAt off an empty buffer, where length minus 1 would be -1.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }

        return stringBuffer.toString();
    }

    private void refreshDataByActivityResult(String industry) {
        LogHelper.e(industry);
        // 修改配置文件内容
        config.edit().attentionIndustries().put(industry).apply();

        List<String> newData = Strings.stringToList(industry, ",");

        // Clear plus addAll replaces the contents in place instead of assigning a new list, so the
        // same list object stays in use and notifyDataSetChanged then redraws the grid. The null
        // check covers stringToList returning no list.
        attentionIndustryList.clear();
        // 设置新数据
        if (newData != null) {
            attentionIndustryList.addAll(newData);
        }
        adapter.notifyDataSetChanged();

        // 更新后台我关注的行业
        updateAttentionIndustry(industry);
    }

    private void showIndustryGridView() {
        // The grid state and the default state below are exact opposites. INVISIBLE keeps the
        // hidden views' layout space.
        defaultView.setVisibility(View.INVISIBLE);
        hintTv.setVisibility(View.VISIBLE);
        industryGv.setVisibility(View.VISIBLE);
    }

    private void showDefaultView() {
        defaultView.setVisibility(View.VISIBLE);
        hintTv.setVisibility(View.INVISIBLE);
        industryGv.setVisibility(View.INVISIBLE);
    }

}
