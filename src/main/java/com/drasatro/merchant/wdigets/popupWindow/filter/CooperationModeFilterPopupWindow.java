/*
 * Lists three fixed cooperation modes in a drop-down, reports the tapped one to a listener and
 * then closes. The mode objects are built in the constructor, and the adapter is given the same
 * list, so a row position maps straight to its mode.
 */
package com.drasatro.merchant.wdigets.popupWindow.filter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.drasatro.merchant.entity.CooperationMode;
import com.drasatro.merchant.entity.Project;
import com.drasatro.merchant.wdigets.adapter.find.CooperationModeFilterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down of the project cooperation modes: all (0), PPP and business.
 */
public class CooperationModeFilterPopupWindow extends FilterPopupWindow {

    public interface OnModeSelectedListener {
        void onModeSelected(CooperationMode mode);
    }

    /**
     * May stay null; a tap then only closes the window.
     */
    private OnModeSelectedListener listener;

    public CooperationModeFilterPopupWindow(Context context) {
        super(context);
        final List<CooperationMode> modes = new ArrayList<CooperationMode>();
        // The row with value 0 and the label "全部" is what the listener receives when no particular
        // mode is chosen.
        modes.add(mode(0, "全部"));
        modes.add(mode(Project.MODE_PPP, "PPP"));
        modes.add(mode(Project.MODE_BUSINESS, "商业合作"));
        setContentView(listView(context, new CooperationModeFilterAdapter(context, modes), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Position indexes modes directly because CooperationModeFilterAdapter was
                    // built over this same list.
                    listener.onModeSelected(modes.get(position));
                }
                dismiss();
            }
        }));
    }

    private static CooperationMode mode(int value, String name) {
        CooperationMode mode = new CooperationMode();
        mode.setMode(value);
        mode.setName(name);
        return mode;
    }

    public void setOnModeSelectedListener(OnModeSelectedListener listener) {
        this.listener = listener;
    }
}
