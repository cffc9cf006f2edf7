/*
 * Lists industry names as centred text cells built in code, each ending in a × mark. A tap passes
 * the name captured at bind time to the delete listener and then redraws. The removal therefore
 * shows at once only if the listener has already changed the backing list.
 */
package com.drasatro.merchant.wdigets.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The followed industries; tapping one hands it to the listener, which removes it from the list,
 * and the grid is redrawn.
 */
public class MyAttentionIndustryAdapter extends ArrayAdapter<String> {

    public interface OnDeleteListener {
        void onDelete(String industryName);
    }

    private OnDeleteListener onDeleteListener;

    public MyAttentionIndustryAdapter(Context context, List<String> industries) {
        // Resource 0 is never inflated, because getView builds its own TextView.
        super(context, 0, industries);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView == null ? new TextView(getContext()) : (TextView) convertView;
        final String industry = getItem(position);
        view.setGravity(Gravity.CENTER);
        // Padding is in pixels, not dp.
        view.setPadding(8, 16, 8, 16);
        view.setText(industry + " ×");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(industry);
                }
                // Runs even without a listener, so the grid is redrawn either way.
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
