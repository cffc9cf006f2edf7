/*
 * Lists the conferences the current user has applied for, in pages, through the swipe-refresh base
 * class. That class supplies the paging counter, the backing list and the adapter, and this class
 * only says how a page is fetched from the service or its cache. Tapping an item remembers it and
 * opens its detail screen. A "remove_application" event on the event bus later deletes that
 * remembered item from the list. The bus registration lasts from onCreate to onDestroy.
 */
package com.drasatro.merchant.activity.member;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.find.conference.ConferenceDetailActivity_;
import com.drasatro.merchant.base.BaseSwipeRefreshActivity;
import com.drasatro.merchant.entity.conference.Conference;
import com.drasatro.merchant.entity.conference.ConferenceApplication;
import com.drasatro.merchant.service.find.conference.ConferenceServiceImpl;
import com.drasatro.merchant.wdigets.adapter.find.ConferenceAdapter;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * No layout on the annotation. The layout comes from getLayoutResId instead.
 */
@EActivity
public class MyConferenceApplicationActivity extends BaseSwipeRefreshActivity<Conference> {
    private ConferenceServiceImpl conferenceService;
    /**
     * The item last opened from the list. removeApplication later deletes it, because the event
     * does not say which conference it concerns.
     */
    private Conference selectedConference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册EventBus事件总线
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // 解注册EventBus事件总线
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    protected void initData() {
        super.initData();

        titleTv.setText(R.string.my_conference_application_activity_title);
    }

    @Override
    protected void initService() {
        conferenceService = new ConferenceServiceImpl(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_conference_application;
    }

    @Override
    public BaseAdapter getAdapter() {
        return new ConferenceAdapter(this, mDataList);
    }

    @Override
    public List<Conference> getData() {
        // Loads the page numbered mCurrentPage. getDataFromCache below mirrors it for cached
        // results.
        return conferenceService.queryUserAppliedConferenceList(mCurrentPage);
    }

    @Override
    protected List<Conference> getDataFromCache() {
        return conferenceService.queryUserAppliedConferenceListFromCache(mCurrentPage);
    }

    @Override
    public void onListItemClick(int position) {
        selectedConference = mDataList.get(position);
        ConferenceDetailActivity_.intent(this).conference(selectedConference).start();
    }

    @Subscriber(tag = "remove_application")
    protected void removeApplication(ConferenceApplication conferenceApplication) {
        // The event's payload is ignored. If no item was tapped, selectedConference is null and no
        // entry matches, so the list stays as it was.
        mDataList.remove(selectedConference);
        mAdapter.notifyDataSetChanged();
    }

}
