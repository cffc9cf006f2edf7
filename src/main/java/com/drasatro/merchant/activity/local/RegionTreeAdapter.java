/*
 * Binds Region rows to item_region_tree views through ViewHolderArrayAdapter: initViewHolder finds
 * the child views of a new row once, and fillViewHolder fills them for each position. Each row
 * gets a folder icon for its expanded or collapsed state, a left indent and icon chosen by level,
 * the region name, and an indicator when its id matches the saved selectedCityId. The config is
 * read on every bind, so the indicator follows the most recently saved city once the list is
 * redrawn.
 */
package com.drasatro.merchant.activity.local;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.Region;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class RegionTreeAdapter extends ViewHolderArrayAdapter<RegionTreeAdapter.RegionTreeHolder, Region> {
    /**
     * Own preferences handle, read during binding to find the selected city.
     */
    private Config_ config;

    public RegionTreeAdapter(Context context, List<Region> data) {
        super(context, R.layout.item_region_tree, data);
        config = new Config_(context);
    }

    @Override
    protected RegionTreeHolder initViewHolder(View view) {
        RegionTreeHolder holder = new RegionTreeHolder();
        holder.folderImg = (ImageView) view.findViewById(R.id.folder_img);
        holder.levelImg = (ImageView) view.findViewById(R.id.level_img);
        holder.nameTv = (TextView) view.findViewById(R.id.name_tv);
        holder.indicatorImg = (ImageView) view.findViewById(R.id.indicator_img);
        return holder;
    }

    @Override
    protected void fillViewHolder(RegionTreeHolder holder, int position) {
        Region region = getItem(position);

        // 设置文件夹图标
        if (region.getHasChild() == 1) {
            // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned across
            // rows.
            holder.folderImg.setVisibility(View.INVISIBLE);
        } else {
            holder.folderImg.setVisibility(View.VISIBLE);
        }
        // The image is set even when hidden, so a recycled view never keeps another row's state.
        if (region.getFolderStatus() == 0) {
            holder.folderImg.setImageResource(R.drawable.collapse_img);
        } else {
            holder.folderImg.setImageResource(R.drawable.expanded_img);
        }

        // 按等级设置缩进
        int level = region.getLevel();
        // The left padding is (level + 1) * 25 raw pixels: level 0 gives 25, level 2 gives 75;
        // right padding is reset to 0.
        holder.folderImg.setPadding((level + 1) * 25, holder.folderImg.getPaddingTop(), 0, holder.folderImg.getPaddingBottom());

        // 设置项目等级图标
        setLevelImage(holder.levelImg, level);

        // 设置项目名
        holder.nameTv.setText(region.getName());

        // 如果是选中的项目
        if (region.getId() == config.selectedCityId().get()) {
            // Else branch hides the indicator, so recycled views do not show a stale mark.
            holder.indicatorImg.setVisibility(View.VISIBLE);
        } else {
            holder.indicatorImg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置项目分级图标
     *
     * @param levelImg 分级图标
     * @param level    分级数量
     */
    protected void setLevelImage(ImageView levelImg, int level) {
        // Levels 0, 1 and 2 have their own icons; any level above 2 falls to default.
        switch (level) {
            case 0:
                levelImg.setImageResource(R.drawable.city_tree_province_img);
                break;
            case 1:
                levelImg.setImageResource(R.drawable.city_tree_city_img);
                break;
            case 2:
                levelImg.setImageResource(R.drawable.city_tree_country_img);
                break;
            // 更深的层级同样使用县级图标
            default:
                levelImg.setImageResource(R.drawable.city_tree_country_img);
                break;
        }
    }

    /**
     * Holds row views looked up once in initViewHolder and reused by fillViewHolder.
     */
    public static class RegionTreeHolder extends ViewHolder {
        public ImageView folderImg;
        public ImageView levelImg;
        public TextView nameTv;
        public ImageView indicatorImg;
    }
}
