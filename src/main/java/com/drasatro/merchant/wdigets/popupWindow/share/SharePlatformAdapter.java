/*
 * Supplies one centred TextView per SharePlatForm to a list view and reports taps by platform name
 * to a single listener. Each getView call sets the text and click handler again, so a recycled
 * view always carries its current row's platform.
 */
package com.drasatro.merchant.wdigets.popupWindow.share;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drasatro.merchant.entity.SharePlatForm;

import java.util.List;

/**
 * The share platforms as tappable labels.
 */
public class SharePlatformAdapter extends BaseAdapter {

    public interface OnSharePlatformClickListener {
        /** name is one of the SharePlatForm labels. */
        void onSharePlatformClick(String name);
    }

    private final Context context;
    private final List<SharePlatForm> platforms;
    /**
     * Read when a row is tapped, so setting it after the rows are built still takes effect.
     */
    private OnSharePlatformClickListener listener;

    public SharePlatformAdapter(Context context, List<SharePlatForm> platforms) {
        this.context = context;
        this.platforms = platforms;
    }

    public void setOnSharePlatformClickListener(OnSharePlatformClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return platforms.size();
    }

    @Override
    public SharePlatForm getItem(int position) {
        return platforms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; the adapter does not declare stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every row this adapter creates is a TextView.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        final SharePlatForm platform = getItem(position);
        view.setGravity(Gravity.CENTER);
        view.setPadding(8, 24, 8, 24);
        view.setText(platform.getName());
        // A new handler is set on every bind and replaces the one left by the row's previous
        // platform.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSharePlatformClick(platform.getName());
                }
            }
        });
        return view;
    }
}
