// Small working replacement for the selvovex framework's view-holder adapter.
package com.selvovex.android.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * An ArrayAdapter over the caller's own list: each row is inflated from the layout once, its
 * holder made by {@link #initViewHolder} and kept in the row's tag, then filled per position.
 */
public abstract class ViewHolderArrayAdapter<H extends ViewHolderArrayAdapter.ViewHolder, T> extends ArrayAdapter<T> {
    /** The row layout; a subclass may set another one in its constructor. */
    protected int viewRes;

    public ViewHolderArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        this.viewRes = resource;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(viewRes, parent, false);
            convertView.setTag(initViewHolder(convertView));
        }
        fillViewHolder((H) convertView.getTag(), position);
        return convertView;
    }

    protected abstract H initViewHolder(View view);

    protected abstract void fillViewHolder(H holder, int position);

    public static class ViewHolder {
    }
}
