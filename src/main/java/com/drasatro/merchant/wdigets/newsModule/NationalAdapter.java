/*
 * Binds a list of NewsModule entries to fixed-height grid cells, each showing the module's icon
 * and name. initViewHolder looks up the cell's three views once, and fillViewHolder fills them for
 * a position from the list kept by this adapter, then picks a background by where that position
 * falls.
 */
package com.drasatro.merchant.wdigets.newsModule;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.NewsModule;
import com.drasatro.merchant.util.DpPxHelper;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class NationalAdapter extends ViewHolderArrayAdapter<NationalAdapter.ModuleHolder, NewsModule> {
    private Context context;
    /**
     * The list given to the constructor, read by position in fillViewHolder.
     */
    private List<NewsModule> newsModuleList;

    public NationalAdapter(Context context, List<NewsModule> newsModuleList) {
        super(context, R.layout.magnet_item, newsModuleList);
        this.context = context;
        this.newsModuleList = newsModuleList;
    }

    @Override
    protected ModuleHolder initViewHolder(View view) {
        ModuleHolder holder = new ModuleHolder();

        holder.layoutGroup = (LinearLayout) view.findViewById(R.id.layoutGroup);
        holder.imageValue = (ImageView) view.findViewById(R.id.imageValue);
        holder.textValue = (TextView) view.findViewById(R.id.textValue);

        return holder;
    }

    @Override
    protected void fillViewHolder(ModuleHolder holder, int position) {
       final NewsModule module = newsModuleList.get(position);

        ImageLoaderHelper.loadImage(module.getIconUrl(), holder.imageValue);

        holder.textValue.setText(module.getName());

        // Sets full width and a fixed 83 dp height, converted to pixels for the screen density.
        holder.layoutGroup.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DpPxHelper.dip2px(context, 83.0F)));

        // Last cell and first cell of the last row of three get rounded corner backgrounds
        if(position == newsModuleList.size() - 1) {
            holder.layoutGroup.setBackgroundResource(R.drawable.main_activity_national_news_module_right_bottom_btn_bg);
        } else if(position == ((newsModuleList.size()/3-1)*3)) {
            holder.layoutGroup.setBackgroundResource(R.drawable.main_activity_national_news_module_left_bottom_btn_bg);
        } else {
            holder.layoutGroup.setBackgroundResource(R.drawable.main_activity_national_news_module_btn_bg);
        }
    }

    public class ModuleHolder extends ViewHolderArrayAdapter.ViewHolder {
        private LinearLayout layoutGroup;
        private ImageView imageValue;
        private TextView textValue;
    }
}
