/*
 * Shows a drop-down with a constructed "全部" row followed by the level-1 industries read from
 * IndustryDao, and reports the tapped industry before closing. One list backs the adapter, the
 * click lookup and getAllIds, so row positions and list indices always match.
 */
package com.drasatro.merchant.wdigets.popupWindow.filter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.drasatro.merchant.dataBase.IndustryDao;
import com.drasatro.merchant.entity.Industry;
import com.drasatro.merchant.wdigets.adapter.find.FindProjectIndustryFilterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down of "全部" (id 0) and the first-level industries.
 */
public class FindProjectIndustryFilterPopupWindow extends FilterPopupWindow {

    public interface OnIndustrySelectedListener {
        void onIndustrySelected(Industry industry);
    }

    /**
     * Index 0 is always the constructed "全部" row; the database rows follow in query order.
     */
    private final List<Industry> industries = new ArrayList<Industry>();
    private OnIndustrySelectedListener listener;

    public FindProjectIndustryFilterPopupWindow(Context context) {
        super(context);
        // This row is constructed here instead of being read, so only its name is set.
        Industry all = new Industry();
        all.setName("全部");
        industries.add(all);
        // The query runs once, when the window is constructed, so rows added to the table later
        // appear only in a new window.
        industries.addAll(new IndustryDao(context).queryByLevel(1));
        setContentView(listView(context, new FindProjectIndustryFilterAdapter(context, industries), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onIndustrySelected(industries.get(position));
                }
                dismiss();
            }
        }));
    }

    public void setOnIndustrySelectedListener(OnIndustrySelectedListener listener) {
        this.listener = listener;
    }

    /** The ids of all listed industries, comma-joined. */
    public String getAllIds() {
        StringBuilder ids = new StringBuilder();
        // subList starting at 1 skips the "全部" row; with no industries the range is empty and the
        // result is "".
        for (Industry industry : industries.subList(1, industries.size())) {
            // The separator is skipped only before the first id, so ids 3, 5 and 8 give "3,5,8".
            ids.append(ids.length() == 0 ? "" : ",").append(industry.getId());
        }
        return ids.toString();
    }
}
