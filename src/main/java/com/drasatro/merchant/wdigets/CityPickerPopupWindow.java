/*
 * Bottom popup with two linked wheels, provinces and cities, read from string array resources. A
 * province change rebuilds the city wheel's adapter from that province's array and resets the city
 * to the first row. The submit button reads the current row of each wheel from provinceArray and
 * cityArray and hands both names to an OnSubmitBtnClickListener. The one-argument constructor
 * installs a listener that wraps the names in Region objects, forwards them to the
 * OnSubmitTvClickListener and dismisses. The outer area and the cancel button share closeListener,
 * which only dismisses.
 */
package com.drasatro.merchant.wdigets;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.wdigets.popupWindow.pick.RegionPickerPopupWindow;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class CityPickerPopupWindow {
    private Context context;
    private Resources resources;
    private LayoutInflater inflater;
    private View windowView;
    private PopupWindow window;
    /**
     * Attached to the outer area and the cancel button, and public so callers can attach it to
     * other views.
     */
    public View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            window.dismiss();
        }
    };

    // field
    private LinearLayout externalView;
    private TextView cancelBtn;
    private TextView submitBtn;

    private WheelView provincePicker;
    private WheelView cityPicker;

    private String[] provinceArray;
    /**
     * Holds the cities of the province last passed to updateCities, and the submit button indexes
     * it with the city wheel's current row.
     */
    private String[] cityArray;
    /**
     * True between scroll start and finish on the province wheel, so item changes during a drag do
     * not each rebuild the city list.
     */
    private boolean isProvinceScrolling;
    private OnSubmitBtnClickListener submitListener;

    public interface OnSubmitBtnClickListener{
        public void onSubmitBtnClick(String province, String city);
    }

    /** Reports the picked province and city as regions carrying their names. */
    public interface OnSubmitTvClickListener {
        void onSubmitTvClick(Region province, Region city);
    }

    private OnSubmitTvClickListener submitTvListener;

    public CityPickerPopupWindow(Context context) {
        // Delegates with no submit or dismiss listener, then replaces submitListener. The
        // replacement calls submitTvListener directly, so setOnSubmitTvClickListener must be
        // called before the user taps submit.
        this(context, null, null);
        submitListener = new OnSubmitBtnClickListener() {
            @Override
            public void onSubmitBtnClick(String province, String city) {
                submitTvListener.onSubmitTvClick(region(province), region(city));
                window.dismiss();
            }
        };
    }

    public void setOnSubmitTvClickListener(OnSubmitTvClickListener submitTvListener) {
        this.submitTvListener = submitTvListener;
    }

    /** The names joined, the province left out when the city repeats it (北京, 北京市). */
    public static String getAddress(Region province, Region city) {
        return RegionPickerPopupWindow.getAddress(province, city, null);
    }

    /**
     * Builds a Region with only its name set, since the wheels carry nothing but names.
     */
    private static Region region(String name) {
        Region region = new Region();
        region.setName(name);
        return region;
    }

    /**
     * With this constructor, submit only calls submitListener, so the window stays open unless
     * that listener calls dismiss. The dismiss listener may be null.
     */
    public CityPickerPopupWindow(Context context, OnSubmitBtnClickListener submitListener, PopupWindow.OnDismissListener onDismissListener) {
        this.context=context;
        resources = context.getResources();
        inflater=LayoutInflater.from(context);
        windowView=inflater.inflate(R.layout.city_picker_dialog, null);
        window = new PopupWindow(windowView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.submitListener = submitListener;
        window.setOnDismissListener(onDismissListener);

        this.initView();
    }


    // initView
    protected void initView() {
        // external view
        externalView= (LinearLayout) windowView.findViewById(R.id.externalView);
        externalView.setOnClickListener(closeListener);

        // cancel btn
        cancelBtn= (TextView) windowView.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(closeListener);

        // submit btn
        submitBtn = (TextView)windowView.findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both arrays are indexed by the wheels' current rows, and cityArray tracks the
                // province because province changes end in updateCities.
                submitListener.onSubmitBtnClick(provinceArray[provincePicker.getCurrentItem()], cityArray[cityPicker.getCurrentItem()]);
            }
        });

        // province picker
        provinceArray=resources.getStringArray(R.array.provinces);
        provincePicker= (WheelView) windowView.findViewById(R.id.provincePicker);
        // 设置可见条目数量
        provincePicker.setVisibleItems(5);
        provincePicker.setWheelBackground(R.drawable.city_picker_dialog_wheel_bg);
        provincePicker.setWheelForeground(R.drawable.wheel_selected_item_divider);
        ArrayWheelAdapter<String> provinceAdapter = new ArrayWheelAdapter<String>(context, provinceArray);
        provinceAdapter.setTextSize(18);
        provincePicker.setViewAdapter(provinceAdapter);
        // All three shadow colors have zero alpha, so the wheel draws no visible shadow.
        provincePicker.setShadowColor(0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF);
        provincePicker.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Handles changes that arrive outside a scroll, while during a drag the rebuild
                // waits for onScrollingFinished.
                if (!isProvinceScrolling) {
                    updateCities(newValue);
                }
            }
        });
        provincePicker.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                isProvinceScrolling = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                isProvinceScrolling = false;
                // Rebuilds once with the final row when the drag stops. For example, a drag from
                // row 0 to row 3 may report changes for rows 1, 2 and 3, but the city list is
                // rebuilt only for row 3.
                updateCities(wheel.getCurrentItem());

            }
        });
        // city picker
        cityPicker= (WheelView) windowView.findViewById(R.id.cityPicker);
        // 设置可见条目数量
        cityPicker.setVisibleItems(5);
        cityPicker.setWheelBackground(R.drawable.city_picker_dialog_wheel_bg);
        cityPicker.setWheelForeground(R.drawable.wheel_selected_item_divider);
        cityPicker.setShadowColor(0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF);
        // init
        updateCities(0);
    }

    /**
     * Builds a new adapter on each call and moves the city wheel back to row 0, which drops the
     * previous city selection.
     */
    private void updateCities(int provinceIndex){
        cityArray = getCityArray(provinceIndex);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, cityArray);
        adapter.setTextSize(18);
        cityPicker.setViewAdapter(adapter);
        cityPicker.setCurrentItem(0);
    }


    /**
     * show the city picker at the bottom of the given view
     */
    public void show(View rootView) {
        window.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /** Shows at the bottom of the activity passed to the constructor. */
    public void show() {
        // The constructor's context must be an Activity, or the cast throws ClassCastException,
        // and its decor view serves as the anchor.
        show(((Activity) context).getWindow().getDecorView());
    }

    protected String[] getCityArray(int provinceIndex){
        // Maps the province name at provinceIndex to its city array resource by exact string match
        // and also assigns cityArray itself. A name with no case falls to default and returns
        // cityArray unchanged, which holds the previous province's cities, or null before any
        // lookup.
        switch (provinceArray[provinceIndex]) {
            case "全国":
                cityArray = resources.getStringArray(R.array.quanguo);
                break;
            case "北京":
                cityArray = resources.getStringArray(R.array.beijing);
                break;
            case "天津":
                cityArray=resources.getStringArray(R.array.tianjin);
                break;
            case "河北":
                cityArray=resources.getStringArray(R.array.hebei);
                break;
            case "山西":
                cityArray=resources.getStringArray(R.array.shanxi);
                break;
            case "内蒙古":
                cityArray=resources.getStringArray(R.array.neimenggu);
                break;
            case "辽宁":
                cityArray=resources.getStringArray(R.array.liaoning);
                break;
            case "吉林":
                cityArray=resources.getStringArray(R.array.jilin);
                break;
            case "黑龙江":
                cityArray=resources.getStringArray(R.array.heilongjiang);
                break;
            case "上海":
                cityArray = resources.getStringArray(R.array.shanghai);
                break;
            case "江苏":
                cityArray= resources.getStringArray(R.array.jiangsu);
                break;
            case "浙江":
                cityArray = resources.getStringArray(R.array.zhejiang);
                break;
            case "安徽":
                cityArray = resources.getStringArray(R.array.anhui);
                break;
            case "福建":
                cityArray = resources.getStringArray(R.array.fujian);
                break;
            case "江西":
                cityArray = resources.getStringArray(R.array.jiangxi);
                break;
            case "山东":
                cityArray = resources.getStringArray(R.array.shandong);
                break;
            case "河南":
                cityArray = resources.getStringArray(R.array.henan);
                break;
            case "湖北":
                cityArray = resources.getStringArray(R.array.hubei);
                break;
            case "湖南":
                cityArray = resources.getStringArray(R.array.hunan);
                break;
            case "广东":
                cityArray = resources.getStringArray(R.array.guangdong);
                break;
            case "广西":
                cityArray = resources.getStringArray(R.array.guangxi);
                break;
            case "海南":
                cityArray = resources.getStringArray(R.array.hainan);
                break;
            case "重庆":
                cityArray = resources.getStringArray(R.array.chongqing);
                break;
            case  "四川":
                cityArray = resources.getStringArray(R.array.sichuan);
                break;
            case "贵州":
                cityArray = resources.getStringArray(R.array.guizhou);
                break;
            case "云南":
                cityArray = resources.getStringArray(R.array.yunnan);
                break;
            case "西藏":
                cityArray = resources.getStringArray(R.array.xizang);
                break;
            case "陕西":
                cityArray=resources.getStringArray(R.array.shanxi2);
                break;
            case "甘肃":
                cityArray=resources.getStringArray(R.array.ganshu);
                break;
            case "青海":
                cityArray=resources.getStringArray(R.array.qinghai);
                break;
            case "宁夏":
                cityArray=resources.getStringArray(R.array.ningxia);
                break;
            case "新疆":
                cityArray=resources.getStringArray(R.array.xinjiang);
                break;
            case "台湾":
                cityArray=resources.getStringArray(R.array.taiwan);
                break;
            case "香港":
                cityArray=resources.getStringArray(R.array.xianggang);
                break;
            case "澳门":
                cityArray= resources.getStringArray(R.array.aomen);
                break;



            default:
                break;
        }
        return cityArray;
    }

    public void dismiss() {
        window.dismiss();
    }

    /**
     * Wheel adapter that tints opaque dark red (0xFFA40000) the row whose text equals the province
     * at the wheel's current row, while other rows keep the base styling.
     */
    private class ProvinceAdapter extends ArrayWheelAdapter {
        public ProvinceAdapter(Context context, Object[] items) {
            super(context, items);
        }
        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            String text = provinceArray[provincePicker.getCurrentItem()];
            if(view.getText().equals(text)){
                view.setTextColor(0xFFA40000);
            }
        }
    }


}
