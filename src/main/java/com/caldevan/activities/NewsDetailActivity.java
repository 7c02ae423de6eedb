/*
 * Loads one article, chosen by the id held in MyApplication, through ArticleDetailApi and shows it
 * as the single row of a RecyclerView. onCreate builds the list around list_detail, records
 * whether this screen is the task root and sends the request. The reply fills list_detail,
 * refreshes the adapter's bookmark flags and rows, and logs two analytics events with the
 * article's title and id. A reply with no article shows the server's error text instead. Back from
 * a task-root screen first starts MainActivity.
 */
package com.caldevan.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caldevan.R;
import com.caldevan.adapters.NewsDetailAdapter;
import com.caldevan.api.ArticleDetailApi;
import com.caldevan.api.ArticleDetailResponse;
import com.caldevan.listeners.NewsDetailResponseListener;
import com.caldevan.utils.FacebookEventsLogger;
import com.caldevan.utils.MoengageTrackEvents;
import com.caldevan.utils.MyApplication;

import java.util.ArrayList;

/**
 * Shows the article whose id MyApplication holds.
 */
public class NewsDetailActivity extends BaseActivity implements NewsDetailResponseListener {

    private RecyclerView newsDetailRecId;
    private TextView errorTextId;
    private NewsDetailAdapter newsDetailAdapter;
    /**
     * Holds at most one article, because it is cleared before every add.
     */
    private ArrayList<ArticleDetailResponse.ArticleDetail> list_detail = new ArrayList<>();
    /**
     * True when this screen started its own task (a push or a link), so Back has no home feed
     * under it and opens MainActivity instead.
     */
    private boolean isFromDeeplink;
    private FacebookEventsLogger facebookEventsLogger;
    private MoengageTrackEvents moengageTrackEvents;

    /**
     * Takes no article: the caller must store the article id, and the category used as title, in
     * MyApplication before calling. A null context starts nothing.
     */
    public static void launchActivity(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, NewsDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        facebookEventsLogger = new FacebookEventsLogger(this);
        moengageTrackEvents = new MoengageTrackEvents(this);
        ((TextView) findViewById(R.id.titleToolbarId)).setText(MyApplication.getInstance().getSelectedNewsCategory());
        findViewById(R.id.backArrowId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed lets the arrow take the same MainActivity route as
                // the system Back key.
                onBackPressed();
            }
        });
        errorTextId = (TextView) findViewById(R.id.errorTextId);
        newsDetailRecId = (RecyclerView) findViewById(R.id.newsDetailRecId);
        newsDetailRecId.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares list_detail, so filling it and notifying shows the article.
        newsDetailAdapter = new NewsDetailAdapter(list_detail, this, getSupportFragmentManager());
        newsDetailRecId.setAdapter(newsDetailAdapter);

        // isTaskRoot is read once, before the request is sent; onBackPressed relies on this field.
        isFromDeeplink = isTaskRoot();
        ArticleDetailApi.getArticleDetailResponse(this, MyApplication.getInstance().getArticleId(), this, isFromDeeplink);
    }

    @Override
    public void onNewsDetailResponse(ArticleDetailResponse articleDetailResponse, boolean isFromDeeplink) {
        // A null reply changes nothing: the list stays empty and the error text stays hidden.
        if (articleDetailResponse == null) {
            return;
        }
        ArticleDetailResponse.ArticleDetail articleDetail = articleDetailResponse.getArticleDetail();
        // A reply without an article carries the server's error text instead.
        if (articleDetail == null) {
            errorTextId.setText(articleDetailResponse.getError());
            errorTextId.setVisibility(View.VISIBLE);
            return;
        }
        // Clearing first keeps one row even when a second reply arrives.
        list_detail.clear();
        list_detail.add(articleDetail);
        // The bookmark icon reads these flags, taken from the saved articles in the local database.
        newsDetailAdapter.setSavedArticleBooleanArray();
        newsDetailAdapter.notifyDataSetChanged();
        facebookEventsLogger.logViewedContentEvent("Article", articleDetail.getArticle_title(), articleDetail.getArticle_id());
        moengageTrackEvents.trackArticleDetailsEvent(articleDetail.getArticle_title(), articleDetail.getArticle_id());
    }

    @Override
    public void onBackPressed() {
        if (isFromDeeplink) {
            // MainActivity is started before this screen finishes, so leaving an article opened
            // from a push or link lands on the home feed rather than closing the app.
            MainActivity.launchActivity(this);
        }
        super.onBackPressed();
    }
}
