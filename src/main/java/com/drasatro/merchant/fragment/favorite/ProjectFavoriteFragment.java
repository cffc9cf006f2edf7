/*
 * Shows the projects the user has favorited in a paged swipe-refresh list and removes entries on
 * remove_favorite events. The favorite action built in initService fetches the page named by the
 * inherited counter, and the parsed projects go to loadDataSuccess before onRequestFinish is
 * called. Selecting a row opens the project detail screen and keeps that project as the current
 * selection. The removal handler later deletes that selection from the list. Bus registration
 * covers the span from onCreate to onDestroy.
 */
package com.drasatro.merchant.fragment.favorite;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.FavoriteActionImpl;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.activity.find.project.ProjectDetailActivity_;
import com.drasatro.merchant.base.BaseSwipeRefreshFragment;
import com.drasatro.merchant.entity.Project;
import com.drasatro.merchant.service.find.project.ProjectFavoriteJsonResponseHandler;
import com.drasatro.merchant.wdigets.adapter.ProjectAdapter;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment
public class ProjectFavoriteFragment extends BaseSwipeRefreshFragment<Project> {

    private Project mSelectedProject;
    private FavoriteActionImpl favoriteAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The removal subscriber below only receives events while this registration holds.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the onCreate registration so events stop reaching this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new ProjectAdapter(getActivity(), mDataList);
    }

    @Override
    protected List<Project> getData() {
        return null;
    }

    @Override
    protected void requestData() {
        onRequestStart();
        onRequestSuccess();

        // Depends on initService, the only place favoriteAction is assigned, having been called
        // beforehand.
        favoriteAction.queryProject(mCurrentPage, new LoginCallBackListener<ProjectFavoriteJsonResponseHandler>() {

            @Override
            public void onSuccess(ProjectFavoriteJsonResponseHandler jsonData) {
                loadDataSuccess(jsonData.getParsedItems());
                onRequestFinish();
            }
        });
    }

    @Override
    protected void onListItemClick(int position) {
        // 传project到详情页
        final Project project = mDataList.get(position);
        // Kept as the selection that removeFavorite will delete.
        mSelectedProject = project;
        ProjectDetailActivity_
                .intent(this)
                .project(project)
                .start();
    }

    @Override
    protected void initService() {
        favoriteAction = new FavoriteActionImpl(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_swiperefresh;
    }

    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.favorite_fragment_empty_view_layout_hint);
    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.empty_favorite_img;
    }

    @Subscriber(tag = "remove_favorite")
    protected void removeFavorite(Project project) {
        // Deletes the kept selection rather than the project delivered with the event, then
        // refreshes the adapter. Nothing has been selected yet if no row was tapped, so the
        // selection is still null.
        mDataList.remove(mSelectedProject);
        mAdapter.notifyDataSetChanged();
    }
}
