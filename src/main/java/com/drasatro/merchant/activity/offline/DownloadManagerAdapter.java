/*
 * Binds offline-download rows for a list: each CityTreeElement supplies a name and a numeric
 * download status, and the status picks the progress label's text and colour. initViewHolder looks
 * up the two TextViews once per row view, and fillViewHolder rewrites them every time a row is
 * bound.
 */
package com.drasatro.merchant.activity.offline;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.CityTreeElement;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

/**
 * 离线下载管理 列表适配器
 */
public class DownloadManagerAdapter extends ViewHolderArrayAdapter<DownloadManagerAdapter.ManagerViewHolder, CityTreeElement> {

    /**
     * Every row is inflated from item_download_manager, the layout whose nameValue and
     * processValue views initViewHolder looks up.
     */
    public DownloadManagerAdapter(Context context, List<CityTreeElement> elementList){
        super(context, R.layout.item_download_manager, elementList);
    }

    @Override
    protected ManagerViewHolder initViewHolder(View view) {
        ManagerViewHolder holder = new ManagerViewHolder();

        holder.nameValue = (TextView) view.findViewById(R.id.nameValue);
        holder.processValue = (TextView) view.findViewById(R.id.processValue);

        return holder;
    }

    @Override
    protected void fillViewHolder(ManagerViewHolder holder, int position) {
        CityTreeElement element = getItem(position);

        holder.nameValue.setText(element.getName());

        // 1 下载中  2 暂停  3 完成  4 失败
        switch (element.getDownloadStatus()){
            // Only statuses 1 to 4 set the label; any other value, such as the 0 the manager
            // fragment writes on delete, leaves whatever text and colour the row view last held.
            case 1:
                // Downloading shows the prefix string, then the progress number and a percent
                // sign, so progress 45 gives the prefix followed by "45%"; complete uses the same
                // colour as downloading.
                holder.processValue.setText(getContext().getResources().getString(R.string.download_status_downloading)
                        + element.getDownloadProcess()
                        + "%");
                holder
                        .processValue
                        .setTextColor(Color.rgb(86, 171, 228));
                break;
            case 3:
                holder.processValue.setText(R.string.download_status_complete);
                holder
                        .processValue
                        .setTextColor(Color.rgb(86, 171, 228));
                break;
            case 2:
                holder.processValue.setText(R.string.download_status_paused);
                holder
                        .processValue
                        .setTextColor(Color.rgb(190, 190, 190));
                break;
            case 4:
                holder.processValue.setText(R.string.download_status_failed_full);
                holder
                        .processValue
                        .setTextColor(Color.rgb(255, 88, 92));
                break;
        }
    }

    /**
     * The fields are public so fillViewHolder can write to them directly; initViewHolder fills
     * them once per row view.
     */
    public class ManagerViewHolder extends ViewHolder{
        public TextView nameValue;
        public TextView processValue;
    }

}
