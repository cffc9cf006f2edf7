/*
 * Builds the local tab: a paged list of parks for the selected city, topped by a header with a
 * rotating banner and four shortcut rows for overview, projects, investment and contacts. The
 * swipe-refresh base fragment drives paging through getData and getDataFromCache. setupListView
 * inflates and attaches the header and starts the banner load. Banners are requested from the
 * network first, and bundled assets are tried on failure. An event tagged update_local_fragment
 * reloads the list, the region label and the banners of the header, empty view and error view.
 */
package com.drasatro.merchant.fragment.main;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.OnItemClickListener;
import com.drasatro.merchant.R;
import com.drasatro.merchant.action.banner.BannerActionCallBackListener;
import com.drasatro.merchant.action.banner.BannerActionImpl;
import com.drasatro.merchant.activity.find.park.ParkDetailActivity_;
import com.drasatro.merchant.activity.local.LocalContactsDetailActivity_;
import com.drasatro.merchant.activity.local.LocalProjectActivity_;
import com.drasatro.merchant.activity.local.RegionTreeActivity_;
import com.drasatro.merchant.base.BaseSwipeRefreshFragment;
import com.drasatro.merchant.base.SimpleDetailActivity_;
import com.drasatro.merchant.entity.Banner;
import com.drasatro.merchant.entity.Park;
import com.drasatro.merchant.entity.Region;
import com.drasatro.merchant.service.Urls;
import com.drasatro.merchant.service.banner.BannerJsonResponseHandler;
import com.drasatro.merchant.service.find.park.ParkServiceImpl;
import com.drasatro.merchant.util.LogHelper;
import com.drasatro.merchant.util.UriHelper;
import com.drasatro.merchant.wdigets.BannerViewHolder;
import com.drasatro.merchant.wdigets.adapter.LocalParkAdapter;
import com.drasatro.merchant.wdigets.defaultview.LocalFragmentDefaultView;
import com.drasatro.merchant.wdigets.defaultview.LocalFragmentNetErrorView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 本地
 */
@EFragment
public class LocalFragment extends BaseSwipeRefreshFragment<Park> {

    @ViewById(R.id.region_tv) protected TextView regionTv;

    private ParkServiceImpl parkService;
    private View headerView;
    private ConvenientBanner convenientBanner;
    /**
     * Maps a banner click position back to its Banner. It is created once in initData and only
     * cleared and refilled by initBannerData, so the click listener always reads the current set.
     */
    private List<Banner> bannerList;
    private TextView situationTv;
    private TextView projectTv;
    private TextView investmentTv;
    private TextView contactTv;
    private boolean isHeaderViewAdded;
    private BannerActionImpl bannerAction;
    /**
     * Dispatches a banner tap on its action string: "web" goes through UriHelper's web view path,
     * "browser" hands the url to an external browser, "self" passes the url to
     * parserBannerSelfUri, and "app", unknown or empty actions do nothing.
     */
    private OnItemClickListener onBannerItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // position indexes bannerList, which initBannerData fills with the same items passed
            // to setPages.
            Banner banner = bannerList.get(position);
            String bannerAction = banner.getAction();
            if (!TextUtils.isEmpty(bannerAction)) {
                switch (banner.getAction()) {
                    case "web": UriHelper.openBannerByWebView(getActivity(), banner); break;
                    case "browser": UriHelper.openUrlByBrowser(getActivity(), banner.getUrl()); break;
                    case "self": parserBannerSelfUri(banner.getUrl()); break;
                    case "app": break;
                    default:break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy so updateLocalDate receives events only while the
        // fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void initService() {
        parkService = new ParkServiceImpl(getActivity());
        bannerAction = new BannerActionImpl(getActivity(), config);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_local;
    }

    @Override
    protected void setupListView() {
        // Inflates the header and caches its views before it is attached and before
        // super.setupListView runs. addHeaderView is skipped once the list already holds more than
        // one header. With the header in place, list positions are shifted by one, which
        // onItemClick and onListItemClick undo.
        initHeaderView();
        mListView.setDividerHeight(0);
        mListView.setSelector(new ColorDrawable(0));
        if(mListView.getHeaderViewsCount() <= 1) {
            mListView.addHeaderView(headerView);
        }
        loadBannerDataFromNet();
        super.setupListView();
    }

    @Override
    protected void initData() {
        super.initData();
        titleTv.setText(R.string.main_activity_local_btn);
        // Shows the saved city name from config; updateLocalDate sets it again after a new event
        // arrives.
        regionTv.setText(config.selectedCity().get());
        bannerList = new ArrayList<>();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The overview, investment and contacts rows read the selected city id from config at tap
        // time, so a city change takes effect without rebuilding these listeners.
        situationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDetailActivity_.intent(LocalFragment.this)
                    .title(getString(R.string.local_fragment_situation_btn))
                    .extraShareTitle("本地概况")
                    .extraShareTargetUrl(Urls.getLocalSituationUrl(config.selectedCityId().get()))
                    .start();
            }
        });
        projectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalProjectActivity_.intent(LocalFragment.this).start();
            }
        });
        investmentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDetailActivity_.intent(LocalFragment.this)
                    .title(getString(R.string.local_fragment_investment_btn))
                    .extraShareTitle("投资环境")
                    .extraShareTargetUrl(Urls.getLocalInvestmentUrl(config.selectedCityId().get()))
                    .start();
            }
        });
        contactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalContactsDetailActivity_.intent(LocalFragment.this)
                    .title(getString(R.string.local_fragment_contact_btn))
                    .extraShareTitle("联系方式")
                    .extraShareTargetUrl(Urls.getLocalContactsUrl(config.selectedCityId().get()))
                    .start();
            }
        });
    }

    /**
     * 跳转选择当地
     */
    @Click(R.id.region_ll) protected void openCityTreeActivity() {
        RegionTreeActivity_.intent(this).startForResult(1);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new LocalParkAdapter(getActivity(), mDataList);
    }

    @Override
    protected List<Park> getData() {
        // Fetches page mCurrentPage for the selected city id; getDataFromCache asks the same
        // service for its cached copy with the same two arguments.
        return parkService.queryLocalPark(mCurrentPage, config.selectedCityId().get());
    }
    
    @Override
    protected List<Park> getDataFromCache() {
        return parkService.queryLocalParkFromCache(mCurrentPage, config.selectedCityId().get());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Footer taps are ignored. Position counts the header as row 0, so the item at position -
        // 1 is checked for null before delegating, and onListItemClick subtracts one again: a tap
        // at position 3 opens mDataList.get(2).
        if (view != mFooterView) {
            Object data = mAdapter.getItem(position - 1);
            if (data != null) {
                onListItemClick(position);
            }
        }
    }

    @Override
    protected void onListItemClick(int position) {
        Park park = mDataList.get(position - 1);
        ParkDetailActivity_.intent(this).park(park).start();
    }
    
    private void initHeaderView() {
        // Each call inflates a new header and replaces every cached view reference. The null
        // parent is used because the ListView adopts the header through addHeaderView.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_local_fragment_header_view, null);
        convenientBanner = (ConvenientBanner) headerView.findViewById(R.id.convenient_banner);
        situationTv = (TextView) headerView.findViewById(R.id.situation_tv);
        projectTv = (TextView) headerView.findViewById(R.id.project_tv);
        investmentTv = (TextView) headerView.findViewById(R.id.investment_tv);
        contactTv = (TextView) headerView.findViewById(R.id.contact_tv);
    }

    protected void loadBannerDataFromNet() {
        LogHelper.d("loadBannerDataFromNet");
        // Requests banners for the selected city; on failure the bundled asset banners are loaded
        // instead.
        bannerAction.queryFromNet(config.selectedCityId().get(), new BannerActionCallBackListener<BannerJsonResponseHandler>() {
            @Override
            public void onSuccess(BannerJsonResponseHandler data) {
                initBannerData(data.getParsedItems());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                loadBannerDataFromAssets();
            }
        });
    }

    protected void loadBannerDataFromAssets() {
        LogHelper.d("loadBannerDataFromAssets");
        bannerAction.queryFromAssets(new BannerActionCallBackListener<BannerJsonResponseHandler>() {
            @Override
            public void onSuccess(BannerJsonResponseHandler data) {
                initBannerData(data.getParsedItems());

            }

            // A failure to read the assets is ignored, so initBannerData is not called and the
            // banners shown before are kept.
            @Override
            public void onFailure(int errorCode, String message) {}
        });
    }

    /**
     * Copies the new items into bannerList for click lookup. It then configures the banner with
     * those pages, two indicator images, a depth page transition and the click dispatcher, and
     * sets it to turn pages automatically every 4000 ms.
     */
    protected void initBannerData(List<Banner> bannerList) {
        LogHelper.d("initBannerData");
        this.bannerList.clear();
        this.bannerList.addAll(bannerList);
        convenientBanner.setPages(new CBViewHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createHolder() {
                        return new BannerViewHolder();
            }
        }, bannerList).setPageIndicator(new int[]{
                R.drawable.banner_indicator_normal_img,
                R.drawable.banner_indicator_selected_img})
                .setPageTransformer(ConvenientBanner.Transformer.DepthPageTransformer)
                .setOnItemClickListener(onBannerItemClickListener).startTurning(4000);
    }

    protected void parserBannerSelfUri(String uri) {
        if (uri != null && !TextUtils.isEmpty(uri.trim())) {
            String actionPrefix = "merchant/";
            int moduleIdStart = uri.lastIndexOf(actionPrefix) + actionPrefix.length();
            if (uri.contains("?")) {
                int moduleIdEnd = uri.indexOf("?");
                String moduleId = uri.substring(moduleIdStart, moduleIdEnd);
            } else {
                String moduleId = uri.substring(moduleIdStart);
            }
        }
    }

    /**
     * Runs when an event tagged update_local_fragment arrives. The new city name and id are read
     * from config, and refresh reloads the list and the header banners before the empty and error
     * views reload theirs.
     */
    @Subscriber(tag="update_local_fragment") protected void updateLocalDate(Region region) {
        refresh();
        regionTv.setText(config.selectedCity().get());
        loadBannerDataFromNet();
        emptyView.loadBannerDataFromNet();
        errorView.loadBannerDataFromNet();
    }
    
    /**
     * Kept as fields so that updateLocalDate can ask both tip views to reload their own banners.
     */
    private LocalFragmentDefaultView emptyView;
    private LocalFragmentNetErrorView errorView;
    
    @Override
    protected void initTipInfoEmptyViewContainer() {
        emptyView = new LocalFragmentDefaultView(getActivity());
        emptyView.setDefaultViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        mTipInfo.setEmptyViewContainer(emptyView);
    }
    
    @Override
    protected void initTipInfoNetErrorContainer() {
        errorView = new LocalFragmentNetErrorView(getActivity());
        errorView.setErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        mTipInfo.setNetErrorContainer(errorView);
    }
    
    /**
     * Adds a banner reload to the base refresh, so refreshes from the tip views or the update
     * event also refresh the header.
     */
    @Override
    protected void refresh() {
        super.refresh();
        loadBannerDataFromNet();
    }

    /**
     * Only clears the base class's isFirst flag and ignores the status, headers and body.
     */
    protected void onRequestSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        isFirst = false;
    }
    
    @Override
    public void onRequestStart() {
        // Sets mState to 0 without calling the base implementation, unlike onRequestFinish below.
        mState = 0;
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
    }
}
