/*
 * Runs keyword searches through SearchApi and pages through the results in a RecyclerView.
 * Submitting a query resets keyword, page_number and totalPages and asks for page 0. Scrolling to
 * the end makes the adapter call onLoadMore, which asks for the next page while one remains. Every
 * reply lands in onSearchResponse, which hides the footer spinner, tells the adapter the load
 * finished, then replaces or extends list_search. The no-result text shows whenever the list ends
 * up empty. Those three fields are the state that the submit, load-more and reply paths share.
 */
package com.caldevan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldevan.R;
import com.caldevan.adapters.SearchAdapter;
import com.caldevan.api.NewsResponse;
import com.caldevan.api.SearchApi;
import com.caldevan.listeners.OnLoadMoreListener;
import com.caldevan.listeners.SearchResponseListener;
import com.caldevan.utils.EmptySubmitSearchView;
import com.caldevan.utils.FacebookEventsLogger;
import com.caldevan.utils.MoengageTrackEvents;

import java.util.ArrayList;

/**
 * Searches articles by keyword and lists the results, a page at a time.
 */
public class SearchActivity extends BaseActivity implements SearchResponseListener {

    private EmptySubmitSearchView searchViewId;
    private ProgressBar loadMoreProgressId;
    private TextView noResultId;
    private SearchAdapter searchAdapter;
    private ArrayList<NewsResponse.NewsData> list_search = new ArrayList<>();
    /**
     * Zero-based page of the current keyword; pages below totalPages are requested.
     */
    private Integer page_number = 0;
    /**
     * Stays 0 until a reply's total_pages parses, so no further page is requested before the first
     * reply of a search.
     */
    private Integer totalPages = 0;
    /**
     * Kept so later pages repeat the submitted query even after the search box text has changed.
     */
    private String keyword = "";
    private FacebookEventsLogger facebookEventsLogger;
    private MoengageTrackEvents moengageTrackEvents;

    public static void launchActivity(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        facebookEventsLogger = new FacebookEventsLogger(this);
        moengageTrackEvents = new MoengageTrackEvents(this);
        findViewById(R.id.backArrowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadMoreProgressId = (ProgressBar) findViewById(R.id.loadMoreProgressId);
        noResultId = (TextView) findViewById(R.id.noResultId);

        RecyclerView searchRecId = (RecyclerView) findViewById(R.id.searchRecId);
        // The layout manager must be set before the adapter is built: the adapter pages only
        // for a LinearLayoutManager.
        searchRecId.setLayoutManager(new LinearLayoutManager(this));
        searchRecId.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        searchAdapter = new SearchAdapter(list_search, this, searchRecId);
        searchRecId.setAdapter(searchAdapter);
        searchAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With total_pages "3", pages 1 and 2 are fetched; at page 2 the test 2 + 1 < 3
                // fails and paging stops.
                if (page_number + 1 < totalPages) {
                    page_number = page_number + 1;
                    // The spinner stays under the list until onSearchResponse hides it.
                    loadMoreProgressId.setVisibility(View.VISIBLE);
                    SearchApi.getSearchResponse(SearchActivity.this, SearchActivity.this, keyword, page_number, false);
                }
            }
        });

        searchViewId = (EmptySubmitSearchView) findViewById(R.id.searchViewId);
        searchViewId.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // EmptySubmitSearchView submits blank text too; the server answers it with an error.
                keyword = query;
                // A new search starts again from page 0.
                page_number = 0;
                // Resetting to 0 blocks onLoadMore until the new first reply sets the count.
                totalPages = 0;
                // Takes focus off the search box once a query is submitted.
                searchViewId.clearFocus();
                facebookEventsLogger.logSearchedEvent(keyword);
                moengageTrackEvents.trackSearchedEvent(keyword);
                SearchApi.getSearchResponse(SearchActivity.this, SearchActivity.this, keyword, page_number, true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the view's default handling; searches run only
                // on submit.
                return false;
            }
        });
    }

    @Override
    public void onSearchResponse(NewsResponse newsResponse, boolean isMore) {
        loadMoreProgressId.setVisibility(View.GONE);
        // This runs on every reply, null included, before any check, so the adapter always hears
        // that the load ended.
        searchAdapter.setLoaded();
        // A first page belongs to a new search and replaces what the last one found.
        if (!isMore) {
            list_search.clear();
        }
        // The error text wins over any data in the same reply.
        if (newsResponse != null && newsResponse.getError() != null) {
            // A blank keyword or no match: the server's text shows over an empty list.
            list_search.clear();
            noResultId.setText(newsResponse.getError());
        } else if (newsResponse != null && newsResponse.getList_news_data() != null) {
            try {
                // "12" becomes 12; text that does not parse keeps the previous count, which is 0
                // on a new search, so no more pages load.
                totalPages = Integer.parseInt(newsResponse.getTotal_pages());
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            // Load-more results are appended after the rows already shown.
            list_search.addAll(newsResponse.getList_news_data());
        }
        searchAdapter.notifyDataSetChanged();
        // The text view keeps the last text it was given and is shown only while the list is
        // empty.
        noResultId.setVisibility(list_search.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
