/*
 * Shows Industry names as rows of a filter list, using the same item_cooperation_filter layout and
 * view ids as the cooperation-mode filter. fillViewHolder sets the name and hides the bottom
 * divider on the last row only.
 */
package com.drasatro.merchant.wdigets.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Industry;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class FindProjectIndustryFilterAdapter extends ViewHolderArrayAdapter<FindProjectIndustryFilterAdapter.FindProjectIndustryFilterViewHolder, Industry> {
    public FindProjectIndustryFilterAdapter(Context context, List<Industry> industryList) {
        // Because the layout is shared, this adapter looks up content_tv and bottom_divider, the
        // same ids as CooperationModeFilterAdapter. Renaming those ids in item_cooperation_filter
        // affects both adapters.
        super(context, R.layout.item_cooperation_filter, industryList);
    }

    @Override
    protected FindProjectIndustryFilterViewHolder initViewHolder(View itemView) {
        FindProjectIndustryFilterViewHolder viewHolder = new FindProjectIndustryFilterViewHolder();
        viewHolder.nameTv = (TextView) itemView.findViewById(R.id.content_tv);
        viewHolder.bottomDivider = itemView.findViewById(R.id.bottom_divider);
        return viewHolder;
    }

    @Override
    protected void fillViewHolder(FindProjectIndustryFilterViewHolder holder, int position) {
        Industry industry = getItem(position);
        holder.nameTv.setText(industry.getName());
        // For example, with 4 industries only position 3 hides its divider. INVISIBLE keeps the
        // row height the same, and the else branch makes the divider visible again when a holder
        // is filled for another position.
        if (position == (getCount() - 1)) {
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
    }

    public class FindProjectIndustryFilterViewHolder extends ViewHolder {
        public TextView nameTv;
        public View bottomDivider;
    }
}
