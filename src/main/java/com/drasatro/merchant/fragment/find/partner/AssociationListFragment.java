/*
 * Shows a paged, pull-to-refresh list of associations. The swipe-refresh base fragment calls
 * initService to build the service, getData to fetch the page named by mCurrentPage and getAdapter
 * to bind mDataList, then passes a row tap to onListItemClick, which opens the detail screen for
 * that entry.
 */
package com.drasatro.merchant.fragment.find.partner;

import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.find.partner.AssociationDetailActivity_;
import com.drasatro.merchant.base.BaseSwipeRefreshFragment;
import com.drasatro.merchant.entity.Association;
import com.drasatro.merchant.service.find.partner.AssociationServiceImpl;
import com.drasatro.merchant.wdigets.adapter.find.AssociationAdapter;

import java.util.List;

import org.androidannotations.annotations.EFragment;

/**
 * 找同行服务协会列表
 */
@EFragment
public class AssociationListFragment extends BaseSwipeRefreshFragment<Association> {

    private AssociationServiceImpl associationService;

    @Override
    protected BaseAdapter getAdapter() {
        return new AssociationAdapter(getActivity(), mDataList);
    }

    @Override
    protected List<Association> getData() {
        // associationService is set only in initService, so it must have run before this page
        // query; the result is the handler's parsed item list.
        return associationService.query(mCurrentPage).getParsedItems();
    }

    @Override
    protected void onListItemClick(int position) {
        Association association = mDataList.get(position);
        AssociationDetailActivity_.intent(this).mAssociation(association).start();
    }

    @Override
    protected void initService() {
        associationService = new AssociationServiceImpl(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_swiperefresh;
    }

}
