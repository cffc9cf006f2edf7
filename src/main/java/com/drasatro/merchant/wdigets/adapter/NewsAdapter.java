/*
 * Binds news items to rows of the item_news layout through a view holder. initViewHolder looks up
 * the three views of a row, and fillViewHolder writes the item at the given position into them.
 */
package com.drasatro.merchant.wdigets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.news.News;
import com.drasatro.merchant.util.ImageLoaderHelper;
import com.selvovex.android.widgets.ViewHolderArrayAdapter;

import java.util.List;

/**
 * News rows: title and source, with the cover when the news has one.
 */
public class NewsAdapter extends ViewHolderArrayAdapter<NewsAdapter.NewsViewHolder, News> {

    public NewsAdapter(Context context, List<News> newsList) {
        super(context, R.layout.item_news, newsList);
    }

    @Override
    protected NewsViewHolder initViewHolder(View itemView) {
        NewsViewHolder holder = new NewsViewHolder();
        holder.coverImg = (ImageView) itemView.findViewById(R.id.cover_img);
        holder.titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        holder.sourceTv = (TextView) itemView.findViewById(R.id.source_tv);
        return holder;
    }

    @Override
    protected void fillViewHolder(NewsViewHolder holder, int position) {
        News news = getItem(position);
        holder.titleTv.setText(news.getTitle());
        holder.sourceTv.setText(news.getSource());
        if (TextUtils.isEmpty(news.getCover())) {
            // Without a cover the image is removed from the layout (GONE), and the text takes its
            // space.
            holder.coverImg.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches, so a holder filled again after a news item
            // without a cover shows its image once more.
            holder.coverImg.setVisibility(View.VISIBLE);
            ImageLoaderHelper.loadMiniCover(news.getCover(), holder.coverImg);
        }
    }

    /**
     * Holds the looked-up views of one row, so filling needs no new findViewById calls.
     */
    public class NewsViewHolder extends ViewHolder {
        public ImageView coverImg;
        public TextView titleTv;
        public TextView sourceTv;
    }
}
