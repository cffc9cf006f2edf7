/*
 * Lists first-level Industry entries and marks one of them as selected. A caller sets
 * selectedIndex from outside, and fillViewHolder compares each row's position with it. The
 * matching row gets a white background and bold text. Every other row gets one fixed literal color
 * and normal weight.
 */
package com.drasatro.merchant.wdigets.adapter.find;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Industry;
import com.drasatro.merchant.util.text.FontHelper;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class GradingIndustryFilterFirstLvAdapter extends ViewHolderArrayAdapter<GradingIndustryFilterFirstLvAdapter.GradingIndustryFilterFirLvViewHolder, Industry> {
    /**
     * -1 matches no position, so no row is marked until setSelectedIndex is called. It is an index
     * into the adapter's list, not an Industry id.
     */
    private int selectedIndex = -1;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Only stores the value. Rows already on screen keep their old look until fillViewHolder runs
     * for them again, and an index outside the list simply marks no row.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public GradingIndustryFilterFirstLvAdapter(Context context, List<Industry> dataList) {
        super(context, R.layout.item_grading_industry_filter_first_level, dataList);
    }

    @Override
    protected GradingIndustryFilterFirLvViewHolder initViewHolder(View paramView) {
        GradingIndustryFilterFirLvViewHolder viewHolder = new GradingIndustryFilterFirLvViewHolder();
        viewHolder.rootView = (LinearLayout) paramView.findViewById(R.id.root_view);
        viewHolder.industryTv = (TextView) paramView.findViewById(R.id.industry_tv);
        return viewHolder;
    }

    @Override
    protected void fillViewHolder(GradingIndustryFilterFirLvViewHolder holder, int position) {
        Industry industry = getItem(position);
        holder.industryTv.setText(industry.getName());
        // Both branches set the background and the font weight, so a holder filled again after the
        // selection moves loses the earlier mark. For example, after selectedIndex changes from 2
        // to 5, row 2 gets the unselected color again.
        if (position == selectedIndex) {
            holder.rootView.setBackgroundColor(Color.WHITE);
            FontHelper.setBold(holder.industryTv);
        } else {
            holder.rootView.setBackgroundColor(0xffdedede);
            FontHelper.setBold(holder.industryTv, false);
        }
    }

    public class GradingIndustryFilterFirLvViewHolder extends ViewHolder {
        public LinearLayout rootView;
        public TextView industryTv;
    }

}
