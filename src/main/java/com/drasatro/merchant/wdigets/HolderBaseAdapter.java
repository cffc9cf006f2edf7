/*
 * Abstract list adapter that serves two row layouts, one with a cover and one without, chosen per
 * position by the subclass's isIncludeCover. getView routes each row to the matching getView
 * method for its type. That method inflates a layout and builds a holder through init only when no
 * recycled view is passed, stores the holder as the view's tag, then records the position and lets
 * fill bind the data. Reporting two view types keeps ListView from handing a row of one layout to
 * the other, so the tag cast finds the right holder type.
 */
package com.drasatro.merchant.wdigets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class HolderBaseAdapter<Y extends HolderBaseAdapter.ViewHolderIncludeCover, N extends HolderBaseAdapter.ViewHolderWithoutCover, T> extends BaseAdapter{
    /**
     * The type ids 0 and 1 must stay below VIEW_TYPE, because ListView expects getItemViewType to
     * return values from 0 to getViewTypeCount() - 1.
     */
    protected final int VIEW_TYPE = 2;
    protected final int LAYOUT_INCLUDE_COVER = 0;
    protected final int LAYOUT_WITHOUT_COVER = 1;
    protected Context context;
    protected LayoutInflater inflater;
    /**
     * The list is kept by reference, so getCount and getItem read the caller's list as it stands
     * at each call.
     */
    protected List<T> data;
    protected int viewResIncludeCover;
    protected int viewResWithoutCover;

    public HolderBaseAdapter(Context context, List<T> list, int viewResIncludeCover, int viewResWithoutCover){
        this.context = context;
        this.data = list;

        // anyway, You must give these two value whether you need or not.
        this.viewResIncludeCover = viewResIncludeCover;
        this.viewResWithoutCover = viewResWithoutCover;

        this.inflater = LayoutInflater.from(context);
    }

    abstract protected boolean isIncludeCover(int position);

    @Override
    public int getItemViewType(int position) {
        return isIncludeCover(position) ? LAYOUT_INCLUDE_COVER : LAYOUT_WITHOUT_COVER;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getCount() {
        return data.size();

    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;

        switch (getItemViewType(position)) {
            // The literal cases 0 and 1 equal LAYOUT_INCLUDE_COVER and LAYOUT_WITHOUT_COVER, so a
            // change to those constants must be made here too.
            case 0:
                v = getViewIncludeCover(position, convertView, parent);
                break;
            case 1:
                v = getViewWithoutCover(position, convertView, parent);
                break;
            default:
                break;
        }

        return v;
    }


    public static class ViewHolderIncludeCover {
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    abstract protected Y initViewHolderIncludeCover(View v);
    abstract protected void fillViewHolderIncludeCover(Y holder, int position);

    abstract protected N initViewHolderWithoutCover(View v);
    abstract protected void fillViewHolderWithoutCover(N holder, int position);


    /**
     * Makes the same layout choice as getView but returns a fresh view without a holder, while the
     * getView path inflates through inflateViewIncludeCover and inflateViewWithoutCover instead.
     */
    protected View inflateView(int position, ViewGroup parent){
        View v = null;

        switch (getItemViewType(position)) {
            case LAYOUT_INCLUDE_COVER:
                v = inflater.inflate(viewResIncludeCover, parent,false);
                break;
            case LAYOUT_WITHOUT_COVER:
                v = inflater.inflate(viewResWithoutCover, parent, false);
                break;
            default:
                break;
        }

        return v;
    }

    protected View getViewIncludeCover(int position, View convertView, ViewGroup parent){
        Y holder;
        View v = convertView;

        if (v == null) {
            v = inflateViewIncludeCover(parent);
            holder = initViewHolderIncludeCover(v);
            v.setTag(holder);
        } else {
            // The cast holds because a recycled view comes from the same view type, whose tag was
            // set when it was created.
            holder = (Y) v.getTag();
        }

        // Set on every bind, because a recycled holder still carries the position of the row it
        // showed before.
        holder.setPosition(position);
        fillViewHolderIncludeCover(holder, position);

        return v;
    }

    protected View getViewWithoutCover(int position, View convertView, ViewGroup parent){

        N holder;
        View v = convertView;

        if (v == null) {
            v = inflateViewWithoutCover(parent);
            holder = initViewHolderWithoutCover(v);
            v.setTag(holder);
        } else {
            holder = (N) v.getTag();
        }

        holder.setPosition(position);
        fillViewHolderWithoutCover(holder, position);

        return v;
    }

    protected View inflateViewIncludeCover(ViewGroup parent){
        View v = inflater.inflate(viewResIncludeCover, parent,false);
        return v;
    }

    protected View inflateViewWithoutCover(ViewGroup parent){
        View v = inflater.inflate(viewResWithoutCover, parent, false);
        return v;
    }


    public static class ViewHolderWithoutCover {
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
