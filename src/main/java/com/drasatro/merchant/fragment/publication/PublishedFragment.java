/*
 * Lists the member's approved publications in a pull-to-refresh list and lets the member open,
 * edit, mark cooperation on or delete each one. The base fragment drives paging through getData
 * and getDataFromCache with mCurrentPage, and the adapter built in getAdapter routes row taps to
 * the dialog and navigation methods here. Changes confirmed by the server are applied to the
 * entries of the shared mDataList and shown through mAdapter.notifyDataSetChanged. onResume
 * reloads the list, and an EventBus subscription on TAG redraws rows when an edit is posted.
 */
package com.drasatro.merchant.fragment.publication;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.publish.PublishActionImpl;
import com.drasatro.merchant.activity.find.investment.InvestmentDetailActivity_;
import com.drasatro.merchant.activity.find.project.ProjectDetailActivity_;
import com.drasatro.merchant.activity.publish.invest.InvestmentPublicationUpdateActivity_;
import com.drasatro.merchant.activity.publish.project.ProjectPublicationUpdateActivity_;
import com.drasatro.merchant.base.BaseSwipeRefreshFragment;
import com.drasatro.merchant.entity.Project;
import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.drasatro.merchant.entity.publication.ProjectPublication;
import com.drasatro.merchant.entity.publication.Publication;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.publish.PublicationResponseHandler;
import com.drasatro.merchant.service.publish.PublishServiceImpl;
import com.drasatro.merchant.wdigets.dialog.MerchantDialog;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@EFragment
public class PublishedFragment extends BaseSwipeRefreshFragment<Publication> {
    /**
     * Also the EventBus tag for updateListItem, so posters must use this exact string to reach it.
     */
    public static final String TAG = "PublishedFragment";
    /**
     * Passed as the requestCode extra to both update activities.
     */
    public static final int requestCode = 1001;
    private PublishServiceImpl publishService;
    private PublishActionImpl publishAction;
    private Publication selectedPublication;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        publishAction = new PublishActionImpl(getActivity());

        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from an update or detail screen shows server-side
        // changes.
        refresh();
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
    protected void setupListView() {
        super.setupListView();
        // A zero divider height removes the list's separator lines between publication rows.
        mListView.setDividerHeight(0);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // The adapter shares mDataList with the base fragment, so removing or changing an entry
        // there changes the rows after notifyDataSetChanged.
        PublishedAdapter adapter = new PublishedAdapter(getActivity(), mDataList);

        adapter.setPublishedAdapterListener(new PublishedAdapter.PublishedAdapterListener() {
            @Override
            public void onPublicationGroupClick(Publication publication) {
                openDetailActivity(publication);
            }

            @Override
            public void onCooperationBtnClick(Publication publication) {
                showCooperationDialog(publication);
            }

            @Override
            public void onUpdateBtnClick(Publication publication) {
                openUpdatePublicationActivity(publication);
            }

            @Override
            public void onDeleteBtnClick(Publication publication) {
                showDeleteDialog(publication);
            }
        });
        return adapter;
    }

    @Override
    protected List<Publication> getData() {
        // Fetches the page numbered by mCurrentPage, which the base fragment manages.
        return publishService.queryApproval(mCurrentPage);
    }

    @Override
    protected List<Publication> getDataFromCache() {
        return publishService.queryApprovalFromCache(mCurrentPage);
    }

    @Override
    protected void onListItemClick(int position) {

    }

    /**
     * The positive button sends the request only when the status is 1 and the negative only when
     * it is 2; for example status 1 with negative sends nothing. Any other status sends nothing
     * from either button.
     */
    protected void showCooperationDialog(final Publication publication) {
        new MerchantDialog.Builder(getActivity())
                .setTitle("提示")
                .setContent("是否对接成功")
                .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (publication.getCooperationStatus() == 1) {
                            sendUpdateCooperationRequest(publication);
                        }
                    }
                })
                .setNegativeBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (publication.getCooperationStatus() == 2) {
                            sendUpdateCooperationRequest(publication);
                        }
                    }
                })
                .create()
                .show();

    }

    /**
     * Only the id is sent; the status returned by the server is copied onto the same object held
     * in mDataList, so the redraw shows the new label and icon.
     */
    protected void sendUpdateCooperationRequest(final Publication publication){
        publishAction.updateCooperationStatus(publication.getId(), new LoginCallBackListener<PublicationResponseHandler>() {
            @Override
            public void onSuccess(PublicationResponseHandler data) {
                publication.setCooperationStatus(data.getParsedItem().getCooperationStatus());
                mAdapter.notifyDataSetChanged();
                makeToast("修改成功");
            }
        });
    }

    /**
     * Only the positive button has a handler; any other way of closing the dialog deletes nothing.
     */
    protected void showDeleteDialog(final Publication publication) {
        new MerchantDialog.Builder(getActivity())
                .setTitle("提示")
                .setContent("确定要删除吗？")
                .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendDeleteProjectRequest(publication);
                    }
                })
                .create()
                .show();

    }

    protected void sendDeleteProjectRequest (final Publication publication) {
        publishAction.deletePublication(publication.getId(), new LoginCallBackListener<SimpleJsonResponseHandler>() {
            @Override
            public void onSuccess(SimpleJsonResponseHandler data) {
                // List.remove(Object) matches by equals; here it finds the row because the adapter
                // passed the same instance it reads from mDataList.
                mDataList.remove(publication);
                mAdapter.notifyDataSetChanged();
                makeToast("删除成功");
            }
        });
    }

    /**
     * Type 1 must be a ProjectPublication and any other type an InvestmentPublication; a mismatch
     * throws ClassCastException at the cast.
     */
    private void openUpdatePublicationActivity(Publication publication) {
        selectedPublication = publication;
        int type = publication.getType();
        if (type == 1) {
            ProjectPublication projectPublication = (ProjectPublication) publication;
            ProjectPublicationUpdateActivity_.intent(this)
                    .publication(projectPublication)
                    .requestCode(requestCode)
                    .startForResult(1);
        } else {
            InvestmentPublication investmentPublication = (InvestmentPublication) publication;
            InvestmentPublicationUpdateActivity_.intent(this)
                    .publication(investmentPublication)
                    .requestCode(requestCode)
                    .startForResult(1);
        }
    }

    /**
     * Stores the posted publication and redraws; it does not insert it into mDataList, so the
     * redraw shows only changes made to objects already in the list.
     */
    @Subscriber(tag = TAG)
    private void updateListItem (Publication publication) {
        selectedPublication = publication;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getEmptyViewHint() {
        return getString(R.string.published_fragment_empty_view_layout_hint);
    }

    @Override
    protected int getEmptyViewImgId() {
        return R.drawable.publication_empty_img;
    }

    /**
     * Type 1 opens project detail with a new Project carrying only name, cover and url; any other
     * type passes the publication itself, cast to InvestmentPublication.
     */
    protected void openDetailActivity(Publication publication) {
        if (publication.getType() == 1) {
            Project project = new Project();
            project.setName(publication.getProjectName());
            project.setCover(publication.getCover());
            project.setUrl(publication.getUrl());
            ProjectDetailActivity_
                    .intent(this)
                    .project(project)
                    .start();
        } else {
            InvestmentPublication investmentPublication = (InvestmentPublication) publication;
            InvestmentDetailActivity_
                    .intent(this)
                    .mPublication(investmentPublication)
                    .start();
        }
    }
}
