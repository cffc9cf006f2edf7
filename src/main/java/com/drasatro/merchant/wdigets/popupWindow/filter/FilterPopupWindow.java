/*
 * Gives every filter drop-down the same window settings: full width, content height, and focusable
 * with a transparent background so that outside touches and the back key close it. Subclasses
 * build their list through listView and pass it to setContentView.
 */
package com.drasatro.merchant.wdigets.popupWindow.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Drop-down under a filter tab; a touch outside closes it.
 */
abstract class FilterPopupWindow extends PopupWindow {

    FilterPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * The list gets its own white background because the window's background is transparent.
     */
    static ListView listView(Context context, ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        return listView;
    }
}
