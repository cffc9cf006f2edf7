/*
 * Lets the user pick one industry from the level-1 industries in IndustryDao, or the "All" option,
 * and returns the choice to the caller as result extras. The selectedIndustryIds extra seeds the
 * starting state: a comma in it means "All", otherwise it is a single id. The activity and
 * IndustryFilterSingleSelectionAdapter share the selection. The activity writes the id and name
 * into the adapter on each tap or toggle, the adapter highlights the matching cell, and the back
 * button reads both back. Each change made in the adapter is followed by notifyDataSetChanged so
 * the grid redraws.
 */
package com.drasatro.merchant.activity.tools.filter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.dataBase.IndustryDao;
import com.drasatro.merchant.entity.Industry;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_industry_filter_single_selection)
public class IndustryFilterSingleSelectionActivity extends MerchantActivity {
    /**
     * Result extra keys. With "All" chosen, names come back space-separated and ids
     * comma-separated; otherwise they hold a single name and a single id.
     */
    public static final String TAG_INDUSTRY_NAMES = "industryNames";
    public static final String TAG_INDUSTRY_IDS = "industryIds";
    @ViewById(R.id.industry_gv)
    protected GridView industryGv;
    @ViewById(R.id.all_selected_img)
    protected ImageView allSelectedImg;
    @ViewById(R.id.all_tv)
    protected TextView allTv;
    /**
     * Comma-separated ids or a single id from the caller; a comma anywhere selects "All". Null or
     * empty leaves nothing preselected.
     */
    @Extra
    protected String selectedIndustryIds;
    private List<Industry> industryList;
    private IndustryFilterSingleSelectionAdapter adapter;
    private IndustryDao industryDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        industryDao = new IndustryDao(this);
        // The list starts empty and is handed to the adapter here. initData fills this same list,
        // so the adapter sees the rows without being rebuilt.
        industryList = new ArrayList<>();
        adapter = new IndustryFilterSingleSelectionAdapter(this, industryList);
    }

    @Override
    protected void initView() {
        super.initView();
        industryGv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.industry_filter_activity_title);
        // Rows are loaded before the selection is applied so the name lookup below has something
        // to search.
        industryList.addAll(industryDao.queryByLevel(1));
        if (!TextUtils.isEmpty(selectedIndustryIds)) {
            // Example: "3,8" turns on All and sets NULL_SELECTION so no cell is highlighted. "8"
            // selects id 8 and copies its name from the loaded rows, leaving the name null if no
            // row has that id.
            if (selectedIndustryIds.contains(",")) {
                allTv.setSelected(true);
                allSelectedImg.setVisibility(View.VISIBLE);
                adapter.setSelectedIndustryId(IndustryFilterSingleSelectionAdapter.NULL_SELECTION);
            } else {
                adapter.setSelectedIndustryId(Integer.valueOf(selectedIndustryIds));
                for (Industry industry : industryList) {
                    if (industry.getId() == adapter.getSelectedIndustryId()) {
                        adapter.setSelectedIndustryName(industry.getName());
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        super.initListener();
        industryGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A grid tap always cancels All and stores both the id and the name of the tapped
                // row, so the back button can return them without another lookup.
                allTv.setSelected(false);
                allSelectedImg.setVisibility(View.INVISIBLE);
                adapter.setSelectedIndustryId(industryList.get(position).getId());
                adapter.setSelectedIndustryName(industryList.get(position).getName());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Click(R.id.all_btn)
    protected void setAllBtnSelected() {
        // Toggling on clears the grid selection. Toggling off only hides the tick and leaves the
        // adapter at NULL_SELECTION, so no cell is highlighted until the next tap.
        allTv.setSelected(!allTv.isSelected());
        if (allTv.isSelected()) {
            allSelectedImg.setVisibility(View.VISIBLE);
            adapter.setSelectedIndustryId(IndustryFilterSingleSelectionAdapter.NULL_SELECTION);
            adapter.setSelectedIndustryName(null);
            adapter.notifyDataSetChanged();
        } else {
            allSelectedImg.setVisibility(View.INVISIBLE);
        }
    }

    @Click(R.id.left_img)
    protected void onBackBtnClick() {
        String industryNames, industryIds;
        // "All" returns every listed industry. Otherwise the adapter's single id is returned as a
        // string, with the name stored at tap time or preselection.
        if (allTv.isSelected()) {
            industryNames = getSelectedIndustryName(industryList);
            industryIds = getSelectedIndustryIds(industryList);
        } else {
            industryNames = adapter.getSelectedIndustryName();
            // If All was toggled off with no tap since, this gives "-1" and a null name. Before
            // any selection at all, the int field's default of 0 gives "0".
            industryIds = String.valueOf(adapter.getSelectedIndustryId());
        }
        // Reuses the launching intent, so its original extras go back along with the two result
        // keys.
        Intent intent = getIntent();
        intent.putExtra(TAG_INDUSTRY_NAMES, industryNames);
        intent.putExtra(TAG_INDUSTRY_IDS, industryIds);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Joins names with single spaces, e.g. names Food and Retail give "Food Retail"; an empty list
     * gives an empty string.
     */
    private String getSelectedIndustryName(List<Industry> selectedIndustry) {
        String name = "";
        for (int i = 0; i < selectedIndustry.size(); i++) {
            if (i == 0) {
                name = selectedIndustry.get(i).getName();
            } else {
                name += " " + selectedIndustry.get(i).getName();
            }
        }
        return name;
    }

    /**
     * Appends each id followed by a comma, then drops the last character, e.g. ids 2 and 5 give
     * "2,5," and then "2,5". An empty list skips the delete and returns an empty string.
     */
    private String getSelectedIndustryIds(List<Industry> selectedIndustry) {
        StringBuffer buffer = new StringBuffer();
        for (Industry industry : selectedIndustry) {
            buffer.append(industry.getId()).append(",");
        }
        if (selectedIndustry != null && selectedIndustry.size() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }
}
