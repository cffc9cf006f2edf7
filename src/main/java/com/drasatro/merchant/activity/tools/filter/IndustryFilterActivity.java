/*
 * Shows the top-level industries from IndustryDao in a grid for multi-selection, with an "all"
 * toggle that clears individual picks. Tapping a cell flips its attention flag and keeps
 * selectedIndustryList in step, and the adapter draws each cell from that flag. Submitting returns
 * space-joined names and comma-joined ids under TAG_INDUSTRY and TAG_INDUSTRY_IDS. When "all" is
 * on, they cover every listed industry.
 */
package com.drasatro.merchant.activity.tools.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.industry.IndustryActionImpl;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.dataBase.IndustryDao;
import com.drasatro.merchant.entity.Industry;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 行业过滤Activity
 */
@EActivity(R.layout.activity_industry_filter)
public class IndustryFilterActivity extends MerchantActivity {

    /**
     * Both keys are read by PublishProjectActivity.onActivityResult through the same literal
     * strings, so the two must stay in step.
     */
    public static final String TAG_INDUSTRY = "industry";
    public static final String TAG_INDUSTRY_IDS = "industryIds";

    @ViewById(R.id.all_tv)
    protected TextView allTv;
    @ViewById(R.id.industry_gv)
    protected GridView industryGv;
    @ViewById(R.id.all_selected_img)
    protected ImageView allSelectedImg;

    protected IndustryActionImpl industryAction;
    private IndustryFilterAdapter adapter;
    protected List<Industry> industryList;
    /**
     * Holds the flagged ones among the Industry objects of industryList; the "all" toggle empties
     * it.
     */
    protected List<Industry> selectedIndustryList;  //被选中的行业列表
    private IndustryDao industryDao;               //行业数据库操作工具

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        industryAction = new IndustryActionImpl(this);
        industryDao = new IndustryDao(this);
        industryList = new ArrayList<>();
        selectedIndustryList = new ArrayList<>();
        // Built without a click listener, so cell taps reach the grid's item listener set in
        // initListener.
        adapter = new IndustryFilterAdapter(this, industryList);
    }

    @Override
    protected void initView() {
        super.initView();
        // The layout is shared: this screen shows its own group and hides the other screens' one.
        ((View) allTv.getParent()).setVisibility(View.VISIBLE);
        ((View) backBtn.getParent()).setVisibility(View.GONE);
        industryGv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.industry_filter_activity_title);

        //由数据库获取行业列表数据
        industryList.addAll(industryDao.queryByLevel(1));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        super.initListener();

        industryGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any single pick turns off the "all" state.
                allTv.setSelected(false);
                allSelectedImg.setVisibility(View.INVISIBLE);

                Industry industry = industryList.get(position);
                //行业选中状态取反 且处理行业
                industry.setAttention(!industry.isAttention());
                // The contains check keeps a re-selected industry from being added twice; when the
                // flag turns off, the industry is removed.
                if (industry.isAttention() && !selectedIndustryList.contains(industry)) {
                    selectedIndustryList.add(industry);
                } else {
                    selectedIndustryList.remove(industry);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Click(R.id.all_tv)
    protected void setAllBtnSelected() {
        // Turning "all" on clears every flag and the selection list. Turning it off does not bring
        // back earlier picks, so the user starts again from none.
        allTv.setSelected(!allTv.isSelected());
        if (allTv.isSelected()) {
            allSelectedImg.setVisibility(View.VISIBLE);
            for (Industry i : industryList) {
                i.setAttention(false);
            }
            //单项选中状态已清除，选中列表同步清空
            selectedIndustryList.clear();
            adapter.notifyDataSetChanged();
        } else {
            allSelectedImg.setVisibility(View.INVISIBLE);
        }
    }

    @Click(R.id.submit_tv)
    protected void onSubmitTvClick() {
        String industry;
        String industryIds;
        // With "all" on, every listed industry is returned; with neither "all" nor any cell
        // selected, both strings are empty.
        if (allTv.isSelected()) {
            //全部行业
            industry = getSelectedIndustry(industryList);
            industryIds = getSelectedIndustryIds(industryList);
        } else {
            industry = getSelectedIndustry(selectedIndustryList);
            industryIds = getSelectedIndustryIds(selectedIndustryList);
        }
        Intent intent = getIntent();
        intent.putExtra(TAG_INDUSTRY, industry);
        intent.putExtra(TAG_INDUSTRY_IDS, industryIds);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Joins names with single spaces; e.g. [A, B] gives "A B", and an empty list gives an empty
     * string.
     */
    private String getSelectedIndustry(List<Industry> list) {
        String ids = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                ids = list.get(i).getName();
            } else {
                ids += " " + list.get(i).getName();
            }
        }
        return ids;
    }

    /**
     * Joins ids with commas; e.g. ids 3 and 7 give "3,7,", and the last comma is removed to give
     * "3,7"; an empty list gives an empty string.
     */
    private String getSelectedIndustryIds(List<Industry> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (Industry industry : list) {
            stringBuffer.append(industry.getId()).append(",");
        }

        if (list != null && list.size() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }
}
