/*
 * Shows InvestmentPublication entities in item_find_investment rows. initViewHolder looks up the
 * cover, name, industry text and a cooperation image. fillViewHolder loads a small cover, sets the
 * project name, turns the comma-joined industries into spaced text, and shows the cooperation
 * image only for one cooperation status taken from Project.
 */
package com.drasatro.merchant.wdigets.adapter.find;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Project;
import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class FindInvestmentAdapter extends ViewHolderArrayAdapter<FindInvestmentAdapter.FindInvestmentHolder, InvestmentPublication> {

    public FindInvestmentAdapter(Context context, List<InvestmentPublication> investmentPublicationList) {
        super(context, R.layout.item_find_investment, investmentPublicationList);
    }

    @Override
    protected FindInvestmentHolder initViewHolder(View itemView) {
        FindInvestmentHolder viewHolder = new FindInvestmentHolder();
        viewHolder.coverImg = (ImageView) itemView.findViewById(R.id.cover_img);
        viewHolder.nameTv = (TextView) itemView.findViewById(R.id.name_tv);
        viewHolder.industryTv = (TextView) itemView.findViewById(R.id.industry_tv);
        viewHolder.cooperationImg = (ImageView) itemView.findViewById(R.id.cooperation_img);
        return viewHolder;
    }

    @Override
    protected void fillViewHolder(FindInvestmentHolder holder, int position) {
        InvestmentPublication investmentPublication = getItem(position);
        ImageLoaderHelper.loadMiniCover(investmentPublication.getCover(), holder.coverImg);
        holder.nameTv.setText(investmentPublication.getProjectName());
        // Industries come as one comma-joined string and are shown with spaces, e.g. "a,b,c"
        // becomes "a b c". When the string is null or empty this text is cleared.
        if (!TextUtils.isEmpty(investmentPublication.getProjectIndustries())) {
            // Without a comma the string is set unchanged. With commas, every comma becomes one
            // space, so "a,,b" gives "a  b" with two spaces.
            if (investmentPublication.getProjectIndustries().contains(",")) {
                holder.industryTv.setText(investmentPublication.getProjectIndustries().replace(",", " "));
            } else {
                holder.industryTv.setText(investmentPublication.getProjectIndustries());
            }
        } else {
            holder.industryTv.setText("");
        }
        // The image shows only when the status equals Project.COOPERATION_FINISHED. INVISIBLE
        // keeps the image's space, so the row's layout does not shift between the two cases. Both
        // branches set the visibility, so a holder filled again does not keep the earlier
        // publication's choice.
        if (investmentPublication.getCooperationStatus() == Project.COOPERATION_FINISHED) {
            holder.cooperationImg.setVisibility(View.VISIBLE);
        } else {
            holder.cooperationImg.setVisibility(View.INVISIBLE);
        }
    }

    public class FindInvestmentHolder extends ViewHolder {
        public ImageView coverImg;
        public TextView nameTv;
        public TextView industryTv;
        public ImageView cooperationImg;
    }
}
