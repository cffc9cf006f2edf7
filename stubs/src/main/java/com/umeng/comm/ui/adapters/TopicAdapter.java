// Stand-in for the Umeng community UI library: list adapter of topics.
package com.umeng.comm.ui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.umeng.comm.core.beans.Topic;

import java.util.List;

public class TopicAdapter extends ArrayAdapter<Topic> {

    public TopicAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void updateListViewData(List<Topic> topics) {
        clear();
        addAll(topics);
    }
}
