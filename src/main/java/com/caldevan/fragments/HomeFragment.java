/*
 * Shows the home news feed in three sections: a vertical list of top stories, a horizontal pager
 * of trending stories and a vertical list of other stories, each backed by a field list that its
 * adapter is built over. onCreate requests page 0 through HomeNewsApi with this fragment as the
 * NewsResponseListener, and onNewsResponse appends each reply to the three lists and notifies the
 * adapters. Reaching the bottom of the outer scroll view requests the next page, while
 * pull-to-refresh and side-menu category events clear the lists and restart at page 0. EventBus
 * events reach this instance from the register in onCreate until the unregister in onDestroy; a
 * saved-articles menu choice swaps in a CategoryFragment instead.
 */
package com.caldevan.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.caldevan.R;
import com.caldevan.adapters.OtherStoriesAdapter;
import com.caldevan.adapters.TopStoriesAdapter;
import com.caldevan.adapters.TrendingStoriesAdapter;
import com.caldevan.api.HomeNewsApi;
import com.caldevan.listeners.NewsResponseListener;
import com.caldevan.models.AllArticle;
import com.caldevan.models.HomePageArticles;
import com.caldevan.models.TopArticle;
import com.caldevan.models.TrendingArticle;
import com.caldevan.utils.CheckNetwork;
import com.caldevan.utils.MessageEvent;
import com.caldevan.utils.MyApplication;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment implements NewsResponseListener {
    public static final String TAG = "HomeFragment";

    private LinearLayoutManager topStoryLayoutManager, otherStoryLayoutManager;
    private RecyclerView rvTopStories, rvOtherStories;
    private ViewPager vpTrendingStories;
    private RelativeLayout trendingStoriesLayout;
    private NestedScrollView nsvScroll;
    private TextView tvTrendingSectionTitle;
    private TopStoriesAdapter topStoriesAdapter;
    private OtherStoriesAdapter otherStoriesAdapter;
    private TrendingStoriesAdapter trendingStoriesAdapter;
    /**
     * page_number is the last page requested, starting at 0. total_pages is taken from each reply
     * and bounds the scroll-triggered requests, so while it is still 0 before the first reply,
     * reaching the bottom fetches nothing (1 < 0 is false).
     */
    private Integer page_number = 0, total_pages = 0;
    public static int currentPage;
    /**
     * Empty for the default feed; it is set by side-menu clicks and sent with every request,
     * including refreshes and later pages.
     */
    private String category_slug = "";

    private WebView homeBottomWebviewId, wvTopStoriesAdd;
    /**
     * These three lists are the ones the adapters are constructed with, and this class only
     * appends to them or clears them, never reassigns them.
     */
    private ArrayList<TopArticle> topArticles = new ArrayList<>();
    private ArrayList<TrendingArticle.Articles> trendingArticles = new ArrayList<>();
    private ArrayList<AllArticle> allArticles = new ArrayList<>();
    /**
     * True while the saved-articles screen has replaced this fragment; refresh and scroll paging
     * do nothing while it is set.
     */
    private boolean isSavedArticle;
    private SwipeRefreshLayout swipeRefreshLayoutId;
    private ProgressBar loadMoreProgressId;
    private AdView homeMobAddId;

    /**
     * The arguments Bundle is empty, and nothing in this fragment reads it.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logAnalyticsEvent();
        EventBus.getDefault().register(this);
        // The reply comes back through onNewsResponse, which touches views and adapters created in
        // onViewCreated, so they must exist by the time the reply arrives.
        HomeNewsApi.getHomeNewsResponse(getContext(), this, page_number, true, category_slug,false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is (re)created only when the saved-articles screen is not shown.
        isSavedArticle = false;

        homeBottomWebviewId = view.findViewById(R.id.homeBottomWebviewId);
        homeBottomWebviewId.getSettings().setJavaScriptEnabled(true);
        // Both web ad slots load only if a connection is detected at view creation; nothing
        // reloads them later.
        if (CheckNetwork.isInternetAvailable(getContext())) {
            homeBottomWebviewId.loadUrl("https://uploads.news-portal.example/2018/app/app_ad300x50.html");
        }
        homeMobAddId =  view.findViewById(R.id.homeMobAddId);
        // The banner ad is requested on every view creation, without the network check used for
        // the web slots.
        AdRequest adRequest = new AdRequest.Builder().build();

        homeMobAddId.loadAd(adRequest);

        rvTopStories = view.findViewById(R.id.rvTopStories);
        vpTrendingStories = view.findViewById(R.id.vpTrendingStories);
        trendingStoriesLayout = view.findViewById(R.id.trendingStoriesLayout);
        rvOtherStories = view.findViewById(R.id.rvOtherStories);
        wvTopStoriesAdd = view.findViewById(R.id.wvTopStoriesAdd);
        nsvScroll = view.findViewById(R.id.nsvScroll);
        tvTrendingSectionTitle = view.findViewById(R.id.tvTrendingSectionTitle);

        if (CheckNetwork.isInternetAvailable(getContext())) {
            wvTopStoriesAdd.getSettings().setJavaScriptEnabled(true);
            wvTopStoriesAdd.loadUrl("https://uploads.news-portal.example/2018/app/app_ad300x250.html");
        }
        loadMoreProgressId = view.findViewById(R.id.loadMoreProgressId);
        swipeRefreshLayoutId = view.findViewById(R.id.swipeRefreshLayoutId);
        swipeRefreshLayoutId.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isSavedArticle) {
                    // call the menu side api
                    EventBus.getDefault().post(new MessageEvent.CallSideMenuApi());

                    // A refresh restarts from page 0 and empties all three lists before
                    // refetching. onNewsResponse appends, so without the clears every refresh
                    // would duplicate the stories. The adapters are told at once, since a layout
                    // may come before the reply.
                    page_number = 0;
                    allArticles.clear();
                    trendingArticles.clear();
                    topArticles.clear();
                    topStoriesAdapter.notifyDataSetChanged();
                    trendingStoriesAdapter.notifyDataSetChanged();
                    otherStoriesAdapter.notifyDataSetChanged();
                    HomeNewsApi.getHomeNewsResponse(getContext(), HomeFragment.this, page_number, true, category_slug,true);
                } else {
                    // No request is made on this screen, so onNewsResponse never runs to stop the
                    // spinner; without this line it would keep turning.
                    swipeRefreshLayoutId.setRefreshing(false);
                }

            }
        });

        // set the layout manager to recyclerview
        setNewsRecyclerView();
        // All three adapters must exist before any reply, since onNewsResponse notifies each one.
        trendingStoriesAdapter = new TrendingStoriesAdapter(getContext(), trendingArticles);
        vpTrendingStories.setAdapter(trendingStoriesAdapter);
        // Turning off clipping and padding the pager lets a neighbouring card show in the padded
        // area; the right padding of 60 pixels on page 0 shows part of the next card.
        vpTrendingStories.setClipChildren(false);
        vpTrendingStories.setClipToPadding(false);
        vpTrendingStories.setPageMargin(24);
        vpTrendingStories.setPadding(0, 8, 60, 8);
        vpTrendingStories.setOffscreenPageLimit(3);

        vpTrendingStories.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example with 5 trending items: page 0 is padded on the right only, pages 1 to 3
                // on both sides, and page 4, the last, on the left only, so a neighbour shows on
                // each side that has one.
                if (position == 0)
                    vpTrendingStories.setPadding(0, 8, 60, 8);
                else if (position < trendingArticles.size() - 1) {
                    vpTrendingStories.setPadding(60, 8, 60, 8);
                } else {
                    vpTrendingStories.setPadding(60, 8, 0, 8);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Both lists sit inside the NestedScrollView with their own nested scrolling turned off, so
     * the outer view's scroll position drives paging.
     */
    private void setNewsRecyclerView() {
        rvTopStories.setHasFixedSize(true);
        topStoryLayoutManager = new LinearLayoutManager(getContext());
        rvTopStories.setLayoutManager(topStoryLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        rvTopStories.addItemDecoration(itemDecoration);
        rvTopStories.setItemAnimator(new DefaultItemAnimator());
        topStoriesAdapter = new TopStoriesAdapter(topArticles, getContext(), rvTopStories);
        rvTopStories.setAdapter(topStoriesAdapter);



        rvOtherStories.setHasFixedSize(true);
        otherStoryLayoutManager = new LinearLayoutManager(getContext());
        rvOtherStories.setLayoutManager(otherStoryLayoutManager);
        DividerItemDecoration itemDecoration1 = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        rvOtherStories.addItemDecoration(itemDecoration1);
        rvOtherStories.setItemAnimator(new DefaultItemAnimator());
        otherStoriesAdapter = new OtherStoriesAdapter(allArticles, getContext(), rvOtherStories);
        rvOtherStories.setAdapter(otherStoriesAdapter);

        ViewCompat.setNestedScrollingEnabled(rvTopStories, false);
        ViewCompat.setNestedScrollingEnabled(rvOtherStories, false);
        rvOtherStories.setNestedScrollingEnabled(false);


        // Runs on every scroll change of the outer view and requests the next page only when the
        // content's bottom exactly meets the visible bottom.
        nsvScroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View view = nsvScroll.getChildAt(nsvScroll.getChildCount() - 1);
                // diff is the distance from the visible bottom edge to the end of the content; for
                // example, a child bottom of 3000 with height 1200 and scrollY 1800 gives 0, the
                // end of the feed.
                int diff = (view.getBottom() - (nsvScroll.getHeight() + nsvScroll.getScrollY()));
                if (diff == 0) {
                    if (!isSavedArticle) {
                        // page_number rises each time the bottom is reached, before the check;
                        // with total_pages 3, pages 1 and 2 are requested and later hits only keep
                        // raising the counter.
                        page_number++;
                        if (page_number < total_pages) {
                            // show loader
                            if (page_number > 1) {
                                loadMoreProgressId.setVisibility(View.VISIBLE);
                            }

                            HomeNewsApi.getHomeNewsResponse(getContext(), HomeFragment.this, page_number, false, category_slug,false);
                        }

                    }

                }
            }
        });


    }

    @Override
    public void onNewsResponse(HomePageArticles homePageArticles) {

        // A null reply is ignored entirely, so the refresh spinner and the load-more loader stay
        // as they were.
        if (homePageArticles != null) {
            try {
                // Each reply replaces total_pages, so the paging limit follows the latest
                // response.
                total_pages = homePageArticles.getTotalPages().intValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            otherStoriesAdapter.setLoaded();
            swipeRefreshLayoutId.setRefreshing(false);

            // Items are appended, so each later page adds to what is shown; the refresh and
            // category paths clear the lists first.
            topArticles.addAll(homePageArticles.getTopArticles());
            trendingArticles.addAll(homePageArticles.getTrendingArticles().getArticles());
            tvTrendingSectionTitle.setText(homePageArticles.getTrendingArticles().getSectionTitle());
            // The trending heading and pager are shown only when the accumulated list, counting
            // earlier pages, is non-empty.
            if(trendingArticles.size() > 0) {
                tvTrendingSectionTitle.setVisibility(View.VISIBLE);
                trendingStoriesLayout.setVisibility(View.VISIBLE);
            } else {
                tvTrendingSectionTitle.setVisibility(View.GONE);
                trendingStoriesLayout.setVisibility(View.GONE);
            }
            allArticles.addAll(homePageArticles.getAllArticles());


            topStoriesAdapter.notifyDataSetChanged();
            trendingStoriesAdapter.notifyDataSetChanged();
            otherStoriesAdapter.notifyDataSetChanged();


            loadMoreProgressId.setVisibility(View.GONE);
        }
    }


    /**
     * Delivered on the main thread by EventBus. The other-stories list is scrolled back to its top
     * in both branches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent.SideMenuClick sideMenuClick) {
        if (otherStoryLayoutManager != null)
            otherStoryLayoutManager.scrollToPositionWithOffset(0, 0);

        // The saved-articles choice replaces this fragment in frameLayoutId with a
        // CategoryFragment given catSlug saved_article, on the back stack so Back returns here.
        // isSavedArticle stays true until onViewCreated runs again or another menu choice clears
        // it.
        if (sideMenuClick.isSavedArticle()) {
            isSavedArticle = true;
            // show the category fragment
            CategoryFragment categoryFragment = new CategoryFragment();
            Bundle args = new Bundle();
            args.putString("catSlug", "saved_article");
            categoryFragment.setArguments(args);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.frameLayoutId, categoryFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        } else {
            // Any other choice switches category: the lists are cleared and the adapters notified
            // before page 0 of the new slug is requested. This matches the refresh path, except
            // that no CallSideMenuApi event is posted.
            isSavedArticle = false;
            category_slug = sideMenuClick.getCategory_slug();
            topArticles.clear();
            trendingArticles.clear();
            allArticles.clear();
            topStoriesAdapter.notifyDataSetChanged();
            trendingStoriesAdapter.notifyDataSetChanged();
            otherStoriesAdapter.notifyDataSetChanged();
            page_number = 0;
            HomeNewsApi.getHomeNewsResponse(getContext(), this, page_number, true, category_slug,false);

        }

    }

    /**
     * New adapters are built over the same three lists and set on the views, so every row is bound
     * again after a font size change without refetching.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent.FontSizeChanged event) {
        Log.e(TAG, "onMessageEvent: font changed");
        topStoriesAdapter = new TopStoriesAdapter(topArticles, getContext(), rvTopStories);
        rvTopStories.setAdapter(topStoriesAdapter);
        topStoriesAdapter.notifyDataSetChanged();

        trendingStoriesAdapter = new TrendingStoriesAdapter(getContext(), trendingArticles);
        vpTrendingStories.setAdapter(trendingStoriesAdapter);
        trendingStoriesAdapter.notifyDataSetChanged();

        otherStoriesAdapter = new OtherStoriesAdapter(allArticles, getContext(), rvOtherStories);
        rvOtherStories.setAdapter(otherStoriesAdapter);
        otherStoriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so events stop reaching this instance once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }



    /**
     * Logs a VIEW_ITEM event with the screen name under the TRAVEL_CLASS key each time onCreate
     * runs.
     */
    private void logAnalyticsEvent() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.TRAVEL_CLASS, "Home Screen");// screen name
        MyApplication.getInstance().getmFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }
}
