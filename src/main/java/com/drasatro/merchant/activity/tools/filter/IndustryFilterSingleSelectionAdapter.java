/*
 * Grid adapter for the industry filter that gives the industry whose id equals the stored selected
 * id the "on" background and a visible tick. The owning activity sets the id and name and then
 * calls notifyDataSetChanged; the adapter never changes them itself. The name plays no part in
 * drawing and is kept only for the activity to read back.
 */
package com.drasatro.merchant.activity.tools.filter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Industry;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class IndustryFilterSingleSelectionAdapter extends ViewHolderArrayAdapter<IndustryFilterSingleSelectionAdapter.IndustryFilterSingleSelectionViewHolder, Industry> {
    /**
     * Used by the activity for "All"; it highlights no cell unless an industry carries the id -1.
     */
    public static final int NULL_SELECTION = -1;
    /**
     * Holds the int default of 0 until the activity sets it.
     */
    private int selectedIndustryId;
    private String selectedIndustryName;

    public IndustryFilterSingleSelectionAdapter(Context context, List<Industry> list) {
        super(context, R.layout.item_industry_filter_single_selection, list);
    }

    @Override
    protected IndustryFilterSingleSelectionAdapter.IndustryFilterSingleSelectionViewHolder initViewHolder(View source) {
        IndustryFilterSingleSelectionViewHolder holder = new IndustryFilterSingleSelectionViewHolder();
        holder.industryTv = (TextView) source.findViewById(R.id.industry_tv);
        holder.selectedImg = (ImageView) source.findViewById(R.id.selected_img);
        return holder;
    }

    @Override
    protected void fillViewHolder(IndustryFilterSingleSelectionAdapter.IndustryFilterSingleSelectionViewHolder holder, int position) {
        final Industry industry = getItem(position);
        holder.industryTv.setText(industry.getName());
        // Both branches set the background and the tick visibility, so a row view filled earlier
        // for another item carries no stale highlight.
        if (selectedIndustryId == industry.getId()) {
            holder.industryTv.setBackgroundResource(R.drawable.industry_filter_tv_on_bg);
            holder.selectedImg.setVisibility(View.VISIBLE);
        } else {
            holder.industryTv.setBackgroundResource(R.drawable.industry_filter_tv_off_bg);
            holder.selectedImg.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelectedIndustryId(int selectedIndustryId) {
        this.selectedIndustryId = selectedIndustryId;
    }

    public int getSelectedIndustryId() {
        return selectedIndustryId;
    }

    public String getSelectedIndustryName() {
        return selectedIndustryName;
    }

    public void setSelectedIndustryName(String selectedIndustryName) {
        this.selectedIndustryName = selectedIndustryName;
    }

    public class IndustryFilterSingleSelectionViewHolder extends ViewHolder {
        public TextView industryTv;
        public ImageView selectedImg;
    }
}
