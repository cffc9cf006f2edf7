/*
 * Fills three linked pickers from RegionDao: the provinces once, then the cities of the selected
 * province and the districts of the selected city. A province change reloads the cities, which in
 * turn reloads the districts; a city change reloads only the districts. Each reload resets the
 * dependent picker to its first entry. The cities and districts fields hold the lists currently
 * shown, so onSubmit indexes them by picker value.
 */
package com.drasatro.merchant.wdigets.popupWindow.pick;

import android.app.Activity;
import android.widget.NumberPicker;

import com.drasatro.merchant.dataBase.RegionDao;
import com.drasatro.merchant.entity.Region;

import java.util.List;

/**
 * Picks a province, a city and a district (or the whole city, "全市") from all regions of the
 * base data.
 */
public class RegionPickerPopupWindow extends PickerPopupWindow {

    public interface OnSubmitTvClickListener {
        void onSubmitTvClick(Region province, Region city, Region district);
    }

    private final RegionDao regionDao;
    private final List<Region> provinces;
    private List<Region> cities;
    private List<Region> districts;
    private OnSubmitTvClickListener listener;

    public RegionPickerPopupWindow(Activity activity) {
        super(activity, 3);
        regionDao = new RegionDao(activity);
        // Parent id 0 yields the top-level regions, the same query RegionFilterPopUpWindow uses
        // for its province column.
        provinces = regionDao.queryChildren(0);
        setValues(pickers[0], names(provinces));
        // Fills the city and district pickers for the first province before any change listener is
        // attached.
        updateCities();
        pickers[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCities();
            }
        });
        pickers[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDistricts();
            }
        });
    }

    private void updateCities() {
        // Reads the province picker's current value, so it works both for the initial fill and
        // after a change.
        cities = regionDao.queryChildren(provinces.get(pickers[0].getValue()).getId());
        setValues(pickers[1], names(cities));
        // The districts follow the city picker, which setValues has just reset to its first city.
        updateDistricts();
    }

    private void updateDistricts() {
        districts = regionDao.queryChildren(cities.get(pickers[1].getValue()).getId());
        setValues(pickers[2], names(districts));
    }

    private static String[] names(List<Region> regions) {
        String[] names = new String[regions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = regions.get(i).getName();
        }
        return names;
    }

    public void setOnSubmitTvClickListener(OnSubmitTvClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            // Each picker value indexes the list that was loaded for it, because every reload
            // replaces the list and the labels together.
            listener.onSubmitTvClick(provinces.get(pickers[0].getValue()), cities.get(pickers[1].getValue()),
                    districts.get(pickers[2].getValue()));
        }
    }

    /**
     * The names joined, leaving out nulls, "全市" and a name the next one repeats:
     * 福建, 厦门市, 思明区 gives "福建厦门市思明区"; 北京, 北京市, 全市 gives "北京市".
     */
    public static String getAddress(Region province, Region city, Region district) {
        Region[] regions = {province, city, district};
        StringBuilder address = new StringBuilder();
        for (int i = 0; i < regions.length; i++) {
            String name = regions[i] == null ? null : regions[i].getName();
            // When no region follows, next is "", so the last name, or a name before a null, is
            // never skipped as a repeat.
            String next = i + 1 < regions.length && regions[i + 1] != null ? regions[i + 1].getName() : "";
            // For example, 上海, 上海市, 黄浦区 gives "上海市黄浦区", because "上海市" starts with "上海".
            if (name != null && !"全市".equals(name) && !next.startsWith(name)) {
                address.append(name);
            }
        }
        return address.toString();
    }

    /** The district's name, or the city's for "全市". */
    public static String getShortAddress(Region province, Region city, Region district) {
        // district must be non-null here; the city is used only when the district row is "全市".
        return "全市".equals(district.getName()) ? city.getName() : district.getName();
    }
}
