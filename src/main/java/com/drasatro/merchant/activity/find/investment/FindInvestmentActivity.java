/*
 * Shows investment publications in a paged, pull-to-refresh list and opens a detail screen for a
 * tapped item. The service supplies each page from the network or the cache, while the action
 * object fetches the same page separately only to read a count of newly added items for the base
 * class to display. The current page number, owned by the base class, is passed to every call.
 */
package com.drasatro.merchant.activity.find.investment;

import android.support.v4.content.ContextCompat;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.NoHintCallBackListener;
import com.drasatro.merchant.action.find.InvestmentActionImpl;
import com.drasatro.merchant.base.BaseSwipeRefreshActivity;
import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.drasatro.merchant.service.find.investment.InvestmentJsonResponseHandler;
import com.drasatro.merchant.service.find.investment.InvestmentServiceImpl;
import com.drasatro.merchant.wdigets.adapter.find.FindInvestmentAdapter;

import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity
public class FindInvestmentActivity
        extends BaseSwipeRefreshActivity<InvestmentPublication> {

    private InvestmentServiceImpl investmentService;
    private InvestmentActionImpl investmentAction;

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.find_investment_activity_title);
    }

    @Override
    protected void initService() {
        investmentService = new InvestmentServiceImpl(this);
        investmentAction = new InvestmentActionImpl(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_swipe_refresh;
    }

    @Override
    public BaseAdapter getAdapter() {
        FindInvestmentAdapter adapter = new FindInvestmentAdapter(this, mDataList);
        return adapter;
    }

    @Override
    public List<InvestmentPublication> getData() {
        // mCurrentPage is kept by the base class; cache and network queries use the same page.
        return investmentService.query(mCurrentPage);
    }

    @Override
    protected List<InvestmentPublication> getDataFromCache() {
        return investmentService.queryFromCache(mCurrentPage);
    }

    @Override
    public void onListItemClick(int position) {
        InvestmentPublication investmentPublication = mDataList.get(position);
        // The whole publication object is passed as the detail screen's extra, so that screen
        // needs no further lookup.
        InvestmentDetailActivity_.intent(this).mPublication(investmentPublication).start();
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        // The padded divider drawable is drawn at a height of 1.
        mListView.setDivider(ContextCompat.getDrawable(this, R.drawable.divider_horizontal_padding_layer_list));
        mListView.setDividerHeight(1);
    }

    @Override
    protected void fetchAddedCount() {
        super.fetchAddedCount();
        // The base behaviour runs first, then a silent fetch of the current page; only its count
        // is used, passed to showAddedCount on success.
        investmentAction.fetch(mCurrentPage, new NoHintCallBackListener<InvestmentJsonResponseHandler>() {
            @Override
            public void onSuccess(InvestmentJsonResponseHandler investmentJsonResponseHandler) {
                showAddedCount(investmentJsonResponseHandler.getCount());
            }
        });
    }
}
