/*
 * Each row is a check box built in code. Its state is read from the checked-id list and written
 * back to it by the mode's id.
 */
package com.drasatro.merchant.wdigets.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.drasatro.merchant.entity.Transportation;

import java.util.ArrayList;
import java.util.List;

/**
 * Transport modes as check boxes. Checking adds the mode's id to the checked-id list given by
 * setCheckedTransIdList (which several adapters may share), unchecking removes it.
 */
public class TransportationAdapter extends ArrayAdapter<Transportation> {
    /**
     * Starts as an empty list of its own. setCheckedTransIdList swaps in the caller's list by
     * reference, so changes land in that list and the getter returns the live list.
     */
    private List<String> checkedTransIdList = new ArrayList<String>();

    public TransportationAdapter(Context context, List<Transportation> transportations) {
        super(context, 0, transportations);
    }

    public void setCheckedTransIdList(List<String> checkedTransIdList) {
        this.checkedTransIdList = checkedTransIdList;
    }

    public List<String> getCheckedTransIdList() {
        return checkedTransIdList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckBox box = convertView == null ? new CheckBox(getContext()) : (CheckBox) convertView;
        final String id = getItem(position).getId();
        // Clears the old listener first, so setting the checked state of a reused box does not
        // fire it and edit the list under the previous mode's id.
        box.setOnCheckedChangeListener(null);
        box.setText(getItem(position).getName());
        box.setChecked(checkedTransIdList.contains(id));
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Removing first keeps a single copy of the id. With the list [2], unchecking id 2
                // gives [], and checking it again gives [2], not [2, 2].
                checkedTransIdList.remove(id);
                if (isChecked) {
                    checkedTransIdList.add(id);
                }
            }
        });
        return box;
    }
}
