/*
 * Shows Region entries as a filter list in which one position can be marked as selected.
 * fillViewHolder uses selectedIndex and the region's level to choose the text weight and the
 * background color of the text and root views. It also hides the bottom divider on the last row
 * and around the selected row. setSelectedIndex only stores the index, so the marks change as rows
 * are filled again.
 */
package com.drasatro.merchant.wdigets.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.util.text.FontHelper;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class RegionFilterAdapter extends ViewHolderArrayAdapter<RegionFilterAdapter.RegionFilterViewHolder, Region> {
    /**
     * -1 matches no position, so until setSelectedIndex is called no text is bold. Only the last
     * row then hides its divider.
     */
    private int selectedIndex = -1;

    public RegionFilterAdapter(Context context, List<Region> regionList) {
        super(context, R.layout.item_region_filter, regionList);
    }

    @Override
    protected RegionFilterViewHolder initViewHolder(View itemView) {
        RegionFilterViewHolder viewHolder = new RegionFilterViewHolder();
        viewHolder.rootView = (FrameLayout) itemView.findViewById(R.id.root_view);
        viewHolder.regionTv = (TextView) itemView.findViewById(R.id.region_tv);
        viewHolder.bottomDivider = itemView.findViewById(R.id.bottom_divider);
        return viewHolder;
    }


    @Override
    protected void fillViewHolder(RegionFilterViewHolder holder, int position) {
        Region region = getItem(position);
        holder.regionTv.setText(region.getName());

        if (selectedIndex == position) {
            FontHelper.setBold(holder.regionTv, true);
        } else {
            FontHelper.setBold(holder.regionTv, false);
        }

        // Colors depend on level and selection, and the text view and root view always get the
        // same color. Levels 0 and 1 each have a selected and an unselected literal color. Level 2
        // uses a single color whatever the selection. Any other level sets no background, so the
        // holder keeps whatever color it had from its earlier fill.
        switch (region.getLevel()) {
            case 0:
                if (position == selectedIndex) {
                    holder.regionTv.setBackgroundColor(0xffdddddd);
                    holder.rootView.setBackgroundColor(0xffdddddd);
                } else {
                    holder.regionTv.setBackgroundColor(0xffffffff);
                    holder.rootView.setBackgroundColor(0xffffffff);
                }
                break;
            case 1:
                if (position == selectedIndex) {
                    holder.regionTv.setBackgroundColor(0xffcccccc);
                    holder.rootView.setBackgroundColor(0xffcccccc);
                } else {
                    holder.regionTv.setBackgroundColor(0xffdddddd);
                    holder.rootView.setBackgroundColor(0xffdddddd);
                }
                break;
            case 2:
                holder.regionTv.setBackgroundColor(0xffcccccc);
                holder.rootView.setBackgroundColor(0xffcccccc);
                break;
        }

        // The last-row check comes first. After it, the selected row and the row just above it
        // also hide their dividers. For example, with selectedIndex 3 and 6 rows, rows 2, 3 and 5
        // hide theirs. With selectedIndex -1 the second test would need position -2, which never
        // occurs, so only the last row hides it.
        if (position == (getCount() - 1)) {
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        } else if ((position == selectedIndex || (position == (selectedIndex - 1)))) {
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the index and does not check that it lies in range. Rows already shown keep
     * their bold weight, colors and dividers until fillViewHolder runs for them again.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public class RegionFilterViewHolder extends ViewHolder {
        public TextView regionTv;
        public View bottomDivider;
        public FrameLayout rootView;
    }
}
