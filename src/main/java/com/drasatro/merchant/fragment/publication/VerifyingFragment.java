/*
 * Shows a swipe-to-refresh list of publications under verification. The list is reloaded on every
 * resume from publishService's queryVerifying for the current page, or from its cache variant. The
 * adapter's listener sends update clicks to a project or investment editing activity, chosen by
 * publication type, and sends delete clicks to a confirmation dialog. Confirming runs a background
 * delete through publishAction, whose success callback removes the item from mDataList and
 * redraws. Publications posted on the event bus under TAG are stored in selectedPublication and
 * trigger a redraw.
 */
package com.drasatro.merchant.fragment.publication;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.drasatro.merchant.R;
import com.drasatro.merchant.action.base.LoginCallBackListener;
import com.drasatro.merchant.action.publish.PublishActionImpl;
import com.drasatro.merchant.activity.publish.invest.InvestmentPublicationUpdateActivity_;
import com.drasatro.merchant.activity.publish.project.ProjectPublicationUpdateActivity_;
import com.drasatro.merchant.base.BaseSwipeRefreshFragment;
import com.drasatro.merchant.entity.publication.InvestmentPublication;
import com.drasatro.merchant.entity.publication.ProjectPublication;
import com.drasatro.merchant.entity.publication.Publication;
import com.drasatro.merchant.service.SimpleJsonResponseHandler;
import com.drasatro.merchant.service.publish.PublishServiceImpl;
import com.drasatro.merchant.wdigets.dialog.MerchantDialog;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.simple.eventbus.Subscriber;

@EFragment
public class VerifyingFragment extends BaseSwipeRefreshFragment<Publication> {

	/**
	 * Event bus tag that updateListItem subscribes to; a sender must post with this exact string
	 * to reach this fragment.
	 */
	public final static String TAG = "VerifyingFragment";

	/**
	 * Handed to the investment update activity as its requestCode extra; the project branch passes
	 * the literal 1002, which has the same value.
	 */
	public final static int requestCode = 1002;

	private PublishServiceImpl publishService;

	private Publication selectedPublication;

	private PublishActionImpl publishAction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once per fragment instance; sendDeleteProjectRequest uses it, so it must exist
		// before any delete is confirmed.
		publishAction = new PublishActionImpl(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches the list again each time the fragment returns to the foreground, including after
		// an update activity started from here closes.
		refresh();
	}

	@Override
	protected void initService() {
		// getData and getDataFromCache both read through this service, so it must exist before
		// either runs.
		publishService = new PublishServiceImpl(getActivity());
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.base_swiperefresh;
	}

	@Override
	protected BaseAdapter getAdapter() {
		VerifyingAdapter adapter = new VerifyingAdapter(getActivity(),
				mDataList);
		// Only update and delete clicks act in this list; the group and cooperation callbacks are
		// left empty.
		adapter.setPublishedAdapterListener(new PublishedAdapter.PublishedAdapterListener() {

			@Override
			public void onUpdateBtnClick(Publication publication) {
				openUpdatePublicationActivity(publication);
			}

			@Override
			public void onPublicationGroupClick(Publication publication) {
			}

			@Override
			public void onDeleteBtnClick(Publication publication) {
				showDeleteDialog(publication);
			}

			@Override
			public void onCooperationBtnClick(Publication publication) {
			}

		});
		return adapter;
	}

	@Override
	protected List<Publication> getData() {
		// mCurrentPage is the base class's page counter, so each call asks for just one page of
		// verifying publications.
		List<Publication> list = publishService.queryVerifying(mCurrentPage);
		return list;
	}

	@Override
	protected List<Publication> getDataFromCache() {
		// Uses the same page index as getData, but calls the cache variant of the verifying query.
		List<Publication> list = publishService
				.queryVerifyingFromCache(mCurrentPage);
		return list;
	}

	@Override
	protected void onListItemClick(int position) {

	}

	@Override
	protected void setupListView() {
		super.setupListView();
		// Zero divider height removes the separators between rows.
		mListView.setDividerHeight(0);
	}

	protected void showDeleteDialog(final Publication publication) {
		// Only a positive-button listener is set, so closing the dialog any other way deletes
		// nothing.
		MerchantDialog dialog = new MerchantDialog.Builder(getActivity())
				.setTitle("提示")
				.setContent("确定要删除吗？")
				.setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendDeleteProjectRequest(publication);
					}
				}).create();
		dialog.show();
	}

	@Background
	protected void sendDeleteProjectRequest(final Publication publication) {
		publishAction.deletePublication(publication.getId(),
				new LoginCallBackListener<SimpleJsonResponseHandler>() {
					@Override
					public void onSuccess(SimpleJsonResponseHandler obj) {
						// Removes the publication from the shared list by equals, then notifies
						// the adapter so its row disappears before the success toast.
						mDataList.remove(publication);
						mAdapter.notifyDataSetChanged();
						makeToast("删除成功");
					}
				});
	}

	private void openUpdatePublicationActivity(Publication publication) {
		// Kept before launching, so the fragment holds a reference to the publication being
		// edited.
		selectedPublication = publication;
		int type = publication.getType();
		// type 1 is a project publication, anything else an investment one
		if (type == 1) {
			// The cast assumes a type 1 object is a ProjectPublication instance; if it is not, a
			// ClassCastException is thrown.
			ProjectPublication projectPublication = (ProjectPublication) publication;
			// startForResult(1) uses 1 as the Android request code, while requestCode(1002) is a
			// separate value passed to the activity.
			ProjectPublicationUpdateActivity_.intent(this)
					.publication(projectPublication)
					.requestCode(1002)
					.startForResult(1);
		} else {
			InvestmentPublication investmentPublication = (InvestmentPublication) publication;
			InvestmentPublicationUpdateActivity_.intent(this)
					.publication(investmentPublication).requestCode(requestCode)
					.startForResult(1);
		}
	}

	@Subscriber(tag = TAG)
	private void updateListItem(Publication publication) {
		selectedPublication = publication;
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected String getEmptyViewHint() {
		// Hint text shown by the base class's empty view when no verifying publications are
		// loaded.
		return getString(R.string.verifying_fragment_empty_view_layout_hint);
	}

	@Override
	protected int getEmptyViewImgId() {
		return R.drawable.publication_empty_img;
	}

}
