/*
 * Binds News items to one of two row layouts, with or without a cover image, chosen per position
 * by whether isIncludeCover finds a non-empty cover string. Each layout has its own holder type,
 * built once by its init method and refilled by its fill method on every bind. Both fill paths
 * color the title by read state. They ask the shared DatabaseManager only the first time a News is
 * bound and cache the answer on the News object. They then show the source name and a relative
 * update time.
 */
package com.drasatro.merchant.wdigets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.dataBase.DatabaseManager;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.drasatro.merchant.util.MyDateFormat;

import java.util.List;

public  class NewsCoverLeftHoldAdapter extends HolderBaseAdapter<NewsCoverLeftHoldAdapter.NewsCoverLeftHolderIncludeCover, NewsCoverLeftHoldAdapter.NewsCoverLeftHolderWithoutCover, News> {
	protected ImageLoaderHelper imageLoaderHelper=new ImageLoaderHelper();
	/**
	 * Obtained from the context in the constructor; both fill methods query it for read state.
	 */
	protected DatabaseManager dbManager;
	public NewsCoverLeftHoldAdapter(Context context,List<News> data) {
		super(context, data, R.layout.news_cover_left_item_inculde_cover, R.layout.news_cover_left_item_without_cover);
		dbManager=DatabaseManager.getInstance(context);
	}

	@Override
	protected NewsCoverLeftHolderIncludeCover initViewHolderIncludeCover(View view) {
		NewsCoverLeftHolderIncludeCover holder=new NewsCoverLeftHolderIncludeCover();
		holder.titleValue=(TextView)view.findViewById(R.id.titleValue);
		holder.fromNameValue=(TextView)view.findViewById(R.id.fromNameValue);
		holder.updateTimeValue=(TextView)view.findViewById(R.id.updateTimeValue);
		holder.coverImg=(ImageView)view.findViewById(R.id.coverImg);
		return holder;
	}

	@Override
	protected NewsCoverLeftHolderWithoutCover initViewHolderWithoutCover(
			View lview) {
		NewsCoverLeftHolderWithoutCover holder=new NewsCoverLeftHolderWithoutCover();
		holder.titleValue=(TextView)lview.findViewById(R.id.titleValue);
		holder.fromNameValue=(TextView)lview.findViewById(R.id.fromNameValue);
		holder.updateTimeValue=(TextView)lview.findViewById(R.id.updateTimeValue);
		return holder;
	}

	@Override
	protected void fillViewHolderIncludeCover(NewsCoverLeftHolderIncludeCover holder, int position) {
		News news=(News)getItem(position);
		holder.titleValue.setText(news.getTitle());
		// A News with no id skips this block and keeps whatever title color the recycled view last
		// had. On the first bind getIsRead is null, so the database is asked and the result is
		// stored on the News; the id must parse as an int for that call. Later binds reuse the
		// stored flag without a query. Read titles use light gray 0xffbebebe, unread titles dark
		// gray 0xff404040.
		if(news.getId()!=null){
			if(news.getIsRead()==null){
				if(dbManager.isNewsRead(Integer.parseInt(news.getId()))){
					news.setIsRead(true);
					holder.titleValue.setTextColor(0xffbebebe);
				}else{
					news.setIsRead(false);
					holder.titleValue.setTextColor(0xff404040);
				}
			}else{
				if(news.getIsRead()){
					holder.titleValue.setTextColor(0xffbebebe);
				}else if(!news.getIsRead()){
					holder.titleValue.setTextColor(0xff404040);
				}
			}
		}
		
		holder.fromNameValue.setText(news.getFromName());
		// A null time, or one at the epoch (getTime() of 0), clears the text instead of formatting
		// it, so a recycled row never keeps the previous item's time.
		if(news.getUpdateTime()!=null&&news.getUpdateTime().getTime()!=0)
			holder.updateTimeValue.setText(MyDateFormat.formatDateToDiffTime(news.getUpdateTime()));
		else
			holder.updateTimeValue.setText("");
		imageLoaderHelper.loadNewsCoverFillItem(news.getCover(),holder.coverImg);
	}

	@Override
	protected void fillViewHolderWithoutCover(
			NewsCoverLeftHolderWithoutCover holder, int position) {
		News news=(News)getItem(position);
		holder.titleValue.setText(news.getTitle());
		// Same read-state logic as the cover path; keep both in step when changing colors or
		// caching.
		if(news.getId()!=null){
			if(news.getIsRead()==null){
				if(dbManager.isNewsRead(Integer.parseInt(news.getId()))){
					news.setIsRead(true);
					holder.titleValue.setTextColor(0xffbebebe);
				}else{
					news.setIsRead(false);
					holder.titleValue.setTextColor(0xff404040);
				}
			}else{
				if(news.getIsRead()){
					holder.titleValue.setTextColor(0xffbebebe);
				}else if(!news.getIsRead()){
					holder.titleValue.setTextColor(0xff404040);
				}
			}
		}
		holder.fromNameValue.setText(news.getFromName());
		if(news.getUpdateTime()!=null&&news.getUpdateTime().getTime()!=0)
			holder.updateTimeValue.setText(MyDateFormat.formatDateToDiffTime(news.getUpdateTime()));
		else
			holder.updateTimeValue.setText("");
	}

	@Override
	protected boolean isIncludeCover(int position) {
		// Null and empty string both count as no cover, so such items get the layout without an
		// image view.
		String cover=((News)getItem(position)).getCover();
		return cover!=null&&!"".equals(cover);
	}


	public static class NewsCoverLeftHolderIncludeCover extends ViewHolderIncludeCover{
		public TextView titleValue;
		public TextView fromNameValue;
		public TextView updateTimeValue;
		public ImageView coverImg;
	}
	public static class NewsCoverLeftHolderWithoutCover extends ViewHolderWithoutCover{
		public TextView titleValue;
		public TextView fromNameValue;
		public TextView updateTimeValue;
	}
}
