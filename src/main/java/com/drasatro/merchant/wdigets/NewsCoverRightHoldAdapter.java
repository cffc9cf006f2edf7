/*
 * Binds News items to a cover or no-cover row layout, picked per position by isIncludeCover, each
 * with its own holder type filled by the matching init and fill methods. The cover holder records
 * the title's original minimum and maximum line counts at inflation. The fill step uses them to
 * restore the title after clamping a long one. Cover images go through an ImageLoaderHelper
 * instance that also receives the row's progress bar.
 */
package com.drasatro.merchant.wdigets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.drasatro.merchant.util.MyDateFormat;

import java.util.List;

public class NewsCoverRightHoldAdapter extends HolderBaseAdapter<NewsCoverRightHoldAdapter.NewsCoverRightHoldIncludeCover,NewsCoverRightHoldAdapter.NewsCoverRightHoldWithoutCover,News>{
	protected ImageLoaderHelper imageLoaderHelper=new ImageLoaderHelper();
	public NewsCoverRightHoldAdapter(Context context,List<News> data) {
		super(context, data, R.layout.news_cover_right_item_include_cover, R.layout.news_cover_right_item_without_cover);
	}

	@Override
	protected NewsCoverRightHoldIncludeCover initViewHolderIncludeCover(View view) {
		NewsCoverRightHoldIncludeCover holder=new NewsCoverRightHoldIncludeCover();
		holder.coverImg=(ImageView)view.findViewById(R.id.coverImg);
		holder.progressBar=(ProgressBar)view.findViewById(R.id.progressBar);
		holder.titleValue=(TextView)view.findViewById(R.id.titleValue);
		// Captured once per inflated row, before any bind has changed them;
		// fillViewHolderIncludeCover restores these values.
		holder.titleMinLines=holder.titleValue.getMinLines();
		holder.titleMaxLines=holder.titleValue.getMaxLines();
		holder.fromNameValue=(TextView)view.findViewById(R.id.fromNameValue);
		holder.updateTimeValue=(TextView)view.findViewById(R.id.updateTimeValue);
		return holder;
}

	@Override
	protected NewsCoverRightHoldWithoutCover initViewHolderWithoutCover(View view) {
		NewsCoverRightHoldWithoutCover holder=new NewsCoverRightHoldWithoutCover();
		holder.titleValue=(TextView)view.findViewById(R.id.titleValue);
		holder.fromNameValue=(TextView)view.findViewById(R.id.fromNameValue);
		holder.updateTimeValue=(TextView)view.findViewById(R.id.updateTimeValue);
		return holder;
	}

	@Override
	protected void fillViewHolderIncludeCover(NewsCoverRightHoldIncludeCover holder, int position) {
		News news=(News)getItem(position);
		holder.titleValue.setText(news.getTitle());
		// setLines(2) sets both minimum and maximum to 2, so a recycled row would otherwise stay
		// fixed at two lines. The else branch puts back the captured limits for titles of two
		// lines or fewer. For example, a title laid out on 3 lines is cut to 2, and the next
		// item's 1-line title gets the layout's own limits again.
		if(holder.titleValue.getLineCount()>2){
			holder.titleValue.setLines(2);
		}else{
			holder.titleValue.setMinLines(holder.titleMinLines);
			holder.titleValue.setMaxLines(holder.titleMaxLines);
		}
		holder.fromNameValue.setText(news.getFromName());
		holder.updateTimeValue.setText(MyDateFormat.formatDateToDiffTime(news.getUpdateTime()));
		// The progress bar is handed to the loader together with the image view.
		imageLoaderHelper.loadImage(news.getCover(),holder.coverImg,holder.progressBar);
	}

	@Override
	protected void fillViewHolderWithoutCover(	NewsCoverRightHoldWithoutCover holder, int position) {
		News news=(News)getItem(position);
		holder.titleValue.setText(news.getTitle());
		holder.fromNameValue.setText(news.getFromName());
		holder.updateTimeValue.setText(MyDateFormat.formatDateToDiffTime(news.getUpdateTime()));
	}

	@Override
	protected boolean isIncludeCover(int position) {
		// A null or empty cover selects the layout without image views.
		String cover=((News)getItem(position)).getCover();
		return cover!=null&&!"".equals(cover);
	}


	public static class NewsCoverRightHoldWithoutCover extends ViewHolderWithoutCover{
		public TextView titleValue;
		public TextView fromNameValue;
		public TextView updateTimeValue;
	}
	public static class NewsCoverRightHoldIncludeCover extends ViewHolderIncludeCover{
		public ImageView coverImg;
		public ProgressBar progressBar;
		public TextView titleValue;
		public int titleMinLines;
		public int titleMaxLines;
		public TextView fromNameValue;
		public TextView updateTimeValue;
	}
}
