/*
 * Shows a paged list of entries for one tag. The tag slug, name and id arrive as intent extras
 * written by launchActivity. onCreate requests page 0 for the slug, builds the list views and logs
 * a viewed-content event to both event trackers. Each load-more callback from the adapter advances
 * page_number and requests the next page. onTagListResponse handles the replies to both kinds of
 * request: it appends the returned entries to list_data, which was handed to the adapter, and
 * refreshes the list.
 */
package com.caldevan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caldevan.R;
import com.caldevan.adapters.TagsListAdapter;
import com.caldevan.api.TagsListApi;
import com.caldevan.api.TagsListResponse;
import com.caldevan.listeners.OnLoadMoreListener;
import com.caldevan.listeners.TagListResponseListener;
import com.caldevan.utils.FacebookEventsLogger;
import com.caldevan.utils.MoengageTrackEvents;

import java.util.ArrayList;

/**
 * This activity is for listing the list of articles
 */

public class TagsListActivity extends BaseActivity implements TagListResponseListener {

    /**
     * Page index of the most recent request. It starts at 0 and onLoadMore increments it before
     * each further request, so the first load-more asks for page 1.
     */
    private Integer page_number=0;
    public static final String TAG = "TagsListActivity";
    private MoengageTrackEvents moengageTrackEvents;

    private RecyclerView tagListId;
    private TagsListAdapter tagsListAdapter;
    private String tag_slug="";
    /**
     * Passed to the TagsListAdapter constructor. onTagListResponse appends to this same list and
     * then calls notifyDataSetChanged, so the field is never reassigned.
     */
    private ArrayList<TagsListResponse.TagsData> list_data = new ArrayList<>();
    private ProgressBar loadMoreProgressId;
    private FacebookEventsLogger facebookEventsLogger;

    /**
     * Intent extra keys written by launchActivity and read in onCreate and initViews. Both sides
     * depend on these same constants.
     */
    private static final String KEY_TAG_SLUG = "tag";
    private static final String KEY_TAG_NAME = "tag name";
    private static final String KEY_TAG_ID = "tagID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags_list);
        tag_slug = getIntent().getStringExtra(KEY_TAG_SLUG);
        // The first page is requested with true as the last argument. Load-more pages pass false.
        TagsListApi.getTagsListResponse(this,this,page_number,tag_slug,true);
        initViews();
        setTagsRecyclerView();
        facebookEventsLogger=new FacebookEventsLogger(TagsListActivity.this);
        facebookEventsLogger.logViewedContentEvent("Tags",getIntent().getStringExtra(KEY_TAG_NAME),getIntent().getStringExtra(KEY_TAG_ID));
        moengageTrackEvents=new MoengageTrackEvents(TagsListActivity.this);
        moengageTrackEvents.trackViewedContentEvent("TAG",getIntent().getStringExtra(KEY_TAG_NAME),getIntent().getStringExtra(KEY_TAG_ID));
    }


    /**
     * Launch TagsListActivity with parameters tagSlug tag name and tagId
     * @param context
     * @param tagSlug
     * @param tagName
     * @param tagId
     */
    public static void launchActivity(Context context, String tagSlug, String tagName, String tagId) {
        // With a null context the call does nothing and no activity is started.
        if (context == null){
            return;
        }

        Intent i = new Intent(context, TagsListActivity.class);
        i.putExtra(KEY_TAG_SLUG, tagSlug);
        i.putExtra(KEY_TAG_NAME, tagName);
        i.putExtra(KEY_TAG_ID, tagId);
        context.startActivity(i);
    }

    /**
     * Initialize the views
     */
    private void initViews() {
        //title is tag_name
        loadMoreProgressId=(ProgressBar)findViewById(R.id.loadMoreProgressId);
        tagListId=(RecyclerView)findViewById(R.id.tagsRecId);
        TextView titleToolbarId=(TextView)findViewById(R.id.titleToolbarId);
        titleToolbarId.setText(getIntent().getStringExtra(KEY_TAG_NAME));
        findViewById(R.id.backArrowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Set Articles RecyclerView adapter
     */
    private void setTagsRecyclerView() {
        tagListId.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        tagListId.setLayoutManager(llm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        tagListId.addItemDecoration(dividerItemDecoration);
        tagListId.setItemAnimator(new DefaultItemAnimator());

        tagsListAdapter = new TagsListAdapter(list_data, this, tagListId);
        tagListId.setAdapter(tagsListAdapter);

        // Each load-more event advances the page by one and shows the footer progress bar, which
        // stays visible until onTagListResponse hides it.
        tagsListAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.e(TAG, "onLoadMore: " );
                page_number = page_number+1;
                loadMoreProgressId.setVisibility(View.VISIBLE);
                TagsListApi.getTagsListResponse(TagsListActivity.this,TagsListActivity.this,page_number,tag_slug,false);
            }
        });
    }

    /**
     * Receives the replies for the first page and for every later page. The progress bar is hidden
     * and setLoaded is called before the response is checked, so both happen even when the
     * response is null.
     */
    @Override
    public void onTagListResponse(TagsListResponse tagsListResponse) {
        loadMoreProgressId.setVisibility(View.GONE);
        tagsListAdapter.setLoaded();
        if (tagsListResponse != null) {
            // New entries are appended after the existing ones. After page 0 and then page 1,
            // list_data holds page 0's entries followed by page 1's.
            list_data.addAll(tagsListResponse.getList_tag_data());
            tagsListAdapter.notifyDataSetChanged();

        }
    }
}
