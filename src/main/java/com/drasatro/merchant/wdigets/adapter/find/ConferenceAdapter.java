/*
 * Shows Conference entities in item_conference rows. initViewHolder looks up a row's image and
 * text views once, and fillViewHolder fills them for one position. Each text gets a Chinese label
 * prefix, and a state marker is shown or removed depending on the conference's state value.
 */
package com.drasatro.merchant.wdigets.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.conference.Conference;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.drasatro.merchant.util.text.FontHelper;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class ConferenceAdapter extends ViewHolderArrayAdapter<ConferenceAdapter.ConferenceViewHolder, Conference> {

    public ConferenceAdapter(Context context, List<Conference> dataList) {
        super(context, R.layout.item_conference, dataList);
    }

    @Override
    protected ConferenceViewHolder initViewHolder(View paramView) {
        ConferenceViewHolder viewHolder = new ConferenceViewHolder();
        viewHolder.coverImg = (ImageView) paramView.findViewById(R.id.cover_img);
        viewHolder.nameTv = (TextView) paramView.findViewById(R.id.name_tv);
        viewHolder.timeTv = (TextView) paramView.findViewById(R.id.time_tv);
        viewHolder.addressTv = (TextView) paramView.findViewById(R.id.address_tv);
        viewHolder.venueTv = (TextView) paramView.findViewById(R.id.venue_tv);
        viewHolder.stateTv = (TextView) paramView.findViewById(R.id.state_tv);
        return viewHolder;
    }

    @Override
    protected void fillViewHolder(ConferenceViewHolder holder, int position) {
        Conference conference = getItem(position);
        ImageLoaderHelper.loadCover(conference.getCover(), holder.coverImg);
        holder.nameTv.setText(conference.getName());
        FontHelper.setBold(holder.nameTv);
        // Joins the label, begin time, a tilde and end time: begin "9:00" and end "17:00" give
        // "时间：9:00~17:00". A null value is joined as the text "null", as Java string concatenation
        // does.
        holder.timeTv.setText("时间：" + conference.getBeginTime() + "~" + conference.getEndTime());
        holder.addressTv.setText("地点：" + conference.getAddress());
        holder.venueTv.setText("场馆：" + conference.getVenue());
        // Only state 1 shows the marker. Any other value uses GONE, which also gives up its layout
        // space. Both branches set the visibility, so a holder filled again for another conference
        // does not keep the earlier setting.
        if (conference.getState() == 1) {
            holder.stateTv.setVisibility(View.VISIBLE);
        } else {
            holder.stateTv.setVisibility(View.GONE);
        }
    }

    public class ConferenceViewHolder extends ViewHolder {
        private View bottomDivider;
        private ImageView coverImg;
        private TextView nameTv;
        private TextView addressTv;
        private TextView venueTv;
        private TextView timeTv;
        private TextView stateTv;
    }

}
