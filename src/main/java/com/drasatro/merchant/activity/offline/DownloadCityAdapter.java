/*
 * Renders a flattened province, city and county tree as list rows. The caller owns the list and
 * mutates it in place. Each row's left indent follows its level, its icon follows level and open
 * state, and its arrow follows the hasChild and expanded flags. Only level-2 rows with isOpen 0
 * show a download status text and icon, chosen by setDownloadStatus. Both arrow bitmaps are
 * decoded once in the constructor and shared by every row.
 */
package com.drasatro.merchant.activity.offline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.CityTreeElement;

import java.util.List;

public class DownloadCityAdapter extends BaseAdapter {

    /**
     * Tree levels as stored on CityTreeElement.getLevel(). getLevelImageResource switches on
     * these, and getView checks level 2 directly for status display.
     */
    private static final int PROVINCE = 0;
    private static final int CITY = 1;
    private static final int COUNTRY = 2;
    private LayoutInflater inflater;
    /**
     * The same list object the caller expands and collapses. The caller must call
     * notifyDataSetChanged after each change for rows to redraw.
     */
    private List<CityTreeElement> elementList;
    private Bitmap collapseImg; //收起图标
    private Bitmap expandImg; //展开图标


    public DownloadCityAdapter(Context context, List<CityTreeElement> elementList) {
        this.elementList = elementList;
        inflater = LayoutInflater.from(context);
        // Decoded once here rather than per row, so scrolling reuses the same two bitmaps.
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CityTreeHolder holder;
        // Inflates and caches the child views only for a new row. Recycled rows reuse the holder
        // stored in the tag, so every visible property must be reset below for each position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_city_item, null);
            holder = new CityTreeHolder();
            holder.expandedImg = (ImageView) convertView.findViewById(R.id.expandedImg);
            holder.levelImg = (ImageView) convertView.findViewById(R.id.levelImg);
            holder.nameValue = (TextView) convertView.findViewById(R.id.nameValue);
            holder.statusTxt = (TextView) convertView.findViewById(R.id.statusTxt);
            holder.statusImg = (ImageView) convertView.findViewById(R.id.statusImg);
            convertView.setTag(holder);
        } else {
            holder = (CityTreeHolder) convertView.getTag();
        }
        CityTreeElement element = elementList.get(position);
        int level = element.getLevel();
        // The arrow's left padding grows by 25 px per level. Level 0 gives 25, level 1 gives 50
        // and level 2 gives 75, which indents deeper rows further.
        int isOpen = element.getIsOpen();
        /*根据不同的层级设置不同的偏移量和图标等*/
        holder.expandedImg.setPadding((level + 1) * 25, holder.expandedImg.getPaddingTop(), 0,
                holder.expandedImg.getPaddingBottom()); //设置该图标偏移量,更直观的显示层次

        holder.levelImg.setImageResource(getLevelImageResource(level, isOpen));
        holder.nameValue.setText(element.getName());
        // A hasChild value of 0 gets a visible arrow: expanded 1 shows collapseImg and expanded 0
        // shows expandImg. A value of 1 sets INVISIBLE rather than GONE, so the row keeps the
        // arrow's space and its name stays aligned with siblings.
        if (element.getHasChild() == 0 && element.getExpanded() == 1) {
            holder.expandedImg.setImageBitmap(collapseImg);
            holder.expandedImg.setVisibility(View.VISIBLE);

        } else if (element.getHasChild() == 0 && element.getExpanded() == 0) {
            holder.expandedImg.setImageBitmap(expandImg);
            holder.expandedImg.setVisibility(View.VISIBLE);

        } else if (element.getHasChild() == 1) {
            holder.expandedImg.setImageBitmap(collapseImg);
            holder.expandedImg.setVisibility(View.INVISIBLE);
        }
        // Status views are set to GONE on every other row. Without this, a recycled level-2 row
        // would leave its status showing on a province or city row.
        if (element.getIsOpen() == 0 && element.getLevel() == 2) {
            holder.statusTxt.setVisibility(View.VISIBLE);
            holder.statusImg.setVisibility(View.VISIBLE);
            setDownloadStatus(element, holder);
        } else {
            holder.statusTxt.setVisibility(View.GONE);
            holder.statusImg.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 根据层级和是否开通获得城市树中不同的层级图标
     *
     * @param level  层级
     * @param isOpen 是否开通
     */
    protected int getLevelImageResource(int level, int isOpen) {
        int imgId;
        switch (level) {
            case PROVINCE:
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
            default:
                imgId = R.drawable.city_tree_country_img;
                break;
        }
        return imgId;
    }
    /**
     * 根据离线数据下载状态设置文本，字体颜色等属性
     *
     * @param element 离线数据对象
     * @param holder  视图存放类
     */
    public void setDownloadStatus(CityTreeElement element, CityTreeHolder holder) {
        // Codes 0 to 4 map to incomplete, downloading, paused, complete and failed, each with its
        // own text and icon. Incomplete and paused share one text colour, and downloading and
        // complete share another. Any other code leaves the recycled row's previous text, colour
        // and icon unchanged.
        switch (element.getDownloadStatus()) {
            case 0:
                holder.statusTxt.setText(R.string.download_status_incomplete);
                holder.statusTxt.setTextColor(Color.rgb(0xBE, 0xBE, 0xBE));
                holder.statusImg.setImageResource(R.drawable.download_status_incomplete);
                break;
            case 1:
                holder.statusTxt.setText(R.string.download_status_downloading);
                holder.statusTxt.setTextColor(Color.rgb(0x56, 0xAB, 0xE4));
                holder.statusImg.setImageResource(R.drawable.download_status_downloading);
                break;
            case 2:
                holder.statusTxt.setText(R.string.download_status_paused);
                holder.statusTxt.setTextColor(Color.rgb(0xBE, 0xBE, 0xBE));
                holder.statusImg.setImageResource(R.drawable.download_status_paused);
                break;
            case 3:
                holder.statusTxt.setText(R.string.download_status_complete);
                holder.statusTxt.setTextColor(Color.rgb(0x56, 0xAB, 0xE4));
                holder.statusImg.setImageResource(R.drawable.download_status_complete);
                break;
            case 4:
                holder.statusTxt.setText(R.string.download_status_failed);
                holder.statusTxt.setTextColor(Color.rgb(0xFF, 0x58, 0x5C));
                holder.statusImg.setImageResource(R.drawable.download_status_failed);
                break;
            default:
                break;
        }
    }

    /**
     * View cache stored in each row's tag by getView. Its fields are filled once at inflation and
     * reused for every later position shown in that row.
     */
    public static class CityTreeHolder {
        public ImageView levelImg;
        public TextView nameValue;
        public ImageView statusImg;
        public ImageView expandedImg;
        public TextView statusTxt;

    }
}
