/*
 * Lists second-level Industry entries, each with a select button whose text, color and background
 * show whether that industry is chosen. The choice is decided by name, against a list of names
 * that the caller supplies and keeps. fillViewHolder looks each row's name up in that list every
 * time the row is filled.
 */
package com.drasatro.merchant.wdigets.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Industry;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class GradingIndustryFilterSecondLvAdapter extends ViewHolderArrayAdapter<GradingIndustryFilterSecondLvAdapter.GradingIndustryFilterSecondLvViewHolder, Industry> {

    /**
     * Holds the caller's list itself, because the setter assigns the reference and makes no copy.
     * Names the caller adds to or removes from it change a row's look the next time that row is
     * filled.
     */
    private List<String> selectedIndustryNameList;

    public GradingIndustryFilterSecondLvAdapter(Context context, List<Industry> data) {
        super(context, R.layout.item_grading_industry_filter_second_level, data);
    }

    /**
     * Returns the same list reference that was set, or null if the setter was never called.
     */
    public List<String> selectedIndustryNameList() {
        return selectedIndustryNameList;
    }

    public void setSelectedIndustryNameList(List<String> selectedIndustryNameList) {
        this.selectedIndustryNameList = selectedIndustryNameList;
    }

    @Override
    protected GradingIndustryFilterSecondLvViewHolder initViewHolder(View paramView) {
        GradingIndustryFilterSecondLvViewHolder viewHolder = new GradingIndustryFilterSecondLvViewHolder();
        viewHolder.industryTv = (TextView) paramView.findViewById(R.id.industry_tv);
        viewHolder.selectTv = (TextView) paramView.findViewById(R.id.select_tv);
        return viewHolder;
    }

    @Override
    protected void fillViewHolder(GradingIndustryFilterSecondLvViewHolder holder, int position) {
        Industry industry = getItem(position);
        holder.industryTv.setText(industry.getName());
        // The list must be set to a non-null value before any row is filled, because contains is
        // called on it here. Matching uses the name's equals, so two industries with the same name
        // both show as chosen.
        if (selectedIndustryNameList.contains(industry.getName())) {
            // A chosen row shows "已选择" in black on the normal background. An unchosen row shows
            // "选择" in orange on the pressed background. All three properties are set in both
            // branches, so a holder filled again shows only the new state.
            holder.selectTv.setText("已选择");
            holder.selectTv.setTextColor(getContext().getResources().getColor(R.color.black));
            holder.selectTv.setBackgroundResource(R.drawable.grading_industry_filter_select_btn_normal_bg);
        } else {
            holder.selectTv.setText("选择");
            holder.selectTv.setTextColor(getContext().getResources().getColor(R.color.orange));
            holder.selectTv.setBackgroundResource(R.drawable.grading_industry_filter_select_btn_pressed_bg);
        }
    }

    public class GradingIndustryFilterSecondLvViewHolder extends ViewHolder {
        public TextView industryTv;
        public TextView selectTv;
    }
}
