/*
 * Lets the user choose a single industry from the same grid layout and returns its name. The list
 * loads in the background from the industry service, or from a string-array resource if that
 * throws, and is copied into industryList on the UI thread. Each tap moves the one selection mark,
 * and submit hands back the name tapped last.
 */
package com.drasatro.merchant.activity.tools.filter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantNoActionBarActivity;
import com.drasatro.merchant.entity.Industry;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.filter.IndustryFilterServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_industry_filter)
public class ProjectIndustryFilterActivity extends MerchantNoActionBarActivity {

    @ViewById(R.id.submitBtn)
    protected TextView submitBtn;

    @ViewById(R.id.industryGrid)
    protected GridView industryGrid;

    protected List<Industry> industryList;
    protected IndustryFilterAdapter adapter;
    protected IndustryFilterServiceImpl industryService;
    protected String keyword;

    /**
     * The isAttention flag serves only as the selection mark here: every entry is cleared and then
     * the tapped one is set, so at most one is marked. Tapping the first entry, which is "全部" when
     * the service list loaded, simply selects that name.
     */
    private IndustryFilterAdapter.OnIndustryClickListener listener = new IndustryFilterAdapter.OnIndustryClickListener() {
        @Override
        public void onIndustryClick(Industry industry, Button industryBtn,int position) {
            keyword = industry.getName();
            for(Industry industryTemp : industryList){
                industryTemp.setIsAttention(false);
            }
            industry.setIsAttention(true);
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        industryList = new ArrayList<>();
        industryService = ServiceFactory.getIndustryFilterServiceImpl();
        // The adapter wraps industryList, which setData later refills in place.
        adapter = new IndustryFilterAdapter(this, industryList, listener);
    }

    @Override
    protected void initView() {
        industryGrid.setAdapter(adapter);
        getIndustries();
    }

    @Override
    public CharSequence getTitleValue() {
        return getString(R.string.industry_filter_activity_title);
    }

    @Background
    protected void getIndustries() {
        List<Industry> data = new ArrayList<>();
        try {
            // On success a synthetic "全部" entry with id "0" is put at index 0; the resource
            // fallback assigns ids by array index and adds no such entry.
            data = industryService.getIndustries().getParsedItems();
            Industry industry = new Industry();
            industry.setId("0");
            industry.setName("全部");
            data.add(0,industry);
        }catch(Exception e){
            e.printStackTrace();
            String[] industryArray = getResources().getStringArray(R.array.industry);
            for(int i=0;i<industryArray.length;i++){
                Industry industry = new Industry();
                industry.setId(""+i);
                industry.setName(industryArray[i]);
                data.add(industry);
            }
        }
        setData(data);
    }

    @UiThread
    protected void setData(List<Industry> data) {
        industryList.clear();
        industryList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Click(R.id.submitBtn)
    protected void onSubmitBtn() {
        Intent intent = new Intent();
        // keyword is null if the user submits without tapping any entry; the result uses code 31
        // and the extra key "industry".
        intent.putExtra("industry",keyword);
        setResult(31,intent);
        finish();
    }
}
