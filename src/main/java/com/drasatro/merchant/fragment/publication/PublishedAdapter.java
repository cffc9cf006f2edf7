/*
 * Binds each Publication to a row of the published list and forwards taps on the row and on its
 * cooperation, update and delete controls to one optional listener. initViewHolder looks up the
 * row's views once per inflated row, and fillViewHolder, called for each position, sets the type
 * label and colour, the cooperation label and icon, and fresh click handlers that capture that
 * row's publication.
 */
package com.drasatro.merchant.fragment.publication;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.publication.Publication;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class PublishedAdapter extends ViewHolderArrayAdapter<PublishedAdapter.PublishedHolder, Publication> {

	/**
	 * May stay null; every handler checks it at click time, so a listener set after the rows are
	 * drawn still receives later clicks.
	 */
	private PublishedAdapterListener listener;


	public PublishedAdapter(Context ctx, List<Publication> objects) {
		super(ctx, R.layout.item_publiccation_published, objects);
	}

	@Override
	protected PublishedHolder initViewHolder(View topView) {
		PublishedHolder holder = new PublishedHolder();
		holder.rootView = topView.findViewById(R.id.root_view);
		holder.nameTv = (TextView) topView.findViewById(R.id.name_tv);
		holder.typeImg = (ImageView) topView.findViewById(R.id.type_img);
		holder.typeTv= (TextView) topView.findViewById(R.id.type_tv);
		holder.cooperationTv = (TextView) topView.findViewById(R.id.cooperation_tv);
		holder.updateTv = (TextView) topView.findViewById(R.id.update_tv);
		holder.deleteTv = (TextView) topView.findViewById(R.id.delete_tv);
		return holder;
	}

	@Override
	protected void fillViewHolder(PublishedHolder holder, int position) {
		final Publication publication = getItem(position);
		holder.nameTv.setText(publication.getProjectName());
		// Type 1 gets the first label in blue; every other type value, not only a second code,
		// gets the second label in peach.
		if (publication.getType() == 1) {
			holder.typeTv.setText("招商项目");
			holder.typeTv.setTextColor(getContext().getResources().getColor(R.color.blue));
			holder.typeImg.setBackgroundColor(getContext().getResources().getColor(R.color.blue));
		} else {
			holder.typeTv.setText("投资意向");
			holder.typeTv.setTextColor(getContext().getResources().getColor(R.color.peach));
			holder.typeImg.setBackgroundColor(getContext().getResources().getColor(R.color.peach));
		}
		// Status 1 shows the first label with the "false" icon; any other value shows the second
		// label with the "true" icon. The icon goes on the left, and the zeros mean no top, right
		// or bottom drawable.
		if (publication.getCooperationStatus() == 1) {
			holder.cooperationTv.setText("未对接");
			holder.cooperationTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publication_cooperation_false_img,0,0,0);
		} else {
			holder.cooperationTv.setText("已对接");
			holder.cooperationTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.publication_cooperation_true_img,0,0,0);
		}
		// Handlers are reassigned on every bind because recycled rows keep old views; each handler
		// captures the final publication for this position, not the one the row showed before.
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onPublicationGroupClick(publication);
				}
			}
		});
		holder.cooperationTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onCooperationBtnClick(publication);
				}
			}
		});
		holder.updateTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onUpdateBtnClick(publication);
				}
			}
		});
		holder.deleteTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onDeleteBtnClick(publication);
				}
			}
		});
	}

	/**
	 * Holds the views found once in initViewHolder so fillViewHolder does not search the layout
	 * again on each bind.
	 */
	public class PublishedHolder extends ViewHolder {
		public View rootView;
		public TextView nameTv;
		public ImageView typeImg;
		public TextView typeTv;
		public TextView cooperationTv;
		public TextView updateTv;
		public TextView deleteTv;
	}

	public void setPublishedAdapterListener(PublishedAdapterListener listener) {
		this.listener = listener;
	}

	/**
	 * Each callback receives the publication of the row whose control was tapped.
	 */
	public interface PublishedAdapterListener {
		void onPublicationGroupClick(Publication publication);
		void onCooperationBtnClick(Publication publication);
		void onUpdateBtnClick(Publication publication);
		void onDeleteBtnClick(Publication publication);
	}
}
