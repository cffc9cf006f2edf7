/*
 * Shows the region tree as one flat list: expanding a row inserts its children right after it, and
 * collapsing removes the rows after it that have a deeper level. The list starts from the regions
 * queryOpenedRegion returns for 0. A row whose getHasChild() is 1 is treated as a selectable
 * region: choosing it saves it to config, posts an update event if the city id changed, and
 * returns RESULT_OK. Any other row toggles its folder state. A touch listener compares successive
 * finger positions to hide or slide in the phone bar.
 */
package com.drasatro.merchant.activity.local;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.common.MerchantActivity;
import com.drasatro.merchant.dataBase.RegionDao;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.util.TelHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.simple.eventbus.EventBus;

/**
 * 区域
 */
@EActivity(R.layout.activity_region_tree)
public class RegionTreeActivity extends MerchantActivity {
    /**
     * The very list given to the adapter, so in-place edits appear after notifyDataSetChanged.
     */
    private List<Region> regionList; // 区域列表
    private RegionTreeAdapter adapter;
    private RegionDao regionDao;
    /**
     * Its start listener makes telLl visible, so the bar appears as soon as the slide begins.
     */
    protected Animation slideInAnim; // 滑入动画
    public static final int REFRESH_BANNER = 11;

	private static final int SCROLL_TO_DOWN = 1;
	private static final int SCROLL_TO_UP = 0;// 标志向下和向上滑动
	/**
	 * Updated on every move event, so each comparison is between consecutive touch positions.
	 */
	private float y_old;// 保存上一次触摸点的纵坐标

    @ViewById(R.id.region_lv)
    protected ListView regionLv;
    @ViewById(R.id.selected_city_tv)
    protected TextView selectedCityTv;
    @ViewById(R.id.tel_ll)
    protected LinearLayout telLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        regionDao = new RegionDao(this);
        regionList = regionDao.queryOpenedRegion(0);
        adapter = new RegionTreeAdapter(this, regionList);

        // 添加滑入动画
        slideInAnim = AnimationUtils.loadAnimation(this, R.anim.tel_group_slide_in);
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                telLl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        regionLv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        regionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Region selectedRegion = regionList.get(position);
                // 如果点击的是具体区域
                if (selectedRegion.getHasChild() == 1) {
                    String selectedElementName = selectedRegion.getName(); // 获取区域名
                    // The row directly above the selected one; its name replaces "全市" below.
                    Region parentElement = regionList.get(position - 1); // 获取上一项区域
                    int cityId = selectedRegion.getId();

                    // 如果是市级别的全市数据，名字不再显示为全市
                    if ("全市".equals(selectedElementName)) {
                        // Example: picking "全市" just below a row named X saves X as the city name.
                        selectedElementName = parentElement.getName();
                    }

                    // 城市变化时发送更新本地页面消息
                    if (cityId != config.selectedCityId().get()) {
                        EventBus.getDefault().post(new Region(), "update_local_fragment");
                    }

                    // 保存选择项
                    config.edit()
                            .selectedCity().put(selectedElementName)
                            .lastLocatedCity().put(selectedElementName)
                            .selectedCityId().put(cityId)
                            .selectedCityParentId().put(selectedRegion.getParentId())
                            .apply();

                    // 统计切换城市数量
                    MobclickAgent.onEvent(RegionTreeActivity.this, "switch_city_click");

                    // The result carries no extras; the caller only sees RESULT_OK and reads the
                    // choice from config.
                    Intent data = new Intent();
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
                // 否则点击的是区域列表
                else {
                    // 如果是展开状态，点击应该隐藏下属区域
                    if (selectedRegion.getFolderStatus() == 1) {
                        selectedRegion.setFolderStatus(0);
                        // 遍历可见的区域列表，找出其子节点
                        List<Region> removedChildren = new ArrayList<>();
                        // Stops at the first row whose level is not deeper than the selected one.
                        // Example: a level 0 row at position 2 with rows 3 and 4 at level 1 and
                        // row 5 at level 0 removes rows 3 and 4; deeper grandchildren are removed
                        // too.
                        for (int i = position + 1; i < regionList.size(); i++) {
                            // 如果不是子节点
                            if (selectedRegion.getLevel() >= regionList.get(i).getLevel()) {
                                break;
                            }
                            removedChildren.add(regionList.get(i));
                        }
                        // Rows are collected first and removed afterwards, so the index loop never
                        // runs over a list that is shrinking.
                        regionList.removeAll(removedChildren);
                    }
                    // 否则展开其下属节点，并且把自己的状态改成展开状态
                    else {
                        selectedRegion.setFolderStatus(1);
                        // Children are queried from the database on each expansion and inserted at
                        // position + 1 so they appear right under their parent.
                        List<Region> addedChildren = regionDao.queryOpenedChildren(selectedRegion.getId());
                        if (selectedRegion.getLevel() == 1) {
                            // 市级别直接添加全部
                            regionList.addAll(position + 1, addedChildren);
                        } else {
                            regionList.addAll(position + 1, addedChildren);
                        }
                    }
                    // Redraws the rows, including folder icons, after the status change or list
                    // edit.
                    adapter.notifyDataSetChanged();
                }
            }
        });

        regionLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 用户按下动作
                        // 记录触摸点坐标
                        y_old = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:// 用户手指移动
                        // Y falling means the finger moves up: y_old 300 and new 280 hide the bar;
                        // the reverse shows it again.
                        if (y_old > event.getY()){
							setTelGroupVisibility(SCROLL_TO_UP);
						}else if (y_old < event.getY()){
							setTelGroupVisibility(SCROLL_TO_DOWN);
						}
						y_old = event.getY();
                        break;
                }
                // Returning false lets the ListView still scroll and deliver item clicks.
                return false;// 返回false，不拦截列表自身的触摸处理
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.park_tree_activity_title);
        // Shows the name saved by the last selection.
        selectedCityTv.setText(config.selectedCity().get());
    }

    /**
     * Runs on the UI thread because it changes views.
     */
    @UiThread
    protected void setTelGroupVisibility(int direction) {
        switch (direction) {
            case SCROLL_TO_DOWN:
                // Starting the animation only when the bar is GONE keeps repeated move events from
                // restarting it.
                if (telLl.getVisibility() == View.GONE) {
                    telLl.startAnimation(slideInAnim);
                }
                break;
            case SCROLL_TO_UP:
                if (telLl.getVisibility() == View.VISIBLE) {
                    telLl.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Click(R.id.tel_ll)
    protected void onTelGroup() {
        // 统计切换城市打电话人气
        MobclickAgent.onEvent(RegionTreeActivity.this, "switch_city_call_click");
        // Tapping the phone bar records an analytics event, then calls through TelHelper.
        TelHelper.call(this);
    }
}
