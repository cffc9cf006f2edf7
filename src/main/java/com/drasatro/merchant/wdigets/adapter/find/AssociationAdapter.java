/*
 * Shows a list of Association entities in item_association rows. initViewHolder looks up the cover
 * image and name text of a new row, and fillViewHolder writes the item at a given position into
 * those views, loading the cover through ImageLoaderHelper.loadImage.
 */
package com.drasatro.merchant.wdigets.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Association;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class AssociationAdapter extends ViewHolderArrayAdapter<AssociationAdapter.AssociationViewHolder, Association> {

    public AssociationAdapter(Context context, List<Association> dataList) {
        super(context, R.layout.item_association, dataList);
    }

    @Override
    protected AssociationViewHolder initViewHolder(View paramView) {
        AssociationViewHolder viewHolder = new AssociationViewHolder();
        viewHolder.coverImg = (ImageView) paramView.findViewById(R.id.cover_img);
        viewHolder.nameTv = (TextView) paramView.findViewById(R.id.name_tv);
        return viewHolder;
    }

    @Override
    protected void fillViewHolder(AssociationViewHolder holder, int position) {
        Association association = getItem(position);
        ImageLoaderHelper.loadImage(association.getCover(), holder.coverImg);
        holder.nameTv.setText(association.getName());
    }

    /**
     * Keeps a row's looked-up views from initViewHolder until fillViewHolder uses them; the fields
     * are private, yet the adapter can set them because this is an inner class of it.
     */
    public class AssociationViewHolder extends ViewHolder {
        private ImageView coverImg;
        private TextView nameTv;
    }

}
