/*
 * Lets the user pick second-level industries by name from a two-pane list. The left pane holds the
 * top-level industries from IndustryDao, and the right pane holds the children of the highlighted
 * one. The chosen names live in one list shared by reference with the right pane's adapter, so
 * tapping a child toggles it there and a refresh redraws the marks. Submitting joins the names
 * with commas and returns them under TAG as the activity result.
 */
package com.drasatro.merchant.activity.tools.filter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.dataBase.IndustryDao;
import com.drasatro.merchant.entity.Industry;
import com.drasatro.merchant.wdigets.adapter.find.GradingIndustryFilterFirstLvAdapter;
import com.drasatro.merchant.wdigets.adapter.find.GradingIndustryFilterSecondLvAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 二级行业过滤界面
 */
@EActivity(R.layout.activity_grading_industry_filter)
public class GradingIndustryFilterActivity extends MerchantActivity {

    /**
     * Extra key for the comma-joined name string returned by setResultToPreActivity.
     */
    public static final String TAG = "selected_industry";

    @ViewById(R.id.first_lv_list_view)
    protected ListView firstLvListView;
    @ViewById(R.id.second_lv_list_view)
    protected ListView secondLvListView;
    @ViewById(R.id.submit_tv)
    protected TextView submitTv;

    /**
     * May be absent when the activity starts; initData then replaces it with an empty list before
     * the adapter and the listeners use it.
     */
    @Extra
    protected ArrayList<String> selectedIndustryNameList; //选中的二级列表的行业名称

    private List<Industry> firstLvIndustryList;
    private List<Industry> secondLvIndustryList;
    private GradingIndustryFilterFirstLvAdapter firstLvAdapter;
    private GradingIndustryFilterSecondLvAdapter secondLvAdapter;
    private IndustryDao industryDao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapters are built around these list instances, so later code fills and clears them
        // in place instead of assigning new lists.
        industryDao = new IndustryDao(this);
        firstLvIndustryList = new ArrayList<>();
        secondLvIndustryList = new ArrayList<>();
        firstLvAdapter = new GradingIndustryFilterFirstLvAdapter(this, firstLvIndustryList);
        secondLvAdapter = new GradingIndustryFilterSecondLvAdapter(this, secondLvIndustryList);
    }

    @Override
    protected void initView() {
        super.initView();

        firstLvListView.setAdapter(firstLvAdapter);
        secondLvListView.setAdapter(secondLvAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

        titleTv.setText(R.string.grading_industry_filter_activity);

        //初始化一级列表
        firstLvIndustryList.addAll(industryDao.queryByLevel(1));
        // The first top-level item starts highlighted, and the right pane is loaded below with its
        // children to match.
        firstLvAdapter.setSelectedIndex(0);
        firstLvAdapter.notifyDataSetChanged();

        if (selectedIndustryNameList == null) {
            selectedIndustryNameList = new ArrayList<>();
        }

        secondLvAdapter.setSelectedIndustryNameList(selectedIndustryNameList);

        //初始化二级列表
        int selectedFirstLvIndustryId = firstLvIndustryList.get(0).getId();
        secondLvIndustryList.addAll(industryDao.queryChildren(selectedFirstLvIndustryId));
        secondLvAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        super.initListener();

        firstLvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped top-level item and reloads the right pane; the chosen
                // names are kept when switching between top-level items.
                int selectedFirstLvIndustryId = firstLvIndustryList.get(position).getId();
                firstLvAdapter.setSelectedIndex(position);
                firstLvAdapter.notifyDataSetChanged();
                updateSecondLvIndustryList(selectedFirstLvIndustryId);
            }
        });

        secondLvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Industry selectedIndustry = secondLvIndustryList.get(position);
                String industryName = selectedIndustry.getName();
                // Selection is keyed by name, so children with the same name under different
                // parents toggle together, and a second tap removes the name again.
                if (selectedIndustryNameList.contains(industryName)) {
                    selectedIndustryNameList.remove(industryName);
                } else {
                    selectedIndustryNameList.add(industryName);
                }
                secondLvAdapter.notifyDataSetChanged();
            }
        });
    }

    @Click(R.id.submit_tv)
    protected void setResultToPreActivity() {
        // E.g. names [A, B] become "A,B,", and the trailing comma is then removed to give "A,B";
        // an empty list gives an empty string.
        StringBuffer selected = new StringBuffer();
        for (String industryName : selectedIndustryNameList) {
            selected.append(industryName).append(",");
        }

        if (selectedIndustryNameList.size() > 0) {
            selected.deleteCharAt(selected.length() - 1);
        }

        // The starting intent is reused as the result, so its original extras travel back with the
        // name string.
        Intent intent = getIntent();
        intent.putExtra(TAG, selected.toString());
        setResult(RESULT_OK, intent);

        this.finish();
    }

    /**
     * 二级行业列表
     * @param selectedFirstLvIndustryId
     */
    private void updateSecondLvIndustryList(int selectedFirstLvIndustryId) {
        // Cleared and refilled in place so the adapter keeps its reference to this list.
        secondLvIndustryList.clear();
        secondLvIndustryList.addAll(industryDao.queryChildren(selectedFirstLvIndustryId));
        secondLvAdapter.notifyDataSetChanged();
    }
}
