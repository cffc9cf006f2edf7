/*
 * Binds each refused Publication to a row showing its name and type and forwards taps on the
 * reason control to an optional listener. initViewHolder looks up the row's views once per
 * inflated row, and fillViewHolder, called for each position, sets the type label and colour and a
 * fresh click handler for that row's publication.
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

public class RefusedAdapter extends ViewHolderArrayAdapter<RefusedAdapter.RefusedHolder, Publication> {
	/**
	 * May stay null; the handler checks it at click time, so taps before a listener is set do
	 * nothing.
	 */
	private RefusedAdapterListener listener;

	public RefusedAdapter(Context ctx, List<Publication> objects) {
		super(ctx, R.layout.item_publiccation_refused, objects);
	}

	@Override
	protected RefusedHolder initViewHolder(View topView) {
		RefusedHolder holder = new RefusedHolder();
		holder.nameTv = (TextView) topView.findViewById(R.id.name_tv);
		holder.typeImg = (ImageView) topView.findViewById(R.id.type_img);
		holder.typeTv = (TextView) topView.findViewById(R.id.type_tv);
		holder.reasonTv = (TextView) topView.findViewById(R.id.reason_tv);
		return holder;
	}

	@Override
	protected void fillViewHolder(RefusedHolder holder, int position) {
		final Publication publication = getItem(position);
		holder.nameTv.setText(publication.getProjectName());
		// Type 1 gets the first label in blue; every other type value gets the second label in
		// peach.
		if (publication.getType() == 1) {
			holder.typeTv.setText("招商项目");
			holder.typeTv.setTextColor(getContext().getResources().getColor(R.color.blue));
			holder.typeImg.setBackgroundColor(getContext().getResources().getColor(R.color.blue));
		} else {
			holder.typeTv.setText("投资意向");
			holder.typeTv.setTextColor(getContext().getResources().getColor(R.color.peach));
			holder.typeImg.setBackgroundColor(getContext().getResources().getColor(R.color.peach));
		}
		// Only the reason control is clickable here; the handler is reset on each bind so recycled
		// rows report the publication now shown.
		holder.reasonTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != listener) {
					listener.onDescBtnClick(publication);
				}
			}
		});
	}

	/**
	 * Holds the views found once in initViewHolder so each bind skips the layout search.
	 */
	public class RefusedHolder extends ViewHolder {
		public TextView nameTv;
		public ImageView typeImg;
		public TextView typeTv;
		public TextView reasonTv;
	}

	public void setRefusedAdapterListener(RefusedAdapterListener listener) {
		this.listener = listener;
	}

	public interface RefusedAdapterListener{
		void onDescBtnClick(Publication publication);
	}
}
