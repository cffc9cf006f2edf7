/*
 * Shows CooperationMode names as rows of a filter list. Each row is built from
 * item_cooperation_filter, and its text and bottom divider are looked up once in initViewHolder.
 * fillViewHolder sets the name and decides whether the divider shows from the row's position in
 * the whole list.
 */
package com.drasatro.merchant.wdigets.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.CooperationMode;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class CooperationModeFilterAdapter extends ViewHolderArrayAdapter<CooperationModeFilterAdapter.CooperationModeViewHolder, CooperationMode> {
    public CooperationModeFilterAdapter(Context context, List<CooperationMode> cooperationModeList) {
        super(context, R.layout.item_cooperation_filter, cooperationModeList);
    }

    @Override
    protected CooperationModeViewHolder initViewHolder(View itemView) {
        CooperationModeViewHolder viewHolder = new CooperationModeViewHolder();
        viewHolder.modeTv = (TextView) itemView.findViewById(R.id.content_tv);
        viewHolder.bottomDivider = itemView.findViewById(R.id.bottom_divider);
        return viewHolder;
    }

    @Override
    protected void fillViewHolder(CooperationModeViewHolder holder, int position) {
        CooperationMode cooperationMode = getItem(position);
        holder.modeTv.setText(cooperationMode.getName());
        // The last row hides its divider. For example, with 3 modes only position 2 hides it.
        // INVISIBLE still keeps the divider's space, so the last row stays as tall as the others.
        // Every other row sets VISIBLE again, so a holder once used for the last row does not stay
        // hidden.
        if (position == (getCount() - 1)) {
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
    }

    public class CooperationModeViewHolder extends ViewHolder {
        public TextView modeTv;
        public View bottomDivider;
    }
}
