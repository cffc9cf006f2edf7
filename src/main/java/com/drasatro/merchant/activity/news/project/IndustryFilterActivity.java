/*
 * Lets the user toggle industry buttons on and off and returns the chosen industries to the
 * calling activity. Each toggle flips the view's selected state and adds or removes the button's
 * text in selectedIndustries. Submitting joins the list with commas and returns it under the
 * "industries" extra with RESULT_OK, then finishes. initView must run before any toggle or submit,
 * because it creates the list they all use.
 */
package com.drasatro.merchant.activity.news.project;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_news_industry_filter)
public class IndustryFilterActivity extends MerchantActivity {
    protected String[] industries;
    protected List<String> selectedIndustries;

    @ViewById(R.id.backBtn)
    protected ImageButton backBtn;
    @ViewById(R.id.submitBtn)
    protected TextView submitBtn;

    /**
     * The view's selected flag and list membership change together, so a selected button's text is
     * always in the list. Since the text is the key, two buttons with the same label would share
     * one entry.
     */
    private View.OnClickListener industryBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String industry = ((TextView) v).getText().toString();
            if (v.isSelected()) {
                v.setSelected(false);
                selectedIndustries.remove(industry);
            } else {
                v.setSelected(true);
                selectedIndustries.add(industry);
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();

        industries = getResources().getStringArray(R.array.industry);
        // Created fresh on each initView, so an earlier selection is not kept.
        selectedIndustries = new ArrayList<>();
    }

    @Override
    protected boolean getAddActionBar() {
        return false;
    }

    @Override
    @Click(R.id.backBtn)
    protected void onBackBtn() {
        finish();
    }

    @Click(R.id.submitBtn)
    protected void onSubmitBtn() {
        // An empty selection becomes the single entry 全部. This keeps the buffer non-empty, so
        // deleteCharAt below always has a character to remove. The entry is also added to the list
        // itself, not only to the result.
        if (selectedIndustries.isEmpty()) {
            selectedIndustries.add("全部");
        }
        StringBuffer sb = new StringBuffer();
        for (String industry : selectedIndustries) {
            sb.append(industry + ",");
        }
        // Drops the trailing comma: ["A", "B"] builds "A,B," and becomes "A,B".
        sb.deleteCharAt(sb.length() - 1);
        Intent resultData = new Intent();
        resultData.putExtra("industries", sb.toString());
        setResult(Activity.RESULT_OK, resultData);
        finish();
    }

    /**
     * Does the same toggle as industryBtnListener. The cast means it only works with a TextView;
     * any other view throws ClassCastException.
     */
    public void onIndustryBtnClick(View v) {
        String industry = ((TextView) v).getText().toString();
        if (v.isSelected()) {
            v.setSelected(false);
            selectedIndustries.remove(industry);
        } else {
            v.setSelected(true);
            selectedIndustries.add(industry);
        }
    }
}
