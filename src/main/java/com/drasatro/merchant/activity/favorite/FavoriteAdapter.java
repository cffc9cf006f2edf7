/*
 * Binds news items to list rows in two layouts, with and without a cover image; the base adapter
 * chooses which layout a row uses and which fill method runs. Both methods set the title, the
 * source name and a relative update time. A missing or zero time leaves that text blank.
 */
package com.drasatro.merchant.activity.favorite;

import android.content.Context;

import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.drasatro.merchant.util.MyDateFormat;
import com.drasatro.merchant.wdigets.NewsCoverLeftHoldAdapter;

import java.util.List;

public class FavoriteAdapter extends NewsCoverLeftHoldAdapter {

    public FavoriteAdapter(Context context, List<News> data) {
        super(context, data);
    }

    @Override
    protected void fillViewHolderWithoutCover(NewsCoverLeftHolderWithoutCover holder, int postion) {
        News news = (News) getItem(postion);
        holder.titleValue.setText(news.getTitle());
        holder.fromNameValue.setText(news.getFromName());
        // A null date or one at epoch zero counts as no time, so the row shows empty text instead
        // of a difference measured from 1970.
        if (news.getUpdateTime() == null || news.getUpdateTime().getTime() == 0) {
            holder.updateTimeValue.setText("");
        } else {
            holder.updateTimeValue.setText(MyDateFormat.formatDateToDiffTime(news.getUpdateTime()));
        }

    }


    @Override
    protected void fillViewHolderIncludeCover(NewsCoverLeftHolderIncludeCover holder, int position) {
        News news = (News) getItem(position);
        holder.titleValue.setText(news.getTitle());
        holder.fromNameValue.setText(news.getFromName());
        if (news.getUpdateTime() == null || news.getUpdateTime().getTime() == 0) {
            holder.updateTimeValue.setText("");
        } else {
            holder.updateTimeValue.setText(MyDateFormat.formatDateToDiffTime(news.getUpdateTime()));
        }
        // Only this layout has an image view, so the cover load happens here alone.
        ImageLoaderHelper.loadNewsCoverFillItem(news.getCover(), holder.coverImg);
    }

}
