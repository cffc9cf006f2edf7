/*
 * Lists stored news items for one category string, `type`, loading them off the main thread
 * through FavoriteServiceImpl and showing a hint view when nothing comes back. Tapping a row opens
 * a detail screen chosen by `type`. When any launched screen returns, the list is cleared and
 * queried again. `type` survives recreation through the saved-state bundle. userId comes from the
 * arguments the hosting activity sets.
 */
package com.drasatro.merchant.activity.favorite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drasatro.merchant.R;
import com.drasatro.merchant.activity.news.conference.ConferenceDetailActivity_;
import com.drasatro.merchant.activity.news.economy.EconomyDetailActivity_;
import com.drasatro.merchant.activity.news.investment.InvestmentDetailActivity_;
import com.drasatro.merchant.activity.news.investor.InvestorDetailActivity_;
import com.drasatro.merchant.activity.news.local.LocalNewsDetailActivity_;
import com.drasatro.merchant.activity.news.park.OtherParkNewsDetailActivity_;
import com.drasatro.merchant.activity.news.park.ParkNewsDetailActivity_;
import com.drasatro.merchant.activity.news.policy.PolicyDetailActivity_;
import com.drasatro.merchant.activity.news.project.ProjectDetailActivity_;
import com.drasatro.merchant.activity.news.situation.SituationDetailActivity_;
import com.drasatro.merchant.activity.news.thesis.ThesisDetailActivity_;
import com.drasatro.merchant.activity.news.travel.TravelDetailActivity_;
import com.drasatro.merchant.entity.News;
import com.drasatro.merchant.service.favorite.FavoriteService;
import com.drasatro.merchant.service.favorite.FavoriteServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint check is suppressed because of the constructor that takes `type`. The system recreates
 * fragments through the no-argument constructor, which leaves `type` null until onCreate restores
 * it.
 */
@SuppressLint("ValidFragment")
public class FavoriteFragment extends Fragment {
    protected FavoriteService service;
    protected LinearLayout hintGroup;
    protected ListView listView;
    protected FavoriteAdapter adapter;
    protected List<News> newsList;
    protected String userId;
    protected String type;
    /**
     * Created in onCreateView and used by QueryTask on its worker thread.
     */
    protected FavoriteServiceImpl favoriteService;


    public FavoriteFragment() {
    }

    /**
     * Sets `type` on first creation; later recreations depend on onSaveInstanceState and onCreate
     * instead.
     */
    public  FavoriteFragment(String type){
        this.type = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores `type` when the fragment is rebuilt through the no-argument constructor.
        if (savedInstanceState != null && savedInstanceState.containsKey("favoriteType")) {
            type = savedInstanceState.getString("favoriteType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same key.
        outState.putString("favoriteType", type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        // Arguments must be set before the view is created, or getArguments() returns null here.
        userId = getArguments().getString("userId");
        favoriteService = new FavoriteServiceImpl(getActivity());
        hintGroup = (LinearLayout) view.findViewById(R.id.hintGroup);
        // Stays hidden until a query finishes with an empty list.
        hintGroup.setVisibility(View.GONE);
        listView = (ListView) view.findViewById(R.id.listView);
        newsList = new ArrayList<>();
        // The adapter holds this same list instance, so later addAll and clear calls followed by
        // notifyDataSetChanged update the rows. Replacing newsList with a new object would leave
        // the adapter on the old one.
        adapter = new FavoriteAdapter(getActivity(), newsList);
        listView.setAdapter(adapter);
        new QueryTask().execute();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight onto newsList because the list view has no header rows.
                openNewsDetailActivity(newsList.get(position));
            }
        });
        return view;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        newsList.clear();
        adapter.notifyDataSetChanged();
        new QueryTask().execute();
    }

    public String getType() {
        return type;
    }

    public void openNewsDetailActivity(News news) {
        // A switch on a String throws NullPointerException when `type` is null. A `type` matching
        // no case opens nothing.
        switch (type) {
            case "政经观察":
                // Every branch uses the same request code, and onActivityResult does not check it.
                EconomyDetailActivity_.intent(this).news(news).startForResult(11);
                break;
            case "政策解读":
                PolicyDetailActivity_.intent(this).news(news).startForResult(11);
                break;
            case "专家论点":
                ThesisDetailActivity_.intent(this).news(news).startForResult(11);
                break;
            case "本地资讯":
                LocalNewsDetailActivity_.intent(this).news(news).startForResult(11);
                break;
            case "本地概况":
                SituationDetailActivity_.intent(this).news(news).startForResult(11);
                break;
            case "项目推介":
                ProjectDetailActivity_.intent(this).news(news).startForResult(11);
                break;
            case "园区展示":
                ParkNewsDetailActivity_.intent(this).news(news).startForResult(11);
                break;
            case "投资指南":
                InvestmentDetailActivity_.intent(this).news(news).startForResult(11);
                break;
            case "投资商动态":
                InvestorDetailActivity_.intent(this).news(news).startForResult(11);
                break;
            case "人文旅游":
                TravelDetailActivity_.intent(this).news(news).startForResult(11);
                break;
            case "园区动态":
                OtherParkNewsDetailActivity_.intent(this).news(news).startForResult(11);
                break;
            case "会务动态":
                ConferenceDetailActivity_.intent(this).news(news).startForResult(11);
                break;
            default:
                break;
        }
    }

    /**
     * doInBackground runs on a worker thread; onPostExecute runs on the UI thread, so newsList and
     * the views are only changed there.
     */
    private class QueryTask extends AsyncTask<Void, Void, List<News>> {
        @Override
        protected List<News> doInBackground(Void... params) {
            List<News> newses = favoriteService.query(1, type);
            return newses;
        }

        @Override
        protected void onPostExecute(List<News> newses) {
            // A null result is treated the same as an empty one.
            if (newses != null) {
                newsList.addAll(newses);
            }
            // With an empty list, notifyDataSetChanged is skipped; the rows are already empty,
            // either from the start or from the clear in onActivityResult.
            if (FavoriteFragment.this.newsList == null || FavoriteFragment.this.newsList.isEmpty()) {
                hintGroup.setVisibility(View.VISIBLE);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
