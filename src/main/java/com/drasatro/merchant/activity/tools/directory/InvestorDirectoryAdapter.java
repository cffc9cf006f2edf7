/*
 * Binds each Investor to a row of item_investor_directory. initViewHolder gathers the row's five
 * text views into a DirectoryHolder, and fillViewHolder writes the name, phone, company, duty and
 * industry of the investor at the given position into them. The list given to the constructor is
 * the one the activity fills before calling notifyDataSetChanged.
 */
package com.drasatro.merchant.activity.tools.directory;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Investor;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class InvestorDirectoryAdapter extends ViewHolderArrayAdapter<InvestorDirectoryAdapter.DirectoryHolder, Investor> {

    public InvestorDirectoryAdapter(Context context, List<Investor> data) {
        super(context, R.layout.item_investor_directory, data);
    }

    @Override
    protected DirectoryHolder initViewHolder(View view) {
        DirectoryHolder holder = new DirectoryHolder();
        holder.nameValue = (TextView) view.findViewById(R.id.nameValue);
        holder.phoneNumberValue = (TextView) view.findViewById(R.id.phoneNumberValue);
        holder.companyValue = (TextView) view.findViewById(R.id.companyValue);
        holder.dutyValue = (TextView) view.findViewById(R.id.dutyValue);
        holder.industryValue = (TextView) view.findViewById(R.id.industryValue);

        return holder;
    }

    @Override
    protected void fillViewHolder(DirectoryHolder holder, int position) {
        Investor investor = getItem(position);

        holder.nameValue.setText(investor.getName());
        holder.phoneNumberValue.setText(investor.getPhoneNumber());
        holder.companyValue.setText(investor.getCompany());
        holder.dutyValue.setText(investor.getDuty());
        holder.industryValue.setText(investor.getIndustry());
    }

    /**
     * Each field holds the view found under the matching id in initViewHolder. fillViewHolder
     * calls setText on all five without null checks, so the row layout must contain every id.
     */
    public class DirectoryHolder extends ViewHolderArrayAdapter.ViewHolder {
        public TextView nameValue;
        public TextView phoneNumberValue;
        public TextView companyValue;
        public TextView dutyValue;
        public TextView industryValue;
    }
}
