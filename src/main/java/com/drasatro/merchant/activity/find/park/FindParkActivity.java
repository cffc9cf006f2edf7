/*
 * Shows a paged list of parks, filtered by region, industry and transport ids held in the
 * selected* fields. Those fields are set in three ways: by the region drop-down, by the industry
 * drop-down, or by ParkFilterActivity, which returns its choices through onActivityResult. Each
 * change updates the label and then calls refresh(). getData, getDataFromCache and fetchAddedCount
 * all pass the same fields with mCurrentPage to the park service or action. Tapping an item opens
 * ParkDetailActivity for that park.
 */
package com.drasatro.merchant.activity.find.park;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.NoHintCallBackListener;
import com.drasatro.merchant.action.find.ParkActionImpl;
import com.drasatro.merchant.base.BaseSwipeRefreshActivity;
import com.drasatro.merchant.entity.Industry;
import com.drasatro.merchant.entity.Park;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.service.find.park.ParkJsonResponseHandler;
import com.drasatro.merchant.service.find.park.ParkServiceImpl;
import com.drasatro.merchant.wdigets.adapter.find.ParkAdapter;
import com.drasatro.merchant.wdigets.popupWindow.filter.FindProjectIndustryFilterPopupWindow;
import com.drasatro.merchant.wdigets.popupWindow.filter.RegionFilterPopUpWindow;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class FindParkActivity extends BaseSwipeRefreshActivity<Park> {

    @ViewById(R.id.area_tv)
    protected TextView areaTv;

    @ViewById(R.id.area_folder_img)
    protected ImageView areaFolderImg;

    @ViewById(R.id.industry_tv)
    protected TextView industryTv;

    @ViewById(R.id.industry_folder_img)
    protected ImageView industryFolderImg;

    @ViewById(R.id.mode_tv)
    protected TextView modeTv;

    private ParkServiceImpl parkService;
    private ParkActionImpl parkAction;

    private RegionFilterPopUpWindow regionFilterPopUpWindow;
    private FindProjectIndustryFilterPopupWindow industryFilterPopupWindow;

    /**
     * Region ids use 0 for "no selection" at that level. Both the region listener and
     * onActivityResult fall back to 0.
     */
    private int selectedProvinceId;
    private int selectedCityId;
    private int selectedDistrictId;
    /**
     * A comma-joined id string is sent to the service as one value. The industry listener stores
     * either the popup's full id string or a single id.
     */
    private String selectedIndustryIds, mIndustryName;
    /**
     * Comma-joined transport ids. This is only set by the result of ParkFilterActivity.
     */
    private String selectedTransIds;
    private String mAddress;

    /**
     * Receives the choices made in ParkFilterActivity. The extra keys match the values of its TAG_
     * constants. Only resultCode is checked, so any request returning RESULT_OK is read here. An
     * empty address or industry name falls back to the default label text, so the bar never shows
     * a blank label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            selectedProvinceId = data.getIntExtra("selectedProvinceId", 0);
            selectedCityId = data.getIntExtra("selectedCityId", 0);
            selectedDistrictId = data.getIntExtra("selectedDistrictId", 0);
            selectedIndustryIds = data.getStringExtra("selectedIndustryIds");
            selectedTransIds = data.getStringExtra("selectedTransIds");
            mAddress = data.getStringExtra("addressName");
            areaTv.setText(TextUtils.isEmpty(mAddress) ? "全国" : mAddress);
            mIndustryName = data.getStringExtra("industryName");
            industryTv.setText(TextUtils.isEmpty(mIndustryName) ? "主导产业" : mIndustryName);
            // Called only after every filter field is updated, so getData sees the whole new
            // selection at once.
            refresh();
        }
    }

    @Override
    protected void initService() {
        parkService = new ParkServiceImpl(this);
        parkAction = new ParkActionImpl(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_find_park;
    }

    @Override
    protected void initData() {
        super.initData();

        titleTv.setText(R.string.find_park_activity_title);
    }

    @Override
    public BaseAdapter getAdapter() {
        return new ParkAdapter(this, mDataList);
    }

    @Override
    public List<Park> getData() {
        return parkService.
                query(mCurrentPage, selectedProvinceId, selectedCityId, selectedDistrictId, selectedIndustryIds, selectedTransIds);
    }

    @Override
    protected List<Park> getDataFromCache() {
        return parkService.queryFromCache(mCurrentPage, selectedProvinceId, selectedCityId,
                selectedDistrictId, selectedIndustryIds, selectedTransIds);
    }

    @Override
    protected void setupListView() {
        super.setupListView();

        mListView.setDividerHeight(0);
    }

    /**
     * position indexes straight into mDataList, the list the ParkAdapter from getAdapter is built
     * on.
     */
    @Override
    public void onListItemClick(int position) {
        Park park = mDataList.get(position);
        ParkDetailActivity_.intent(this).park(park).start();
    }

    /**
     * The popup and its listeners are created on the first click only and reused afterwards. Later
     * opens keep the same listener objects.
     */
    @Click(R.id.area_tv)
    protected void openAreaPickerWindow() {
        if (regionFilterPopUpWindow == null) {
            regionFilterPopUpWindow = new RegionFilterPopUpWindow(this);
            regionFilterPopUpWindow.setOnRegionSelectedCompleteListener(new RegionFilterPopUpWindow.OnRegionSelectedCompleteListener() {
                @Override
                public void onRegionSelectedComplete(Region province, Region city, Region district) {
                    // A missing level gives 0. For example, picking a province but no city or
                    // district gives city and district ids of 0.
                    selectedProvinceId = province != null ? province.getId() : 0;
                    selectedCityId = city != null ? city.getId() : 0;
                    selectedDistrictId = district != null ? district.getId() : 0;
                    mAddress = RegionFilterPopUpWindow.getAddress(province, city, district);
                    areaTv.setText(mAddress);
                    refresh();
                }
            });

            regionFilterPopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Runs after the popup has closed, so isShowing is false and the label reverts
                    // to the collapsed style.
                    switchTextColorAndFolderImg(regionFilterPopUpWindow, areaTv, areaFolderImg);
                }
            });
        }

        regionFilterPopUpWindow.showAsDropDown(areaTv);
        // Called after showAsDropDown so that isShowing is already true and the expanded style is
        // applied.
        switchTextColorAndFolderImg(regionFilterPopUpWindow, areaTv, areaFolderImg);
    }

    @Click(R.id.industry_tv)
    protected void openIndustryPickerWindow() {
        if (industryFilterPopupWindow == null) {
            industryFilterPopupWindow = new FindProjectIndustryFilterPopupWindow(this);
            industryFilterPopupWindow.setOnIndustrySelectedListener(new FindProjectIndustryFilterPopupWindow.OnIndustrySelectedListener() {
                @Override
                public void onIndustrySelected(Industry industry) {
                    // The "all" entry is detected either by id 0 or by its name. It is replaced
                    // with the popup's full id list, so the service receives every industry id and
                    // not 0. Any other choice sends just its own id, for example id 12 gives "12".
                    if (industry.getId() == 0 || industry.getName().equals("全部")) {
                        selectedIndustryIds = industryFilterPopupWindow.getAllIds();
                    } else {
                        selectedIndustryIds = String.valueOf(industry.getId());
                    }

                    mIndustryName = industry.getName();
                    industryTv.setText(mIndustryName);
                    refresh();
                }
            });

            industryFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    switchTextColorAndFolderImg(industryFilterPopupWindow, industryTv, industryFolderImg);
                }
            });
        }

        industryFilterPopupWindow.showAsDropDown(industryTv);
        switchTextColorAndFolderImg(industryFilterPopupWindow, industryTv, industryFolderImg);
    }

    /**
     * Hands every current filter value to the full filter screen so it opens pre-filled. Request
     * code 1 is used, and the result comes back through onActivityResult above.
     */
    @Click(R.id.mode_tv)
    protected void openParkFilterActivity() {
        ParkFilterActivity_.intent(this)
                .selectedProvinceId(selectedProvinceId)
                .selectedCityId(selectedCityId)
                .selectedDistrictId(selectedDistrictId)
                .selectedIndustryIds(selectedIndustryIds)
                .selectedTransIds(selectedTransIds)
                .mAddress(mAddress)
                .mIndustryName(mIndustryName)
                .startForResult(1);
    }

    /**
     * Keeps a filter label and its arrow in step with the popup state. It is used both right after
     * showing and from the dismiss listener. The colour literals are ARGB: an opaque highlight
     * colour while open, opaque black when closed.
     */
    private void switchTextColorAndFolderImg(PopupWindow popupWindow, TextView textView, ImageView folderImg) {
        if (popupWindow.isShowing()) {
            textView.setTextColor(0xFFE69B02);
            folderImg.setImageResource(R.drawable.folder_expanded_img);
        } else {
            textView.setTextColor(0xFF000000);
            folderImg.setImageResource(R.drawable.folder_collapsed_img);
        }
    }

    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.find_park_activity_empty_view_layout_hint);
    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.empty_search_img;
    }

    /**
     * Asks the server how many parks match the current filters and page, then passes
     * response.getCount() to showAddedCount. NoHintCallBackListener is used for the request.
     */
    @Override
    protected void fetchAddedCount() {
        super.fetchAddedCount();

        parkAction.fetch(mCurrentPage, selectedProvinceId, selectedCityId,
                selectedDistrictId, selectedIndustryIds, selectedTransIds,
                new NoHintCallBackListener<ParkJsonResponseHandler>() {
                    @Override
                    public void onSuccess(ParkJsonResponseHandler response) {
                        showAddedCount(response.getCount());
                    }
                });
    }
}
