/*
 * Shows three equal-width list columns of provinces, cities and districts from RegionDao, filled
 * level by level as the user taps. A province tap reloads the city column and empties the district
 * column. A city tap reloads the district column. A district tap, or a tap on one of the
 * whole-level rows, reports the choice and closes the window. The chosen province and city are
 * kept in fields between taps, and getAddress turns a reported triple into display text.
 */
package com.drasatro.merchant.wdigets.popupWindow.filter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.drasatro.merchant.dataBase.RegionDao;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.util.DpPxHelper;
import com.drasatro.merchant.wdigets.adapter.find.RegionFilterAdapter;
import com.drasatro.merchant.wdigets.popupWindow.pick.RegionPickerPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down of three columns: provinces, the chosen province's cities and the chosen city's
 * districts. "全国" and "全部" choose the whole level above, "全市" the whole city; the levels
 * below such a choice are reported as null.
 */
public class RegionFilterPopUpWindow extends FilterPopupWindow {

    public interface OnRegionSelectedCompleteListener {
        void onRegionSelectedComplete(Region province, Region city, Region district);
    }

    private final RegionDao regionDao;
    /**
     * This list must be modifiable, because the constructor inserts "全国" at index 0 of what
     * queryChildren returns.
     */
    private final List<Region> provinces;
    /**
     * These lists are cleared and refilled in place, so their adapters keep pointing at the same
     * instances.
     */
    private final List<Region> cities = new ArrayList<Region>();
    private final List<Region> districts = new ArrayList<Region>();
    private final RegionFilterAdapter provinceAdapter;
    private final RegionFilterAdapter cityAdapter;
    private final RegionFilterAdapter districtAdapter;
    /**
     * The last province and city tapped; a later city or district tap reports them alongside its
     * own row.
     */
    private Region province;
    private Region city;
    private OnRegionSelectedCompleteListener listener;

    public RegionFilterPopUpWindow(Context context) {
        super(context);
        regionDao = new RegionDao(context);
        provinces = regionDao.queryChildren(0);
        // The province handler recognises this row by getId() == 0 and reports three nulls for it.
        provinces.add(0, region("全国", 0));
        provinceAdapter = new RegionFilterAdapter(context, provinces);
        cityAdapter = new RegionFilterAdapter(context, cities);
        districtAdapter = new RegionFilterAdapter(context, districts);
        LinearLayout root = new LinearLayout(context);
        // One LayoutParams with width 0 and weight 1 gives each of the three columns a third of
        // the width, and a fixed height of 300dp converted to pixels.
        LinearLayout.LayoutParams column = new LinearLayout.LayoutParams(0, DpPxHelper.dip2px(context, 300), 1);
        root.addView(listView(context, provinceAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                province = provinces.get(position);
                select(provinceAdapter, position);
                if (province.getId() == 0) {
                    complete(null, null, null);
                } else {
                    // The leading "全部" row is caught by the city handler's id check, which reports
                    // the province with null city and district.
                    fill(cities, cityAdapter, region("全部", 1), province);
                    // The old districts belong to the previously chosen city, so they are emptied
                    // until a new city is tapped.
                    districts.clear();
                    districtAdapter.notifyDataSetChanged();
                }
            }
        }), column);
        root.addView(listView(context, cityAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                city = cities.get(position);
                select(cityAdapter, position);
                if (city.getId() == 0) {
                    complete(province, null, null);
                } else {
                    // No leading row is added here; the district handler recognises a "全市" row
                    // only by its name among the rows that RegionDao returns.
                    fill(districts, districtAdapter, null, city);
                }
            }
        }), column);
        root.addView(listView(context, districtAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Region district = districts.get(position);
                // For example, 福建, 厦门市 and a tap on 全市 are reported as (福建, 厦门市, null).
                complete(province, city, "全市".equals(district.getName()) ? null : district);
            }
        }), column);
        setContentView(root);
    }

    private static Region region(String name, int level) {
        Region region = new Region();
        region.setName(name);
        region.setLevel(level);
        return region;
    }

    /**
     * Replaces the list contents with the optional leading row plus the parent's children, then
     * clears the highlight.
     */
    private void fill(List<Region> list, RegionFilterAdapter adapter, Region first, Region parent) {
        list.clear();
        if (first != null) {
            list.add(first);
        }
        list.addAll(regionDao.queryChildren(parent.getId()));
        // Position -1 highlights no row, and the notifyDataSetChanged inside select also shows the
        // refilled list.
        select(adapter, -1);
    }

    private static void select(RegionFilterAdapter adapter, int position) {
        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * The listener runs before dismiss, so it sees the choice while the window is still open.
     */
    private void complete(Region province, Region city, Region district) {
        if (listener != null) {
            listener.onRegionSelectedComplete(province, city, district);
        }
        dismiss();
    }

    public void setOnRegionSelectedCompleteListener(OnRegionSelectedCompleteListener listener) {
        this.listener = listener;
    }

    /** "全国" when no province is chosen, else the names as RegionPickerPopupWindow joins them. */
    public static String getAddress(Region province, Region city, Region district) {
        // A null province comes only from the "全国" row; otherwise, for example, (福建, null, null)
        // yields "福建".
        return province == null ? "全国" : RegionPickerPopupWindow.getAddress(province, city, district);
    }
}
