/*
 * Shows one Association in the shared detail screen: it sets the title, fills the share title,
 * image and target URL from the Association passed in as an extra, and switches favoriting off by
 * returning no favorite URL, answering false to isFavoritePlatformShow and leaving addFavorite
 * empty.
 */
package com.drasatro.merchant.activity.find.partner;

import com.drasatro.merchant.R;
import com.drasatro.merchant.base.BaseDetailActivity;
import com.drasatro.merchant.entity.Association;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_base_detail)
public class AssociationDetailActivity extends BaseDetailActivity
{
	@Extra
	protected Association mAssociation;

	@Override
	protected void initData ()
	{
		super.initData();
		titleTv.setText(R.string.association_detail_activity_title);
	}

	@Override
	protected void initShareContent ()
	{
		// mAssociation must be supplied as an intent extra, because it is dereferenced here
		// without a null check.
		shareTitle = mAssociation.getName();
		shareContent = " ";
		shareImgUrl = mAssociation.getCover();
		shareImgResId = R.drawable.logo_rect_img;
		shareTargetUrl = mAssociation.getUrl();
	}

	@Override
	protected String getFavoriteUrl ()
	{
		return null;
	}

	@Override
	protected boolean isFavoritePlatformShow ()
	{
		return false;
	}

	@Override
	protected void addFavorite ()
	{

	}
}
