/*
 * Paged, pull-to-refresh list of conferences filtered by keyword, date and address. The base class
 * drives paging through mCurrentPage and calls getData or getDataFromCache with the current
 * filters. Those filters start as null, are replaced by the result of the filter screen, and a
 * refresh then reloads the list. Tapping an item opens the detail screen, and fetchAddedCount asks
 * the action for a count under the same page and filters, then shows it.
 */
package com.drasatro.merchant.activity.find.conference;

import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.NoHintCallBackListener;
import com.drasatro.merchant.action.find.ConferenceActionImpl;
import com.drasatro.merchant.base.BaseSwipeRefreshActivity;
import com.drasatro.merchant.entity.conference.Conference;
import com.drasatro.merchant.service.find.conference.ConferenceJsonResponseHandler;
import com.drasatro.merchant.service.find.conference.ConferenceServiceImpl;
import com.drasatro.merchant.wdigets.adapter.find.ConferenceAdapter;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class FindConferenceActivity extends BaseSwipeRefreshActivity<Conference> {

    @ViewById(R.id.searchBtn)
    protected ImageButton searchBtn;

    private ConferenceServiceImpl conferenceService;
    private ConferenceActionImpl conferenceAction;

    private String keyword;
    private String datetime;//日期
    private String address;

    /**
     * Any RESULT_OK result replaces all three filters and refreshes, whatever the request code. A
     * filter the user left unset arrives as null, which clears an earlier value. Leaving the
     * filter screen with back returns the default canceled result, so the filters are kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            keyword = data.getStringExtra(ConferenceFilterActivity.TAG_KEYWORD);
            datetime = data.getStringExtra(ConferenceFilterActivity.TAG_DATE);
            address = data.getStringExtra(ConferenceFilterActivity.TAG_ADDRESS);
            refresh();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.find_conference_activity_title);
    }

    @Override
    protected void initService() {
        // The service serves list queries and cache reads; the action serves the added-count
        // fetch.
        conferenceService = new ConferenceServiceImpl(this);
        conferenceAction = new ConferenceActionImpl(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_conference_list;
    }

    @Override
    public BaseAdapter getAdapter() {
        return new ConferenceAdapter(this, mDataList);
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        mListView.setDividerHeight(0);
    }

    @Override
    public List<Conference> getData() {
        // The same four arguments as getDataFromCache, so cached and live pages match the same
        // filters.
        return conferenceService.query(mCurrentPage, keyword, datetime, address);
    }

    @Override
    protected List<Conference> getDataFromCache() {
        return conferenceService.queryFromCache(mCurrentPage, keyword, datetime, address);
    }

    @Override
    public void onListItemClick(int position) {
        // The position indexes mDataList directly, so it must fall within the loaded items.
        Conference conference = mDataList.get(position);
        ConferenceDetailActivity_.intent(this).conference(conference).start();
    }

    @Click(R.id.searchBtn)
    protected void openConferenceFilterActivity() {
        // Request code 1 is the only one used here; onActivityResult checks only the result code.
        ConferenceFilterActivity_.intent(this).startForResult(1);
    }

    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.find_conference_activity_empty_view_layout_hint);
    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.empty_search_img;
    }

    @Override
    protected void fetchAddedCount() {
        super.fetchAddedCount();
        // Uses the current page and filters, so the count reflects the same query as the list.
        conferenceAction.fetch(mCurrentPage, keyword, datetime, address,
                new NoHintCallBackListener<ConferenceJsonResponseHandler>() {
                    @Override
                    public void onSuccess(ConferenceJsonResponseHandler responseHandler) {
                        // The count comes from the response handler and is shown without a hint
                        // when the call fails.
                        showAddedCount(responseHandler.getCount());
                    }
                }
        );
    }
}
