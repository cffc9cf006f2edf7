/*
 * Shows a paged, filterable list of projects with swipe refresh, giving the base activity its
 * adapter, layout, network query and cache query. Three drop-down filter windows (region,
 * industry, cooperation mode) and a slide-in keyword box each write into shared filter fields and
 * then call refresh(). Every later query, cache read and added-count fetch therefore uses the same
 * current filter set. Each filter window is built on first tap and reused, and its header label is
 * highlighted with an expanded arrow while it is open. Tapping a row opens that project's detail
 * screen.
 */
package com.drasatro.merchant.activity.find.project;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.NoHintCallBackListener;
import com.drasatro.merchant.action.find.ProjectActionImpl;
import com.drasatro.merchant.base.BaseSwipeRefreshActivity;
import com.drasatro.merchant.entity.CooperationMode;
import com.drasatro.merchant.entity.Industry;
import com.drasatro.merchant.entity.Project;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.service.find.project.ProjectJsonResponseHandler;
import com.drasatro.merchant.service.find.project.ProjectServiceImpl;
import com.drasatro.merchant.wdigets.adapter.ProjectAdapter;
import com.drasatro.merchant.wdigets.popupWindow.filter.CooperationModeFilterPopupWindow;
import com.drasatro.merchant.wdigets.popupWindow.filter.FindProjectIndustryFilterPopupWindow;
import com.drasatro.merchant.wdigets.popupWindow.filter.RegionFilterPopUpWindow;
import com.nineoldandroids.animation.Animator;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class FindProjectActivity extends BaseSwipeRefreshActivity<Project> {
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

    @ViewById(R.id.mode_folder_img)
    protected ImageView modeFolderImg;

    @ViewById(R.id.search_rl)
    protected RelativeLayout searchRl;

    @ViewById(R.id.keyword_et)
    protected EditText keywordEt;

    /**
     * Created in initService; getData, getDataFromCache and fetchAddedCount all call through
     * these, so they must be set before the base class loads or counts data.
     */
    private ProjectServiceImpl projectService;
    private ProjectActionImpl projectAction;

    private RegionFilterPopUpWindow regionFilterPopUpWindow;
    private FindProjectIndustryFilterPopupWindow industryFilterPopupWindow;
    private CooperationModeFilterPopupWindow cooperationModeFilterPopupWindow;

    /**
     * Filter state shared by every query. The ints stay 0, and the industry ids and keyword stay
     * null, until the user picks a filter or searches.
     */
    private int selectedProvinceId;
    private int selectedCityId;
    private int selectedDistrictId;
    private String selectedIndustryIds;
    private int selectedModeId;

    private String keyword;

    @Override
    protected void initService() {
        projectService = new ProjectServiceImpl(this);
        projectAction = new ProjectActionImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();

        titleTv.setText(R.string.find_project_activity_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_find_project;
    }

    @Override
    public BaseAdapter getAdapter() {
        // The adapter is handed the base class's mDataList, the same list that onListItemClick
        // indexes into.
        return new ProjectAdapter(FindProjectActivity.this, mDataList);
    }

    @Override
    public List<Project> getData() {
        // Filter values are read at call time, so a filter picked in a window applies from the
        // refresh() that follows it, together with the base class's current page.
        return projectService.query(mCurrentPage, selectedProvinceId, selectedCityId, selectedDistrictId,
                selectedIndustryIds, selectedModeId, keyword);
    }

    @Override
    protected List<Project> getDataFromCache() {
        // Takes exactly the same arguments as getData, so the cached page is looked up under the
        // same page and filter combination as the network query.
        return projectService.queryFromCache(mCurrentPage, selectedProvinceId, selectedCityId, selectedDistrictId,
                selectedIndustryIds, selectedModeId, keyword);
    }

    @Override
    protected void setupListView() {
        super.setupListView();

        mListView.setDivider(ContextCompat.getDrawable(this, R.drawable.divider_horizontal_padding_layer_list));
        // This must follow setDivider, because ListView.setDivider resets the divider height to
        // the drawable's intrinsic height; here it is fixed at 1 pixel.
        mListView.setDividerHeight(1);
    }

    @Override
    public void onListItemClick(int position) {
        Project project = mDataList.get(position);
        // The generated builder passes the project as the @Extra field that ProjectDetailActivity
        // reads.
        ProjectDetailActivity_.intent(this).project(project).start();
    }

    @Click(R.id.area_tv)
    protected void openAreaPickerWindow() {
        // The window and its two listeners are created only once; later taps only show the
        // existing window again.
        if (regionFilterPopUpWindow == null) {
            regionFilterPopUpWindow = new RegionFilterPopUpWindow(this);
            regionFilterPopUpWindow.setOnRegionSelectedCompleteListener(new RegionFilterPopUpWindow.OnRegionSelectedCompleteListener() {
                @Override
                public void onRegionSelectedComplete(Region province, Region city, Region district) {
                    // A null level becomes 0 for that level. For example, choosing only a province
                    // sends its id with city 0 and district 0.
                    selectedProvinceId = province != null ? province.getId() : 0;
                    selectedCityId = city != null ? city.getId() : 0;
                    selectedDistrictId = district != null ? district.getId() : 0;

                    areaTv.setText(RegionFilterPopUpWindow.getAddress(province, city, district));

                    // Reloads the list from the first step with the new region ids applied.
                    refresh();
                }
            });

            regionFilterPopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Any dismissal resets the label to black with a collapsed arrow.
                    switchTextColorAndFolderImg(false, areaTv, areaFolderImg);
                }
            });
        }

        regionFilterPopUpWindow.showAsDropDown(areaTv);

        // isShowing() is read after showAsDropDown, so the label is only highlighted if the window
        // actually opened.
        switchTextColorAndFolderImg(regionFilterPopUpWindow.isShowing(), areaTv, areaFolderImg);
    }

    @Click(R.id.industry_tv)
    protected void openIndustryPickerWindow() {
        if (industryFilterPopupWindow == null) {
            industryFilterPopupWindow = new FindProjectIndustryFilterPopupWindow(this);
            industryFilterPopupWindow.setOnIndustrySelectedListener(new FindProjectIndustryFilterPopupWindow.OnIndustrySelectedListener() {
                @Override
                public void onIndustrySelected(Industry parentIndustry) {
                    // Id 0 or the entry named "全部" selects every industry, using the id string
                    // built by the window's getAllIds(). Any other entry sends only its own id as
                    // a string; for example, id 12 becomes "12".
                    if (parentIndustry.getId() == 0 || parentIndustry.getName().equals("全部")) {
                        selectedIndustryIds = industryFilterPopupWindow.getAllIds();
                    } else {
                        selectedIndustryIds = String.valueOf(parentIndustry.getId());
                    }

                    // The header shows the picked industry's name in place of its default label.
                    industryTv.setText(parentIndustry.getName());

                    refresh();
                }
            });

            industryFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    switchTextColorAndFolderImg(industryFilterPopupWindow.isShowing(), industryTv, industryFolderImg);
                }
            });
        }

        industryFilterPopupWindow.showAsDropDown(industryTv);

        // Same show-then-check sequence as the region window, so the label style follows the
        // window's real state.
        switchTextColorAndFolderImg(industryFilterPopupWindow.isShowing(), industryTv, industryFolderImg);
    }

    @Click(R.id.mode_tv)
    protected void openModePickerWindow() {
        if (cooperationModeFilterPopupWindow == null) {
            cooperationModeFilterPopupWindow = new CooperationModeFilterPopupWindow(this);
            cooperationModeFilterPopupWindow.setOnModeSelectedListener(new CooperationModeFilterPopupWindow.OnModeSelectedListener() {
                @Override
                public void onModeSelected(CooperationMode mode) {
                    // The mode's getMode() value, not a list position, becomes the filter sent
                    // with every query.
                    selectedModeId = mode.getMode();

                    modeTv.setText(mode.getName());

                    refresh();
                }
            });

            cooperationModeFilterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    switchTextColorAndFolderImg(false, modeTv, modeFolderImg);
                }
            });
        }

        cooperationModeFilterPopupWindow.showAsDropDown(modeTv);

        // Highlights the mode label only if the popup is now showing.
        switchTextColorAndFolderImg(cooperationModeFilterPopupWindow.isShowing(), modeTv, modeFolderImg);
    }

    @Click(R.id.right_tv)
    protected void showSearchGroup() {
        // Slides the search box in from the right over 300 ms and makes it visible in the same
        // call, so the animation plays on a shown view.
        YoYo.with(Techniques.SlideInRight).duration(300).interpolate(new AccelerateDecelerateInterpolator()).playOn(searchRl);
        searchRl.setVisibility(View.VISIBLE);
    }

    @Click(R.id.keyword_cancel_tv)
    protected void hideSearchGroup() {
        // The box is hidden only in onAnimationEnd, so it stays on screen for the whole 300 ms
        // slide-out. INVISIBLE keeps its layout space, and a cancelled animation leaves it
        // visible.
        YoYo.with(Techniques.SlideOutRight).duration(300).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                searchRl.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(searchRl);
    }

    @Click(R.id.keyword_ok_tv)
    protected void search() {
        // The keyword is captured only on confirm; an empty box yields an empty string rather than
        // null, and the search box stays open.
        keyword = keywordEt.getText().toString();
        refresh();
    }

    /**
     * Shared by all three filter headers. true sets the opaque ARGB color 0xffe69b02 and the
     * expanded arrow; false sets opaque black and the collapsed arrow.
     */
    private void switchTextColorAndFolderImg(boolean isShowing, TextView textView, ImageView img) {
        if (isShowing) {
            textView.setTextColor(0xffe69b02);

            img.setImageResource(R.drawable.folder_expanded_img);
        } else {
            textView.setTextColor(0xff000000);
            img.setImageResource(R.drawable.folder_collapsed_img);
        }
    }

    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.find_project_activity_empty_view_layout_hint);
    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.empty_search_img;
    }

    @Override
    protected void fetchAddedCount() {
        // After the base class step, asks the server for the current page with the same filters
        // and passes the handler's count to showAddedCount when the call succeeds.
        super.fetchAddedCount();

        projectAction.fetchProject(mCurrentPage, selectedProvinceId, selectedCityId, selectedDistrictId,
                selectedIndustryIds, selectedModeId, keyword, new NoHintCallBackListener<ProjectJsonResponseHandler>() {
                    @Override
                    public void onSuccess(ProjectJsonResponseHandler projectJsonResponseHandler) {
                        showAddedCount(projectJsonResponseHandler.getCount());
                    }
                });
    }
}
