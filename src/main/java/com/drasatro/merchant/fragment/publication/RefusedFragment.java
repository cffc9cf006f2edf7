/*
 * Lists the member's refused publications in a pull-to-refresh list, with paging driven by the
 * base fragment through getData and getDataFromCache. The adapter built in getAdapter shares
 * mDataList with the base class and opens the failure-description screen when a row's reason
 * control is tapped. Row taps themselves do nothing, as onListItemClick is empty.
 */
package com.drasatro.merchant.fragment.publication;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.publish.PublishFailDescActivity_;
import com.drasatro.merchant.base.BaseSwipeRefreshFragment;
import com.drasatro.merchant.entity.publication.Publication;
import com.drasatro.merchant.service.publish.PublishServiceImpl;

import java.util.List;

import org.androidannotations.annotations.EFragment;

@EFragment
public class RefusedFragment extends BaseSwipeRefreshFragment<Publication> {

    private PublishServiceImpl publishService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initService() {
        publishService = new PublishServiceImpl(getActivity());
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.base_swiperefresh;
    }

    @Override
    protected BaseAdapter getAdapter() {
        RefusedAdapter adapter = new RefusedAdapter(getActivity(), mDataList);
        // The anonymous listener needs RefusedFragment.this because a bare this would be the
        // listener object, not the fragment that builds the intent.
        adapter.setRefusedAdapterListener(new RefusedAdapter.RefusedAdapterListener() {
            @Override
            public void onDescBtnClick(Publication publication) {
                PublishFailDescActivity_.intent(RefusedFragment.this)
                        .publication(publication)
                        .start();
            }
        });
        return adapter;
    }

    @Override
    protected List<Publication> getData() {
        // Fetches the page numbered by mCurrentPage, which the base fragment manages.
        return publishService.queryRefused(mCurrentPage);
    }

    @Override
    protected List<Publication> getDataFromCache() {
        return publishService.queryRefusedFromCache(mCurrentPage);
    }

    @Override
    protected void onListItemClick(int position) {

    }

    @Override
    protected void setupListView() {
        super.setupListView();
        // A zero divider height removes the separator lines, matching the published list.
        mListView.setDividerHeight(0);
    }

    @Override
    protected String getEmptyViewHint() {
        // Shown with the image below when the refused list has no entries.
        return getString(R.string.refused_fragment_empty_view_layout_hint);
    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.publication_empty_img;
    }
}
