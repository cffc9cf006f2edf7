/*
 * Binds Industry items to grid cells that show the name and a selected look driven by each item's
 * attention flag. initViewHolder looks up a cell's three views into an IndustryHolder, and
 * fillViewHolder fills them for a position. A click listener is attached to the cell root only
 * when one was passed to the constructor.
 */
package com.drasatro.merchant.activity.tools.filter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Industry;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

/**
 * 行业过滤列表适配器
 */
public class IndustryFilterAdapter extends ViewHolderArrayAdapter<IndustryFilterAdapter.IndustryHolder, Industry> {

    /**
     * No listener is set here, so cells get no click handler of their own and the host handles
     * taps, as IndustryFilterActivity does with the grid's item listener.
     */
    public IndustryFilterAdapter(Context context, List<Industry> industryList) {
        super(context, R.layout.item_industry_filter, industryList);
    }

    /** Taps on a row of the older pickers (AttentionIndustryFilter, ProjectIndustryFilter). */
    public interface OnIndustryClickListener {
        void onIndustryClick(Industry industry, Button industryBtn, int position);
    }

    private OnIndustryClickListener listener;

    public IndustryFilterAdapter(Context context, List<Industry> industryList, OnIndustryClickListener listener) {
        this(context, industryList);
        this.listener = listener;
    }

    @Override
    protected IndustryHolder initViewHolder(View view) {
        IndustryHolder industryHolder =  new IndustryHolder();
        industryHolder.rootFl = (FrameLayout) view.findViewById(R.id.root_fl);
        industryHolder.industryTv = (TextView) view.findViewById(R.id.industry_tv);
        industryHolder.selectedImg = (ImageView) view.findViewById(R.id.selected_img);
        return industryHolder;
    }

    @Override
    protected void fillViewHolder(IndustryHolder holder, final int position) {
        final Industry industry = getItem(position);
        // The listener field is fixed at construction, so either every cell of an adapter gets a
        // handler or none does.
        if (listener != null) {
            holder.rootFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cell has no Button, so null is passed for the button argument.
                    listener.onIndustryClick(industry, null, position);
                }
            });
        }
        holder.industryTv.setText(industry.getName());
        // Both branches set the background and the check mark, so a cell's look depends only on
        // the current item's flag.
        if (industry.isAttention()) {
            holder.rootFl.setBackgroundResource(R.drawable.industry_filter_tv_on_bg);
            holder.selectedImg.setVisibility(View.VISIBLE);
        } else {
            holder.rootFl.setBackgroundResource(R.drawable.industry_filter_tv_off_bg);
            holder.selectedImg.setVisibility(View.INVISIBLE);
        }
    }
    
    public static class IndustryHolder extends ViewHolderArrayAdapter.ViewHolder {

        public FrameLayout rootFl;
        public TextView industryTv;
        public ImageView selectedImg;
    }
}
