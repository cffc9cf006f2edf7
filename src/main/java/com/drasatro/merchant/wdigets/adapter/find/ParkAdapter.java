/*
 * Shows Park entities in item_park rows. fillViewHolder loads a small cover through
 * ImageLoaderHelper, sets the park name, and shows its comma-joined leading industries with spaces
 * in place of the commas.
 */
package com.drasatro.merchant.wdigets.adapter.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Park;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class ParkAdapter extends ViewHolderArrayAdapter<ParkAdapter.FindParkViewHolder, Park> {

    public ParkAdapter(Context context, List<Park> dataList) {
        super(context, R.layout.item_park, dataList);
    }

    @Override
    protected FindParkViewHolder initViewHolder(View paramView) {
        FindParkViewHolder viewHolder = new FindParkViewHolder();
        viewHolder.coverImg = (ImageView) paramView.findViewById(R.id.cover_img);
        viewHolder.nameTv = (TextView) paramView.findViewById(R.id.name_tv);
        viewHolder.industryTv = (TextView) paramView.findViewById(R.id.industry_tv);
        return viewHolder;
    }

    @Override
    protected void fillViewHolder(FindParkViewHolder holder, int position) {
        Park park = getItem(position);
        ImageLoaderHelper.loadMiniCover(park.getCover(), holder.coverImg);
        holder.nameTv.setText(park.getName());
        // The leading industries string is comma-joined and shown with spaces, e.g. "a,b" becomes
        // "a b". When it is null or empty, industryTv is cleared.
        if (!TextUtils.isEmpty(park.getLeadingIndustry())) {
            // replace leaves a string with no comma unchanged, so a single industry such as "a" is
            // shown as "a" and needs no separate branch.
            holder.industryTv.setText(park.getLeadingIndustry().replace(",", " "));
        } else {
            holder.industryTv.setText("");
        }
    }

    /**
     * Only initViewHolder sets these fields. Each one stays null if the matching id is missing
     * from item_park.
     */
    public class FindParkViewHolder extends ViewHolder {
        public ImageView coverImg;
        public TextView nameTv;
        public TextView industryTv;
    }

}
