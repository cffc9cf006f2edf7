/*
 * Full filter screen for the park list. It is opened pre-filled through its @Extra fields and
 * hands every value back as result extras when closed. Region comes from a RegionPickerPopupWindow
 * and industry from a separate single-selection activity. Transport options are loaded from
 * TransportationDao into four grids, one per category, with previously chosen ids checked. Closing
 * through close_img joins the checked transport ids and returns everything with RESULT_OK.
 */
package com.drasatro.merchant.activity.find.park;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.tools.filter.IndustryFilterSingleSelectionActivity_;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.dataBase.TransportationDao;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.entity.Transportation;
import com.drasatro.merchant.util.text.FontHelper;
import com.drasatro.merchant.wdigets.adapter.TransportationAdapter;
import com.drasatro.merchant.wdigets.popupWindow.pick.RegionPickerPopupWindow;
import com.selvovex.android.lang.Strings;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_park_filter)
public class ParkFilterActivity extends MerchantActivity {

    @ViewById(R.id.area_key_tv)
    protected TextView areaKeyTv;

    @ViewById(R.id.area_value_tv)
    protected TextView areaValueTv;

    @ViewById(R.id.industry_key_tv)
    protected TextView industryKeyTv;

    @ViewById(R.id.industry_value_tv)
    protected TextView industryValueTv;

    @ViewById(R.id.sea_trans_key_tv)
    protected TextView seaTransKeyTv;

    @ViewById(R.id.sea_trans_gv)
    protected GridView seaTransGv;

    @ViewById(R.id.land_trans_key_tv)
    protected TextView landTransKeyTv;

    @ViewById(R.id.land_trans_gv)
    protected GridView landTransGv;

    @ViewById(R.id.air_trans_key_tv)
    protected TextView airTransKeyTv;

    @ViewById(R.id.air_trans_gv)
    protected GridView airTransGv;

    @ViewById(R.id.river_trans_key_tv)
    protected TextView riverTransKeyTv;

    @ViewById(R.id.river_trans_gv)
    protected GridView riverTransGv;

    /**
     * Source of the transport options shown in the four grids.
     */
    private TransportationDao transportationDao;  // 交通查询处

    private TransportationAdapter seaAdapter;
    private TransportationAdapter landAdapter;
    private TransportationAdapter airAdapter;
    private TransportationAdapter riverAdapter;

    private List<Transportation> seaTransList;
    private List<Transportation> landTransList;
    private List<Transportation> airTransList;
    private List<Transportation> riverTransList;

    @Extra
    protected int selectedProvinceId;
    @Extra
    protected int selectedCityId;
    @Extra
    protected int selectedDistrictId;
    @Extra
    protected String selectedIndustryIds;
    @Extra
    protected String selectedTransIds;
    @Extra
    protected String mAddress;
    @Extra
    protected String mIndustryName;

    private RegionPickerPopupWindow regionPickerPopupWindow;

    /**
     * Result extra keys. FindParkActivity reads the same strings in its onActivityResult.
     */
    public static final String TAG_SELECTED_PROVINCE_ID = "selectedProvinceId";
    public static final String TAG_SELECTED_CITY_ID = "selectedCityId";
    public static final String TAG_SELECTED_DISTRICT_ID = "selectedDistrictId";
    public static final String TAG_SELECTED_INDUSTRY_IDS = "selectedIndustryIds";
    public static final String TAG_SELECTED_TRANS_IDS = "selectedTransIds";
    public static final String TAG_ADDRESS_NAME = "addressName";
    public static final String TAG_INDUSTRY_NAME = "industryName";

    /**
     * The lists and adapters are built before initView attaches them to the grids. They start
     * empty and are filled in place by initTransportationList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        seaTransList = new ArrayList<Transportation>();
        seaAdapter = new TransportationAdapter(this, seaTransList);

        landTransList = new ArrayList<Transportation>();
        landAdapter = new TransportationAdapter(this, landTransList);

        airTransList = new ArrayList<Transportation>();
        airAdapter = new TransportationAdapter(this, airTransList);

        riverTransList = new ArrayList<Transportation>();
        riverAdapter = new TransportationAdapter(this, riverTransList);

        transportationDao = new TransportationDao(this);

        regionPickerPopupWindow = new RegionPickerPopupWindow(this);
    }

    /**
     * Only the industry picker is started for a result here, so any RESULT_OK is read as an
     * industry choice. It uses that activity's own keys "industryIds" and "industryNames".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            selectedIndustryIds = data.getStringExtra("industryIds");
            mIndustryName = data.getStringExtra("industryNames");
            industryValueTv.setText(mIndustryName);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        FontHelper.setBold(areaKeyTv);
        FontHelper.setBold(industryKeyTv);
        FontHelper.setBold(seaTransKeyTv);
        FontHelper.setBold(landTransKeyTv);
        FontHelper.setBold(airTransKeyTv);
        FontHelper.setBold(riverTransKeyTv);

        seaTransGv.setAdapter(seaAdapter);
        landTransGv.setAdapter(landAdapter);
        airTransGv.setAdapter(airAdapter);
        riverTransGv.setAdapter(riverAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.park_filter_activity_title);

        initTransportationList();

        // When no value was passed in, the layout's default text is left in the field.
        if (!TextUtils.isEmpty(mAddress)) {
            areaValueTv.setText(mAddress);
        }

        if (!TextUtils.isEmpty(mIndustryName)) {
            industryValueTv.setText(mIndustryName);
        }
    }

    /**
     * Fills the four grids by category and marks as checked every id found in selectedTransIds.
     * All four adapters receive the same list object.
     */
    protected void initTransportationList() {
        List<String> checkedTransIdList = Strings.stringToList(selectedTransIds, ",");
        // A null result from Strings.stringToList is replaced with an empty list, so the adapters
        // always get a list. A null result can come, for example, when no transport ids were
        // passed in.
        if (checkedTransIdList == null) {
            checkedTransIdList = new ArrayList<String>();
        }

        // categories: 1 sea, 2 land, 3 air, 4 river
        seaTransList.addAll(transportationDao.queryByCategory(1));
        seaAdapter.setCheckedTransIdList(checkedTransIdList);
        seaAdapter.notifyDataSetChanged();

        landTransList.addAll(transportationDao.queryByCategory(2));
        landAdapter.setCheckedTransIdList(checkedTransIdList);
        landAdapter.notifyDataSetChanged();

        airTransList.addAll(transportationDao.queryByCategory(3));
        airAdapter.setCheckedTransIdList(checkedTransIdList);
        airAdapter.notifyDataSetChanged();

        riverTransList.addAll(transportationDao.queryByCategory(4));
        riverAdapter.setCheckedTransIdList(checkedTransIdList);
        riverAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener(){
        super.initListener();

        regionPickerPopupWindow.setOnSubmitTvClickListener(new RegionPickerPopupWindow.OnSubmitTvClickListener() {
            @Override
            public void onSubmitTvClick(Region province, Region city, Region district) {

                // Stores the ids of the submitted province, city and district, plus a short
                // address for display.
                selectedProvinceId = province.getId();
                selectedCityId = city.getId();
                selectedDistrictId = district.getId();
                mAddress = RegionPickerPopupWindow.getShortAddress(province, city, district);
                areaValueTv.setText(mAddress);
            }
        });
    }

    @Click(R.id.area_value_tv)
    protected void openRegionPickerWindow() {
        regionPickerPopupWindow.show();
    }

    @Click(R.id.industry_value_tv)
    protected void openIndustryFilterSingleSelectionActivity() {
        IndustryFilterSingleSelectionActivity_.intent(this)
                .selectedIndustryIds(selectedIndustryIds)
                .startForResult(1);
    }

    /**
     * Reuses the incoming intent as the result. Its original extras are still present, and
     * putExtra overwrites each TAG_ key with the current value.
     */
    @Click(R.id.close_img)
    protected void setResultToPreActivity() {
        // Must run first, so selectedTransIds holds the current grid selection before it is
        // written into the intent.
        getCheckedTransId();

        Intent intent = getIntent();
        intent.putExtra(TAG_SELECTED_PROVINCE_ID, selectedProvinceId);
        intent.putExtra(TAG_SELECTED_CITY_ID, selectedCityId);
        intent.putExtra(TAG_SELECTED_DISTRICT_ID, selectedDistrictId);
        intent.putExtra(TAG_SELECTED_INDUSTRY_IDS, selectedIndustryIds);
        intent.putExtra(TAG_SELECTED_TRANS_IDS, selectedTransIds);
        intent.putExtra(TAG_ADDRESS_NAME, mAddress);
        intent.putExtra(TAG_INDUSTRY_NAME, mIndustryName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Reads the checked id list from the sea adapter. That adapter was given the same list object
     * as the other three. The ids are joined with commas and no trailing comma, so ["3","7","12"]
     * becomes "3,7,12". An empty list gives "".
     */
    private void getCheckedTransId() {
        List<String> allCheckedTransList = seaAdapter.getCheckedTransIdList();

        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < allCheckedTransList.size(); ++i) {
            if (i == allCheckedTransList.size() - 1) {
                stringBuffer = stringBuffer.append(allCheckedTransList.get(i));
            } else {
                stringBuffer = stringBuffer.append(allCheckedTransList.get(i)).append(",");
            }
        }
        selectedTransIds = stringBuffer.toString();
    }
}
