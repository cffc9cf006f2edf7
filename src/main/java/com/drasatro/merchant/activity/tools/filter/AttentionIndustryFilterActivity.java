/*
 * Lets the user pick industries of interest from a grid whose first entry acts as an "all" switch.
 * The list loads in the background from the industry service, or from a string-array resource if
 * that throws, and is copied into industryList on the UI thread. With requestCode 21 it preselects
 * the names saved in config; on submit it sends the slash-joined names to the member-update
 * service, saves them on success and returns result code 21. Otherwise it returns the names
 * directly with RESULT_OK.
 */
package com.drasatro.merchant.activity.tools.filter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.entity.Industry;
import com.drasatro.merchant.service.ServiceFactory;
import com.drasatro.merchant.service.filter.IndustryFilterServiceImpl;
import com.drasatro.merchant.service.login.UpdateMemberInfoServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_industry_filter)
public class AttentionIndustryFilterActivity extends MerchantActivity {

    @ViewById(R.id.backBtn)
    protected ImageButton backBtn;

    @ViewById(R.id.titleValue)
    protected TextView titleValue;

    @ViewById(R.id.submitBtn)
    protected TextView submitBtn;

    @ViewById(R.id.industryGrid)
    protected GridView industryGrid;

    protected List<Industry> industryList;
    protected List<String> selectedIndustries;
    protected IndustryFilterAdapter adapter;
    protected IndustryFilterServiceImpl industryService;
    private UpdateMemberInfoServiceImpl updateService;

    /**
     *  21：我的信息修改采集行业
     */
    int requestCode = 0;

    /**
     * Tapping position 0 sets every entry, itself included, to the opposite of the first entry's
     * previous state, so an unselected "all" selects everything. Tapping any other entry flips
     * only that entry and, when it becomes unselected, also clears "all". Selecting the rest one
     * by one does not re-select "all" here.
     */
    private IndustryFilterAdapter.OnIndustryClickListener listener = new IndustryFilterAdapter.OnIndustryClickListener() {
        @Override
        public void onIndustryClick(Industry industry, Button industryBtn,int position) {
            boolean isAttention = industry.isAttention();
            if(position == 0){
                for(Industry temp : industryList){
                    temp.setIsAttention(!isAttention);
                }
            }else{
                industry.setIsAttention(isAttention ? false : true);
                if(!industry.isAttention() && industryList.get(0).isAttention()){
                    industryList.get(0).setIsAttention(false);
                }
            }

            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the caller sent no requestCode extra, which takes the plain
        // return-with-RESULT_OK path.
        requestCode = getIntent().getIntExtra("requestCode",0);
        updateService = ServiceFactory.getUpdateMemberInfoServiceImpl();
        industryList = new ArrayList<>();
        selectedIndustries = new ArrayList<>();
    }

    @Override
    protected void initView() {
        super.initView();
        if(requestCode == 21) titleValue.setText(R.string.my_info_activity_industry_key);
        industryService = ServiceFactory.getIndustryFilterServiceImpl();
        // The adapter is given industryList, and setData refills that same list instance in place
        // rather than replacing it.
        adapter = new IndustryFilterAdapter(this, industryList, listener);
        industryGrid.setAdapter(adapter);
        getIndustries();
    }

    @Background
    protected void getIndustries() {
        List<Industry> data = new ArrayList<>();
        try {
            data = industryService.getIndustries().getParsedItems();
            Industry industry = new Industry();
            // The service list gets a synthetic "全部" entry with id "0" at index 0, which the click
            // and submit logic treat as the all switch.
            industry.setId("0");
            industry.setName("全部");
            data.add(0,industry);
        }catch(Exception e){
            e.printStackTrace();
            String[] industryArray = getResources().getStringArray(R.array.industry);
            // Fallback ids are the array indices as strings, "0", "1" and so on, and no extra
            // entry is put in front here.
            for(int i=0;i<industryArray.length;i++){
                Industry industry = new Industry();
                industry.setId(""+i);
                industry.setName(industryArray[i]);
                data.add(industry);
            }
        }
        if(requestCode == 21){
            // Matches whole names against the saved names, joined by slashes, commas or spaces,
            // e.g. "A/B" or "A,B".
            String attentionIndustries = config.attentionIndustries().get();
            List<String> attentionNames = Arrays.asList(attentionIndustries.split("[/, ]"));
            int selectedNum = 0;
            for(Industry industry : data){
                if(attentionNames.contains(industry.getName())){
                    industry.setIsAttention(true);
                    selectedNum++;
                }
            }
            // If every entry but the first was matched, the first is marked as well. For example,
            // with "全部" plus four industries all saved, selectedNum is 4, which equals 5 - 1.
            if(selectedNum == data.size() - 1){
                data.get(0).setIsAttention(true);
            }
        }
        setData(data);
    }

    @UiThread
    protected void setData(List<Industry> data) {
        // Clearing before adding replaces any earlier load instead of appending to it.
        industryList.clear();
        industryList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * The layout supplies its own back button and title view, which are wired in this class.
     */
    @Override
    protected boolean getAddActionBar() {
        return false;
    }

    @Click(R.id.backBtn)
    @Override
    protected void onBackBtn() {
        finish();
    }

    @Click(R.id.submitBtn)
    protected void onSubmitBtn() {
        selectedIndustries.clear();
        for(Industry industry : industryList){
            if(industry.isAttention()) selectedIndustries.add(industry.getName());
        }
        // When nothing is selected, a hint is shown and the activity stays open.
        if(selectedIndustries.isEmpty()){
            makeToast(R.string.industry_filter_activity_submit_null_hint);
        }else{
            // The "全部" marker is dropped before joining, so the saved and returned strings hold
            // only real names. For example, 全部, A and B become "A/B" once the trailing slash is
            // deleted.
            selectedIndustries.remove("全部");
            StringBuffer buffer = new StringBuffer();
            for(String industry : selectedIndustries){
                buffer.append(industry + "/");
            }
            buffer.deleteCharAt(buffer.length() - 1);
            String industries = buffer.toString();
            if(requestCode == 21){
                sendUpdateRequest(industries);
            }else {
                Intent intent = new Intent();
                intent.putExtra("industries", buffer.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Background
    protected void sendUpdateRequest(String industries){
        try{
            // Network and parse failures both land in the catch and show the generic failure hint;
            // a reply the service judges unsuccessful shows the same hint from showUpdateResult.
            String response = updateService.updateAttentionIndustry(industries).getResponse();
            boolean isSucceed = updateService.getResponseStatus(response);
            showUpdateResult(isSucceed,industries);
        }catch(Exception e){
            e.printStackTrace();
            showNetErrorHint();
        }
    }

    @UiThread
    protected void showNetErrorHint() {
        makeToast(R.string.form_submit_failed_hint);
    }

    @UiThread
    protected void showUpdateResult(boolean isSucceed,String industries) {
        if(isSucceed){
            // Saving the joined names lets the next opening with requestCode 21 preselect them
            // through getIndustries.
            config.edit().attentionIndustries().put(industries).apply();
            Intent intent = new Intent();
            intent.putExtra("industries", industries);
            setResult(21, intent);
            finish();
        }else{
            makeToast(R.string.form_submit_failed_hint);
        }
    }
}
