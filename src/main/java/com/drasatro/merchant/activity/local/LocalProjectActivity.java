/*
 * Lists projects for the city whose id is saved in config's selectedCityId, using the paging and
 * refresh flow of BaseSwipeRefreshActivity, which owns mCurrentPage and mDataList. initService
 * must run before the base class asks for data, because getData, getDataFromCache and
 * fetchAddedCount all go through the two objects it creates. Pages can be read from the network or
 * from the cache for the same page number and city. Tapping a row opens the project detail screen.
 * fetchAddedCount asks the server for the same page and city and shows the count it reports.
 */
package com.drasatro.merchant.activity.local;

import android.support.v4.content.ContextCompat;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.NoHintCallBackListener;
import com.drasatro.merchant.action.find.ProjectActionImpl;
import com.drasatro.merchant.activity.find.project.ProjectDetailActivity_;
import com.drasatro.merchant.base.BaseSwipeRefreshActivity;
import com.drasatro.merchant.entity.Project;
import com.drasatro.merchant.service.find.project.ProjectJsonResponseHandler;
import com.drasatro.merchant.service.local.LocalProjectServiceImpl;
import com.drasatro.merchant.wdigets.adapter.ProjectAdapter;

import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity
public class LocalProjectActivity extends BaseSwipeRefreshActivity<Project> {
    /**
     * Source of both the network and cached project pages; null until initService runs.
     */
    private LocalProjectServiceImpl localProjectService;
    private ProjectActionImpl projectAction;

    @Override
    protected void initService() {
        localProjectService = new LocalProjectServiceImpl(this);
        projectAction = new ProjectActionImpl(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.local_fragment_project_btn);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_base_swipe_refresh;
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        mListView.setDivider(ContextCompat.getDrawable(this, R.drawable.divider_horizontal_padding_layer_list));
        mListView.setDividerHeight(1);
    }

    @Override
    public BaseAdapter getAdapter() {
        return new ProjectAdapter(this, mDataList);
    }

    @Override
    public List<Project> getData() {
        // Reads the page numbered mCurrentPage for the currently saved city, so changing the city
        // in config changes what the next load returns.
        return localProjectService.query(mCurrentPage, config.selectedCityId().get());
    }

    @Override
    protected List<Project> getDataFromCache() {
        // Same page and city key as getData, so cached and live results describe the same list.
        return localProjectService.queryFromCache(mCurrentPage, config.selectedCityId().get());

    }

    @Override
    public void onListItemClick(int position) {
        // position indexes mDataList, the same list ProjectAdapter draws, so row and data stay
        // aligned.
        Project project = mDataList.get(position);
        ProjectDetailActivity_.intent(this).project(project).start();
    }

    @Override
    protected void fetchAddedCount() {
        super.fetchAddedCount();
        // Only onSuccess is overridden, so the added-count banner appears only when this fetch
        // succeeds.
        projectAction.fetchLocalProject(mCurrentPage, config.selectedCityId().get(), new NoHintCallBackListener<ProjectJsonResponseHandler>() {
            @Override
            public void onSuccess(ProjectJsonResponseHandler projectJsonResponseHandler) {
                showAddedCount(projectJsonResponseHandler.getCount());
            }
        });
    }
}
