/*
 * Shows a paged list of articles for one category, or the locally saved articles, in a
 * RecyclerView with pull-to-refresh and load-more. The slug from newInstance decides the mode in
 * onCreate: "saved_article" builds the list from the saved-news query, and any other slug requests
 * page 0 from CategoryListApi. allArticles is the one list shared with OtherStoriesAdapter, so
 * every path clears or appends to it and then notifies the adapter. Side-menu and font-size events
 * arrive through EventBus while the view exists and switch the category, show saved articles, open
 * the home screen or rebuild the adapter.
 */
package com.caldevan.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.caldevan.R;
import com.caldevan.adapters.OtherStoriesAdapter;
import com.caldevan.api.CategoryListApi;
import com.caldevan.listeners.CategoryListResponseListener;
import com.caldevan.listeners.OnLoadMoreListener;
import com.caldevan.models.AllArticle;
import com.caldevan.models.CategoryArticles;
import com.caldevan.models.CategoryDetails;
import com.caldevan.models.SavedNews;
import com.caldevan.utils.CheckNetwork;
import com.caldevan.utils.MessageEvent;
import com.caldevan.utils.MyApplication;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryFragment extends Fragment implements CategoryListResponseListener {

    public static final String TAG = CategoryFragment.class.getSimpleName();

    private static final String ARG_PARAM1 = "catSlug";
    /**
     * Zero-based index of the last page requested; reset to 0 whenever the list is cleared.
     */
    private Integer pageNumber = 0;
    private RecyclerView rvCategoryStories;
    private OtherStoriesAdapter otherStoriesAdapter;
    private LinearLayoutManager otherStoryLayoutManager;
    private String categorySlug = "";
    private WebView wvCategoryBottomAdd;
    private ProgressBar pbLoadMore;
    /**
     * Page count from the latest response; it stays 0 until one arrives, which blocks load-more.
     */
    private Integer totalPages = 0;
    private SwipeRefreshLayout swipeRefreshLayoutId;
    /**
     * Backing list handed by reference to every adapter built here, so changes to it show after
     * notifyDataSetChanged.
     */
    private ArrayList<AllArticle> allArticles = new ArrayList<>();
    private Boolean isSavedArticle = false;
    /**
     * Kept so the font-size handler can give the same load-more logic to a new adapter.
     */
    private OnLoadMoreListener onLoadMoreListener;

    public CategoryFragment() {
        // Required empty public constructor
    }


    public static CategoryFragment newInstance(String catSlug) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, catSlug);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categorySlug = getArguments().getString(ARG_PARAM1);
        }
        // Saved articles are built synchronously before the view exists; the adapter created in
        // onViewCreated then shows them without a separate notification.
        if("saved_article".equals(categorySlug)){

            isSavedArticle = true;
            allArticles.clear();

            pageNumber = 0;

            // Each saved record is copied into an AllArticle with only id, title, publish date,
            // image path and category display name filled in.
            for(SavedNews news : MyApplication.getInstance().getQuery().list()) {

                AllArticle allArticle = new AllArticle();
                allArticle.setArticleId(news.getStory_article_id());
                allArticle.setArticleTitle(news.getStory_title());
                allArticle.setArticlePublish(news.getStory_created());
                allArticle.setImgFullPath(news.getImg_full_path());

                CategoryDetails categoryDetails = new CategoryDetails();
                categoryDetails.setCatDisplayName(news.getCategory_name());

                allArticle.setCategoryDetails(categoryDetails);

                allArticles.add(allArticle);

            }

        }
        else {

            // The result is handled in onCategoryListResponse, which uses the adapter and views
            // set up in onViewCreated.
            CategoryListApi.getCategoryListResponse(getContext(), this, pageNumber, categorySlug, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rvCategoryStories = (RecyclerView) view.findViewById(R.id.rvCategoryStories);
        wvCategoryBottomAdd = (WebView) view.findViewById(R.id.wvCategoryBottomAdd);
        pbLoadMore = (ProgressBar) view.findViewById(R.id.pbLoadMore);
        swipeRefreshLayoutId = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayoutId);
        // Registered while the view exists, so a fragment on the back stack does not handle events.
        EventBus.getDefault().register(this);

        // Pull-to-refresh is disabled for saved articles, which are not fetched from the server.
        if (isSavedArticle) {

            swipeRefreshLayoutId.setEnabled(false);

        } else {

            swipeRefreshLayoutId.setEnabled(true);

        }

        /*Load the web view for banner add*/
        if (CheckNetwork.isInternetAvailable(getContext())) {
            wvCategoryBottomAdd.loadUrl("http://uploads.newsportal.example/2018/app/app_ad300x50.html");
        }


        swipeRefreshLayoutId.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the list at once and refetches page 0; the refresh spinner stays until
                // onCategoryListResponse turns it off.
                pageNumber = 0;
                allArticles.clear();

                CategoryListApi.getCategoryListResponse(getContext(), CategoryFragment.this, pageNumber, categorySlug, true);
            }
        });

        rvCategoryStories.setHasFixedSize(true);
        otherStoryLayoutManager = new LinearLayoutManager(getContext());
        rvCategoryStories.setLayoutManager(otherStoryLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);

        rvCategoryStories.addItemDecoration(dividerItemDecoration);
        rvCategoryStories.setItemAnimator(new DefaultItemAnimator());

        otherStoriesAdapter = new OtherStoriesAdapter(allArticles, getContext(), rvCategoryStories);
        rvCategoryStories.setAdapter(otherStoriesAdapter);

        otherStoriesAdapter.setOnLoadMoreListener(onLoadMoreListener = new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                if (!isSavedArticle) {


                    // The page index advances before the check, even when no request follows.
                    // Example: with totalPages 3, pages 0, 1 and 2 load; the next call makes
                    // pageNumber 3, 3 < 3 fails, nothing is fetched and the index stays past the
                    // last page.
                    pageNumber = pageNumber + 1;

                    if (pageNumber < totalPages) {
                        pbLoadMore.setVisibility(View.VISIBLE);
                        CategoryListApi.getCategoryListResponse(getContext(), CategoryFragment.this, pageNumber, categorySlug, false);
                    }

                }
            }
        });


    }

    @Override
    public void onCategoryListResponse(CategoryArticles categoryArticles) {

        // A null response changes nothing, so any visible refresh spinner or load-more bar is left
        // as it is.
        if (categoryArticles != null) {

            try {
                // If reading the total throws NumberFormatException, the previous totalPages is
                // kept and the rest of the update still runs.
                totalPages = categoryArticles.getTotalPages().intValue();
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }

            // setLoaded lets the adapter trigger load-more again; new articles are appended, so a
            // refresh depends on the list having been cleared before its request.
            otherStoriesAdapter.setLoaded();
            swipeRefreshLayoutId.setRefreshing(false);
            allArticles.addAll(categoryArticles.getAllArticles());
            otherStoriesAdapter.notifyDataSetChanged();
            pbLoadMore.setVisibility(View.GONE);
        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent.SideMenuClick sideMenuClick) {

        // Scrolls back to the top whatever the menu choice.
        if (otherStoryLayoutManager != null)
            otherStoryLayoutManager.scrollToPositionWithOffset(0, 0);

        // Same rebuild as in onCreate, but here the adapter already exists, so it has to be
        // notified afterwards.
        if (sideMenuClick.isSavedArticle()) {

            isSavedArticle = true;
            swipeRefreshLayoutId.setEnabled(false);
            allArticles.clear();

            pageNumber = 0;

            for(SavedNews news : MyApplication.getInstance().getQuery().list()) {

                AllArticle allArticle = new AllArticle();
                allArticle.setArticleId(news.getStory_article_id());
                allArticle.setArticleTitle(news.getStory_title());
                allArticle.setArticlePublish(news.getStory_created());
                allArticle.setImgFullPath(news.getImg_full_path());

                CategoryDetails categoryDetails = new CategoryDetails();
                categoryDetails.setCatDisplayName(news.getCategory_name());

                allArticle.setCategoryDetails(categoryDetails);

                allArticles.add(allArticle);

            }

            otherStoriesAdapter.notifyDataSetChanged();


        } else {

            // An empty slug means the home entry: this fragment is replaced by a HomeFragment in
            // frameLayoutId and the change is added to the back stack.
            if (sideMenuClick.getCategory_slug().isEmpty()) {

                HomeFragment homeFragment = new HomeFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frameLayoutId, homeFragment);
                transaction.addToBackStack(null);
                transaction.commit();

            } else {

                isSavedArticle = false;
                swipeRefreshLayoutId.setEnabled(true);
                // The new category starts from page 0 on an empty list; its articles arrive in
                // onCategoryListResponse.
                categorySlug = sideMenuClick.getCategory_slug();
                allArticles.clear();
                pageNumber = 0;
                CategoryListApi.getCategoryListResponse(getContext(), this, pageNumber, categorySlug, false);

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent.FontSizeChanged fontSizeChanged) {
        Log.e(TAG, "onMessageEvent: font changed");
        // A new adapter is built over the same list so every row is bound again with the new font
        // size; it takes over the old adapter's scroll listener and load-more listener.
        rvCategoryStories.clearOnScrollListeners();
        otherStoriesAdapter = new OtherStoriesAdapter(allArticles, getContext(), rvCategoryStories);
        otherStoriesAdapter.setOnLoadMoreListener(onLoadMoreListener);
        rvCategoryStories.setAdapter(otherStoriesAdapter);
        otherStoriesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated; without it, events would still reach this
        // fragment after its views are gone.
        EventBus.getDefault().unregister(this);
    }


}
