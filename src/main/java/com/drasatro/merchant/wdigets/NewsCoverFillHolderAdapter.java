/*
 * Binds a list of News items to the news_cover_fill_item layout, with one cover image above a
 * title in each row. initViewHolder looks up the two views once per inflated row, and
 * fillViewHolder rebinds them each time the row shows a position.
 */
package com.drasatro.merchant.wdigets;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

public class NewsCoverFillHolderAdapter extends ViewHolderArrayAdapter<NewsCoverFillHolderAdapter.NewsCoverFillHolder,News>{
	
	@Override
	public int getItemViewType(int position) {
		return super.getItemViewType(position);
	}
	
	public NewsCoverFillHolderAdapter(Context context,List<News> data) {
		super(context, R.layout.news_cover_fill_item, data);
	}

	@Override
	protected NewsCoverFillHolder initViewHolder(View view) {
		NewsCoverFillHolder holder=new NewsCoverFillHolder();
		holder.coverImg=(ImageView)view.findViewById(R.id.coverImg);
		holder.titleValue=(TextView)view.findViewById(R.id.titleValue);
		return holder;
	}

	@Override
	protected void fillViewHolder(NewsCoverFillHolder holder, int position) {
		// The scale type is set on both branches because a recycled row may still carry the other
		// branch's setting. Only a null cover gets the placeholder, so an empty string still goes
		// to the image loader.
		if(getItem(position).getCover()==null){
			holder.coverImg.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.coverImg.setImageResource(R.drawable.default_img);
		}else{
			holder.coverImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoaderHelper.loadNewsCoverFillItem(getItem(position).getCover(), holder.coverImg);
		}
		holder.titleValue.setText(getItem(position).getTitle());
	}

	public static class NewsCoverFillHolder extends ViewHolder{
		public ImageView coverImg;
		public TextView titleValue;
	}
}
