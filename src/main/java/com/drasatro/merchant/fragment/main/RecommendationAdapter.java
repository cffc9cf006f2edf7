/*
 * Renders a mixed list of recommended items, choosing one of eight row layouts for each item from
 * its numeric type code and, for type 1, from how many cover URLs it has. getItemViewType does
 * that mapping, and getView dispatches on the result to one builder method per layout. Each
 * builder follows the same recycling pattern. On first use it inflates the row and caches its
 * child views in a holder stored as the row's tag; otherwise it takes the holder from the recycled
 * row. It then rebinds title, covers, source and time for the current position. Covers load
 * through ImageLoaderHelper, and types 2 to 5 also get a per-type color on the type label and
 * source text.
 */
package com.drasatro.merchant.fragment.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.entity.BaseInfo;
import com.drasatro.merchant.util.ImageLoaderHelper;

import java.util.List;

public class RecommendationAdapter extends BaseAdapter {
    /**
     * These ids are the values getItemViewType returns, not the items' own type codes, and the
     * list keeps a separate recycle pool for each one. They must stay between 0 and
     * VIEW_TYPE_COUNT - 1.
     */
    private static final int VIEW_TYPE_NEWS_WITHOUT_COVER = 0;
    private static final int VIEW_TYPE_NEWS_WITH_SINGLE_COVER = 1;
    private static final int VIEW_TYPE_NEWS_WITH_COVERS = 2;
    private static final int VIEW_TYPE_PROJECT = 3;
    private static final int VIEW_TYPE_CONFERENCE = 4;
    private static final int VIEW_TYPE_FEED = 5;
    private static final int VIEW_TYPE_PARK = 6;
    private static final int VIEW_TYPE_INVESTMENT = 7;

    private Context context;
    /**
     * Built once in the constructor from the given context and reused for every row this adapter
     * inflates.
     */
    protected LayoutInflater inflater;
    /**
     * Held by reference, not copied, so getCount and getItem always read the caller's current list
     * and its current size.
     */
    private List<BaseInfo> data;

    /**
     * One layout resource per view type. parkRes names the same layout as projectRes, so park rows
     * and project rows share their child ids and structure.
     */
    private int newsWithoutCoverRes = R.layout.item_recommended_news_without_cover;
    private int newsWithSingleCoverRes = R.layout.item_recommended_news_with_single_cover;
    private int newsWithCoversRes = R.layout.item_recommended_news_with_covers;
    private int conferenceRes = R.layout.item_recommended_conference;
    private int projectRes = R.layout.item_recommended_project;
    private int parkRes = R.layout.item_recommended_project;
    private int feedRes = R.layout.item_recommended_feed;
    private int investmentRes = R.layout.item_recommended_investment;

    /**
     * Must equal the number of view type ids above, because getViewTypeCount reports it and every
     * id returned by getItemViewType has to be below it.
     */
    private int VIEW_TYPE_COUNT = 8;

    public RecommendationAdapter(Context context, List<BaseInfo> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BaseInfo getItem(int position) {
        return data.get(position);
    }

    /**
     * The id is just the position, so an item's id changes whenever items before it are inserted
     * or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps type code 1 (news) to one of three layouts by cover count. Codes 2 to 6 map to project,
     * conference, feed, park and investment. Any other code keeps the initial 0, which is the
     * news-without-cover layout. For example, a type 1 item with covers [a, b, c] has size 3 and
     * gets VIEW_TYPE_NEWS_WITH_COVERS, while a type 5 item gets VIEW_TYPE_PARK whatever its
     * covers.
     */
    @Override
    public int getItemViewType(int position) {
        BaseInfo baseInfo = getItem(position);
        List<String> coverList = baseInfo.getCoverList();
        int viewType = 0;
        switch (baseInfo.getType()) {
            case 1:
                // A null list and an empty list both count as no cover, so this layout never reads
                // from the cover list.
                if (coverList == null || coverList.size() == 0) {
                    viewType = VIEW_TYPE_NEWS_WITHOUT_COVER;
                    break;
                }
                if (coverList != null && coverList.size() == 1) {
                    viewType = VIEW_TYPE_NEWS_WITH_SINGLE_COVER;
                    break;
                }
                if (coverList != null && coverList.size() > 1) {
                    viewType = VIEW_TYPE_NEWS_WITH_COVERS;
                    break;
                }
            case 2:
                viewType = VIEW_TYPE_PROJECT;
                break;
            case 3:
                viewType = VIEW_TYPE_CONFERENCE;
                break;
            case 4:
                viewType = VIEW_TYPE_FEED;
                break;
            case 5:
                viewType = VIEW_TYPE_PARK;
                break;
            case 6:
                viewType = VIEW_TYPE_INVESTMENT;
                break;
            default:
                break;
        }

        return viewType;
    }

    /**
     * ListView sizes its recycle pools from this value, so it has to cover every id
     * getItemViewType can return.
     */
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * ListView only hands back a convertView created for the same view type, so each builder can
     * cast the recycled row's tag to its own holder class.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_NEWS_WITHOUT_COVER:
                view = getNewsWithoutCoverView(position, convertView, parent);
                break;

            case VIEW_TYPE_NEWS_WITH_SINGLE_COVER:
                view = getNewsWithSingleCoverView(position, convertView, parent);
                break;

            case VIEW_TYPE_NEWS_WITH_COVERS:
                view = getNewsWithCoversView(position, convertView, parent);
                break;

            case VIEW_TYPE_PROJECT:
                view = getProjectView(position, convertView, parent);
                break;

            case VIEW_TYPE_CONFERENCE:
                view = getConferenceView(position, convertView, parent);
                break;

            case VIEW_TYPE_FEED:
                view = getFeedView(position, convertView, parent);
                break;

            case VIEW_TYPE_PARK:
                view = getParkView(position, convertView, parent);
                break;

            case VIEW_TYPE_INVESTMENT:
                view = getInvestmentView(position, convertView, parent);
                break;

            default:
                break;
        }

        return view;
    }

    /**
     * The holder created on the first line is kept only when a new row is inflated. For a recycled
     * row it is replaced by the holder already stored in that row's tag.
     */
    protected View getNewsWithoutCoverView(int position, View convertView, ViewGroup parent) {
        NewsWithoutCoverHolder holder = new NewsWithoutCoverHolder();
        BaseInfo baseInfo = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(newsWithoutCoverRes, parent, false);

            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.tagTv = (TextView) convertView.findViewById(R.id.tag_tv);

            convertView.setTag(holder);
        } else {
            holder = (NewsWithoutCoverHolder) convertView.getTag();
        }
        // Records which position the row now shows, since a recycled holder still carries the
        // position of the row it last displayed.
        holder.setPosition(position);

        holder.titleTv.setText(baseInfo.getTitle());
        holder.sourceTv.setText(baseInfo.getSource());
        holder.timeTv.setText(baseInfo.getTime());
        // A tag value of 0 hides the label and removes its space (GONE). Any other value shows it.
        // Both branches are set on every bind so a recycled row does not keep the previous item's
        // state.
        holder.tagTv.setVisibility(baseInfo.getTag() == 0 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    protected View getNewsWithSingleCoverView(int position, View convertView, ViewGroup parent) {
        NewsWithSingleCoverHolder holder = new NewsWithSingleCoverHolder();
        BaseInfo baseInfo = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(newsWithSingleCoverRes, parent, false);

            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coverImg = (ImageView) convertView.findViewById(R.id.cover_img);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.tagTv = (TextView) convertView.findViewById(R.id.tag_tv);

            convertView.setTag(holder);
        } else {
            holder = (NewsWithSingleCoverHolder) convertView.getTag();
        }
        holder.setPosition(position);

        holder.titleTv.setText(baseInfo.getTitle());
        // Index 0 exists here because getItemViewType picks this layout only when the cover list
        // has exactly one entry.
        ImageLoaderHelper.loadMiniCover(baseInfo.getCoverList().get(0), holder.coverImg);
        holder.sourceTv.setText(baseInfo.getSource());
        holder.timeTv.setText(baseInfo.getTime());
        holder.tagTv.setVisibility(baseInfo.getTag() == 0 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    protected View getNewsWithCoversView(int position, View convertView, ViewGroup parent) {
        NewsWithCoversHolder holder = new NewsWithCoversHolder();
        BaseInfo baseInfo = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(newsWithCoversRes, parent, false);

            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            // cover_ll must contain only ImageView children, one slot per cover, because the
            // binding loop below casts each child to ImageView.
            holder.coverLl = (LinearLayout) convertView.findViewById(R.id.cover_ll);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            holder.tagTv = (TextView) convertView.findViewById(R.id.tag_tv);

            convertView.setTag(holder);
        } else {
            holder = (NewsWithCoversHolder) convertView.getTag();
        }
        holder.setPosition(position);

        holder.titleTv.setText(baseInfo.getTitle());
        List<String> coverList = baseInfo.getCoverList();
        // Binds covers to slots in order. With three slots and two covers, slots 0 and 1 are shown
        // and loaded, and slot 2 turns INVISIBLE so it keeps its width and the row layout does not
        // shift. Covers beyond the slot count are not shown. This layout is only chosen for more
        // than one cover, so the list is non-null here.
        for (int i = 0; i < holder.coverLl.getChildCount(); i++) {
            View coverView = holder.coverLl.getChildAt(i);
            if (i < coverList.size()) {
                // Visibility is set in both branches on every bind because a recycled row may
                // still carry the visibility of its previous item.
                coverView.setVisibility(View.VISIBLE);
                ImageLoaderHelper.loadMiniCover(coverList.get(i), (ImageView) coverView);
            } else {
                coverView.setVisibility(View.INVISIBLE);
            }
        }
        holder.sourceTv.setText(baseInfo.getSource());
        holder.timeTv.setText(baseInfo.getTime());
        holder.tagTv.setVisibility(baseInfo.getTag() == 0 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    /**
     * Reads cover 0 without a check, so a project item needs at least one cover URL. The item's
     * type code drives both the label background and the source text color.
     */
    protected View getProjectView(int position, View convertView, ViewGroup parent) {
        ProjectHolder holder = new ProjectHolder();
        BaseInfo baseInfo = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(projectRes, parent, false);

            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coverImg = (ImageView) convertView.findViewById(R.id.cover_img);
            holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);

            convertView.setTag(holder);
        } else {
            holder = (ProjectHolder) convertView.getTag();
        }
        holder.setPosition(position);

        holder.titleTv.setText(baseInfo.getTitle());
        // Uses the mini cover loader, as the news and feed rows do. The conference and investment
        // rows use loadCover instead.
        ImageLoaderHelper.loadMiniCover(baseInfo.getCoverList().get(0), holder.coverImg);
        setTypeTvBg(holder.typeTv, baseInfo.getType());
        setSourceTvColor(holder.sourceTv, baseInfo.getType());
        holder.sourceTv.setText(baseInfo.getSource());
        holder.timeTv.setText(baseInfo.getTime());

        return convertView;
    }

    /**
     * Inflates parkRes, the same layout as project rows, and binds it the same way. Both rows
     * therefore need the same child ids, and park items also need at least one cover.
     */
    protected View getParkView(int position, View convertView, ViewGroup parent) {
        ParkHolder holder = new ParkHolder();
        BaseInfo baseInfo = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(parkRes, parent, false);

            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coverImg = (ImageView) convertView.findViewById(R.id.cover_img);
            holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);

            convertView.setTag(holder);
        } else {
            holder = (ParkHolder) convertView.getTag();
        }
        holder.setPosition(position);

        holder.titleTv.setText(baseInfo.getTitle());
        ImageLoaderHelper.loadMiniCover(baseInfo.getCoverList().get(0), holder.coverImg);
        setTypeTvBg(holder.typeTv, baseInfo.getType());
        setSourceTvColor(holder.sourceTv, baseInfo.getType());
        holder.sourceTv.setText(baseInfo.getSource());
        holder.timeTv.setText(baseInfo.getTime());

        return convertView;
    }

    /**
     * Same structure as the project row, but the image goes through loadCover rather than
     * loadMiniCover. Cover 0 is again read without a check.
     */
    protected View getConferenceView(int position, View convertView, ViewGroup parent) {
        ConferenceHolder holder = new ConferenceHolder();
        BaseInfo baseInfo = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(conferenceRes, parent, false);

            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coverImg = (ImageView) convertView.findViewById(R.id.cover_img);
            holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);

            convertView.setTag(holder);
        } else {
            holder = (ConferenceHolder) convertView.getTag();
        }
        holder.setPosition(position);

        holder.titleTv.setText(baseInfo.getTitle());
        ImageLoaderHelper.loadCover(baseInfo.getCoverList().get(0), holder.coverImg);
        setTypeTvBg(holder.typeTv, baseInfo.getType());
        setSourceTvColor(holder.sourceTv, baseInfo.getType());
        holder.sourceTv.setText(baseInfo.getSource());
        holder.timeTv.setText(baseInfo.getTime());

        return convertView;
    }

    /**
     * Works like the multi-cover news row, except that a feed item's cover list must be non-null
     * because its size is read without a check. The row also gets the per-type label and source
     * colors, which the news rows do not.
     */
    protected View getFeedView(int position, View convertView, ViewGroup parent) {
        FeedHolder holder = new FeedHolder();
        BaseInfo baseInfo = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(feedRes, parent, false);

            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coverLl = (LinearLayout) convertView.findViewById(R.id.cover_ll);
            holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);

            convertView.setTag(holder);
        } else {
            holder = (FeedHolder) convertView.getTag();
        }
        holder.setPosition(position);

        holder.titleTv.setText(baseInfo.getTitle());
        List<String> coverList = baseInfo.getCoverList();
        for (int i = 0; i < holder.coverLl.getChildCount(); i++) {
            View coverView = holder.coverLl.getChildAt(i);
            // With an empty cover list every slot turns INVISIBLE, and the row keeps its height.
            if (i < coverList.size()) {
                coverView.setVisibility(View.VISIBLE);
                ImageLoaderHelper.loadMiniCover(coverList.get(i), (ImageView) coverView);
            } else {
                coverView.setVisibility(View.INVISIBLE);
            }
        }
        setTypeTvBg(holder.typeTv, baseInfo.getType());
        setSourceTvColor(holder.sourceTv, baseInfo.getType());
        holder.sourceTv.setText(baseInfo.getSource());
        holder.timeTv.setText(baseInfo.getTime());

        return convertView;
    }

    /**
     * Looks up typeTv but binds only title, cover, source and time, so the type label shows
     * whatever the layout defines. At least one cover is required because index 0 is read
     * unchecked.
     */
    protected View getInvestmentView(int position, View convertView, ViewGroup parent) {
        InvestmentHolder holder = new InvestmentHolder();
        BaseInfo baseInfo = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(investmentRes, parent, false);

            holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.coverImg = (ImageView) convertView.findViewById(R.id.cover_img);
            holder.typeTv = (TextView) convertView.findViewById(R.id.type_tv);
            holder.sourceTv = (TextView) convertView.findViewById(R.id.source_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);

            convertView.setTag(holder);
        } else {
            holder = (InvestmentHolder) convertView.getTag();
        }
        holder.setPosition(position);

        holder.titleTv.setText(baseInfo.getTitle());
        ImageLoaderHelper.loadCover(baseInfo.getCoverList().get(0), holder.coverImg);
        holder.sourceTv.setText(baseInfo.getSource());
        holder.timeTv.setText(baseInfo.getTime());

        return convertView;
    }

    /**
     * Base for every row holder. It carries the position the row was last bound to, which each
     * builder method sets on every bind.
     */
    public static class ViewHolder {
        private int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /** 类型：NEWS */
    public class NewsWithoutCoverHolder extends ViewHolder {
        /**
         * Each holder field caches the child found by id when the row is first inflated, so
         * rebinding a recycled row needs no further view lookups.
         */
        public TextView titleTv;
        public TextView sourceTv;
        public TextView timeTv;
        public TextView tagTv;
    }

    /** 类型：NEWS */
    public class NewsWithSingleCoverHolder extends ViewHolder {
        public TextView titleTv;
        public ImageView coverImg;
        public TextView sourceTv;
        public TextView timeTv;
        public TextView tagTv;
    }

    /** 类型：NEWS */
    public class NewsWithCoversHolder extends ViewHolder {
        public TextView titleTv;
        /**
         * Container of the cover image slots; its child count caps how many covers a row can
         * display.
         */
        public LinearLayout coverLl;
        public TextView sourceTv;
        public TextView timeTv;
        public TextView tagTv;
    }

    /** 类型：PROJECT */
    public class ProjectHolder extends ViewHolder {
        public TextView titleTv;
        public ImageView coverImg;
        public TextView typeTv;
        public TextView sourceTv;
        public TextView timeTv;
    }

    /** 类型：PARK */
    public class ParkHolder extends ViewHolder {
        public TextView titleTv;
        public ImageView coverImg;
        public TextView typeTv;
        public TextView sourceTv;
        public TextView timeTv;
    }

    /** 类型：CONFERENCE */
    public class ConferenceHolder extends ViewHolder {
        public TextView titleTv;
        public ImageView coverImg;
        public TextView typeTv;
        public TextView sourceTv;
        public TextView timeTv;
    }

    /** 类型：FEED */
    public class FeedHolder extends ViewHolder {
        public TextView titleTv;
        /**
         * Same slot container as in the multi-cover news holder, bound by the same
         * visible-or-invisible loop.
         */
        public LinearLayout coverLl;
        public TextView typeTv;
        public TextView sourceTv;
        public TextView timeTv;
    }

    /** 类型：INVESTMENT */
    public class InvestmentHolder extends ViewHolder {
        public TextView titleTv;
        public ImageView coverImg;
        public TextView typeTv;
        public TextView sourceTv;
        public TextView timeTv;
    }

    /**
     * Sets a fixed ARGB background for type codes 2 to 5. Any other code leaves the label's
     * current background as it is.
     */
    private void setTypeTvBg(TextView view, int type) {
        switch (type) {
            case 2:
                view.setBackgroundColor(0xFF47618D);
                break;
            case 3:
                view.setBackgroundColor(0xFFFDB8AE);
                break;
            case 4:
                view.setBackgroundColor(0xFFF6A1BB);
                break;
            case 5:
                view.setBackgroundColor(0xFF7FC465);
                break;
        }
    }

    /**
     * Uses the same code-to-color table as setTypeTvBg, so a row's source text matches its type
     * label. Adding a type means adding a case to both switches.
     */
    private void setSourceTvColor(TextView view, int type) {
        switch (type) {
            case 2:
                view.setTextColor(0xFF47618D);
                break;
            case 3:
                view.setTextColor(0xFFFDB8AE);
                break;
            case 4:
                view.setTextColor(0xFFF6A1BB);
                break;
            case 5:
                view.setTextColor(0xFF7FC465);
                break;
        }
    }
}
