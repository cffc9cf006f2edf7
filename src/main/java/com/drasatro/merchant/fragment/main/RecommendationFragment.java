/*
 * Shows the recommended items as a pull-to-refresh list. Pages load through a recommendation
 * service and are rendered by RecommendationAdapter over the fragment's mDataList. A tap routes on
 * the item's type code, using the same codes the adapter uses, to a detail screen. The screen
 * receives a new entity filled from the item's summary fields; feed items instead fetch the full
 * feed from the community SDK first. initService creates the service and action objects, so it has
 * to run before any load or count call uses them.
 */
package com.drasatro.merchant.fragment.main;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.NoHintCallBackListener;
import com.drasatro.merchant.action.find.RecommendationActionImpl;
import com.drasatro.merchant.activity.find.conference.ConferenceDetailActivity_;
import com.drasatro.merchant.activity.find.investment.InvestmentDetailActivity_;
import com.drasatro.merchant.activity.find.park.ParkDetailActivity_;
import com.drasatro.merchant.activity.find.project.ProjectDetailActivity_;
import com.drasatro.merchant.activity.news.NewsDetailActivity_;
import com.drasatro.merchant.base.BaseSwipeRefreshFragment;
import com.drasatro.merchant.entity.BaseInfo;
import com.drasatro.merchant.entity.Park;
import com.drasatro.merchant.entity.Project;
import com.drasatro.merchant.entity.conference.Conference;
import com.drasatro.merchant.entity.news.News;
import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.drasatro.merchant.service.recommendation.RecommendationJsonResponseHandler;
import com.drasatro.merchant.service.recommendation.RecommendationServiceImpl;
import com.drasatro.merchant.util.LogHelper;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.ui.activities.FeedDetailActivity;

import java.util.List;

import org.androidannotations.annotations.EFragment;

/** 精选 */
@EFragment
public class RecommendationFragment extends BaseSwipeRefreshFragment<BaseInfo> {

    private RecommendationServiceImpl recommendationService;
    private RecommendationActionImpl recommendationAction;

    /**
     * Loads only when nothing is shown yet, so returning to this screen keeps the items already
     * loaded instead of fetching them again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mDataList == null || mDataList.size() == 0) {
            refresh();
        }
    }

    @Override
    protected BaseAdapter getAdapter() {
        // Passes mDataList itself rather than a copy, so the adapter's rows and the list that
        // onListItemClick indexes are the same and positions stay aligned.
        RecommendationAdapter adapter = new RecommendationAdapter(getActivity(), mDataList);
        return adapter;
    }

    @Override
    protected List<BaseInfo> getData() {
        // Fetches the page numbered mCurrentPage; the cache variant below reads the same page
        // number from stored data.
        return recommendationService.query(mCurrentPage);
    }

    @Override
    protected List<BaseInfo> getDataFromCache() {
        return recommendationService.queryFromCache(mCurrentPage);
    }

    @Override
    protected void onListItemClick(int position) {
        // The tapped position indexes mDataList directly, so it must match the adapter's row
        // order. A type code outside 1 to 6 does nothing on tap.
        BaseInfo baseInfo = mDataList.get(position);
        int type = baseInfo.getType();
        switch (type) {
            case 1: // 资讯
                openNewsDetailActivity(baseInfo);
                break;
            case 2: // 项目
                openProjectDetailActivity(baseInfo);
                break;
            case 3: // 会务
                openConferenceDetailActivity(baseInfo);
                break;
            case 4: // 圈子
                openFeedDetailActivity(baseInfo);
                break;
            case 5: // 园区
                openParkDetailActivity(baseInfo);
                break;
            case 6: // 投资
                openInvestmentDetailActivity(baseInfo);
                break;
        }
    }

    @Override
    protected void initService() {
        // Both objects are built from the hosting activity, so this must run while the fragment is
        // attached.
        recommendationService = new RecommendationServiceImpl(getActivity(), config);
        recommendationAction = new RecommendationActionImpl(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recommendation;
    }


    /** 进入投资详情 */
    private void openInvestmentDetailActivity(BaseInfo baseInfo) {
        // Carries over only the title, first cover and url. get(0) needs at least one cover URL.
        InvestmentPublication publication = new InvestmentPublication();
        publication.setProjectName(baseInfo.getTitle());
        publication.setCover(baseInfo.getCoverList().get(0));
        publication.setUrl(baseInfo.getUrl());

        InvestmentDetailActivity_.intent(this).mPublication(publication).start();
    }

    /** 进入园区详情 */
    private void openParkDetailActivity(BaseInfo baseInfo) {
        // Same three fields as the other openers, mapped onto a park entity. The cover list must
        // be non-empty.
        Park park = new Park();
        park.setName(baseInfo.getTitle());
        park.setCover(baseInfo.getCoverList().get(0));
        park.setUrl(baseInfo.getUrl());

        ParkDetailActivity_.intent(this).park(park).start();
    }

    /** 进入项目详情 */
    private void openProjectDetailActivity(BaseInfo baseInfo) {
        // Builds the project entity from title, first cover and url; an item without covers cannot
        // be opened this way.
        Project project = new Project();
        project.setName(baseInfo.getTitle());
        project.setCover(baseInfo.getCoverList().get(0));
        project.setUrl(baseInfo.getUrl());

        ProjectDetailActivity_.intent(this).project(project).start();
    }

    /** 进入会务详情 */
    private void openConferenceDetailActivity(BaseInfo baseInfo) {
        Conference conference = new Conference();
        // Unlike the other openers, this one also passes the item id to the detail screen.
        conference.setId(baseInfo.getId());
        conference.setName(baseInfo.getTitle());
        conference.setCover(baseInfo.getCoverList().get(0));
        conference.setUrl(baseInfo.getUrl());

        ConferenceDetailActivity_.intent(this).conference(conference).start();
    }

    /** 进入资讯详情 */
    private void openNewsDetailActivity(BaseInfo baseInfo) {
        LogHelper.d("openNewsDetailActivity");
        News news = new News();
        news.setTitle(baseInfo.getTitle());
        // News is the only type whose cover list is checked, matching the adapter's news rows,
        // which accept no covers. With none, the cover and cover list stay unset on the News
        // object.
        if (baseInfo.getCoverList() != null && baseInfo.getCoverList().size() > 0) {
            news.setCover(baseInfo.getCoverList().get(0));
            news.setCoverList(baseInfo.getCoverList());
        }
        news.setUrl(baseInfo.getUrl());
        news.setSource(baseInfo.getSource());

        NewsDetailActivity_.intent(this).news(news).start();
    }

    /** 进入圈子详情 */
    private void openFeedDetailActivity(BaseInfo baseInfo) {
        // The item id is used as the community feed id. The detail screen opens only after the
        // fetch completes, so nothing opens if it never does, or if the fragment has left its
        // screen by then.
        CommunitySDK mCommSDK = CommunityFactory.getCommSDK(getActivity());
        mCommSDK.fetchFeedWithId(baseInfo.getId(),
                new Listeners.SimpleFetchListener<FeedItemResponse>() {
                    @Override
                    public void onComplete(FeedItemResponse feedItemResponse) {
                        if (!isAdded()) {
                            return;
                        }
                        Intent mIntent = new Intent(getActivity(), FeedDetailActivity.class);
                        // The fetched feed object goes to the detail screen under the extra key
                        // "feed".
                        mIntent.putExtra("feed", feedItemResponse.result);
                        startActivity(mIntent);
                    }
                });
    }

    @Override
    protected void fetchAddedCount() {
        // Asks for the number of new items for the current page and shows it through
        // showAddedCount; only the success case is handled here.
        recommendationAction.fetch(mCurrentPage, new NoHintCallBackListener<RecommendationJsonResponseHandler>() {
            @Override
            public void onSuccess(RecommendationJsonResponseHandler responseHandler) {
                showAddedCount(responseHandler.getCount());
            }
        });
    }

}
