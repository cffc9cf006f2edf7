/*
 * Row adapter for publications awaiting verification; it keeps all PublishedAdapter behaviour but
 * inflates the verifying item layout for each row.
 */
package com.drasatro.merchant.fragment.publication;

import android.content.Context;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.publication.Publication;

import java.util.List;

public class VerifyingAdapter extends PublishedAdapter {

	public VerifyingAdapter(Context context,
			List<Publication> publicationList) {
		super(context, publicationList);
		viewRes = R.layout.item_publiccation_verifying;
	}

}
