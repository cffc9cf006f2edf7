/*
 * Draws the flat district list kept by CityTreeActivity as an indented tree. It reads the same
 * list instance the activity edits, so notifyDataSetChanged picks up each expand and collapse.
 * Each row is indented by level and shows a level icon chosen from its level and open flag. It
 * also shows an arrow set from hasChild and expanded, and an indicator when its id equals the
 * selected city id in config. Rows are recycled through a holder kept in the view tag.
 */
package com.drasatro.merchant.activity.cities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.Config_;
import com.drasatro.merchant.entity.CityTreeElement;

import java.util.List;

public class CityTreeAdapter extends BaseAdapter {

    private static final int PROVINCE = 0;
    private static final int CITY = 1;
    private static final int COUNTRY = 2;

    private Context context;
    private List<CityTreeElement> elementList;
    private LayoutInflater inflater;
    private Config_ config;

    private Bitmap expandImg;
    private Bitmap collapseImg;

    public CityTreeAdapter(Context context, List<CityTreeElement> elementList, Config_ config) {
        this.context = context;
        this.elementList = elementList;
        this.config = config;

        this.inflater = LayoutInflater.from(context);
        // Both arrow bitmaps are decoded once here and shared by every row.
        collapseImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.collapse_img);
        expandImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.expanded_img);
    }

    @Override
    public int getCount() {
        return elementList.size();
    }

    @Override
    public Object getItem(int position) {
        return elementList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it changes whenever rows above are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityTreeHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.city_tree_item, null);

            holder = new CityTreeHolder();
            holder.expandedImg = (ImageView) convertView.findViewById(R.id.expandedImg);
            holder.levelImg = (ImageView) convertView.findViewById(R.id.levelImg);
            holder.nameValue = (TextView) convertView.findViewById(R.id.nameValue);
            holder.indicatorImg = (ImageView) convertView.findViewById(R.id.indicatorImg);

            convertView.setTag(holder);
        } else {
            holder = (CityTreeHolder) convertView.getTag();
        }

        CityTreeElement element = elementList.get(position);

        int level = element.getLevel();
        int isOpen = element.getIsOpen();

        // Left padding grows by 25 pixels per level: level 0 gets 25 and level 2 gets 75.
        holder.expandedImg.setPadding((level + 1) * 25, holder.expandedImg.getPaddingTop(), 0, holder.expandedImg.getPaddingBottom());
        holder.levelImg.setImageResource(getLevelImageResource(level, isOpen));
        holder.nameValue.setText(element.getName());

        // A node with hasChild 0 is a branch: expanded 1 shows the collapse image and expanded 0
        // shows the expand image, the same 0-is-open meaning that CityTreeActivity uses.
        if (element.getHasChild() == 0 && element.getExpanded() == 1) {
            holder.expandedImg.setImageBitmap(collapseImg);
            holder.expandedImg.setVisibility(View.VISIBLE);
        } else if (element.getHasChild() == 0 && element.getExpanded() == 0) {
            holder.expandedImg.setImageBitmap(expandImg);
            holder.expandedImg.setVisibility(View.VISIBLE);
        } else if (element.getHasChild() == 1) {
            holder.expandedImg.setImageBitmap(collapseImg);
            // INVISIBLE keeps the arrow view's width and its level padding, so the row stays
            // indented; GONE would drop both.
            holder.expandedImg.setVisibility(View.INVISIBLE);
        }

        // The selected id is read from config for each row, so a new selection shows on the next
        // redraw.
        if (element.getId() == config.selectedCityId().get()) {
            holder.indicatorImg.setVisibility(View.VISIBLE);
        } else {
            holder.indicatorImg.setVisibility(View.GONE);
        }

        return convertView;
    }

    protected int getLevelImageResource(int level, int isOpen) {
        int imgId;
        switch (level) {
            case PROVINCE:
                // An open flag of 0 picks the plain icon, and any other value picks the unopened
                // variant.
                if (isOpen == 0) {
                    imgId = R.drawable.city_tree_province_img;
                } else {
                    imgId = R.drawable.city_tree_province_unopened_img;
                }
                break;
            case CITY:
                if (isOpen == 0) {
                    imgId = R.drawable.city_tree_city_img;
                } else {
                    imgId = R.drawable.city_tree_city_unopened_img;
                }
                break;
            case COUNTRY:
                if (isOpen == 0) {
                    imgId = R.drawable.city_tree_country_img;
                } else {
                    imgId = R.drawable.city_tree_country_unopened_img;
                }
                break;
            // Levels past 2 fall back to the plain country icon, whatever their open flag.
            default:
                imgId = R.drawable.city_tree_country_img;
                break;
        }

        return imgId;
    }

    public static class CityTreeHolder {
        public ImageView expandedImg;
        public ImageView levelImg;
        public TextView nameValue;
        public ImageView indicatorImg;
    }
}
