/*
 * Lists search results from NewsResponse.NewsData, each row showing category, title, publish date
 * and a centre-cropped image. A tap stores the article id in the application singleton and opens
 * the news detail screen. Paging works through a scroll listener on a LinearLayoutManager: when
 * the last visible row comes within five of the end, the registered OnLoadMoreListener is called
 * once and stays silent until setLoaded is called. Rows reuse the same layout as the tags list.
 */
package com.caldevan.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caldevan.R;
import com.caldevan.activities.NewsDetailActivity;
import com.caldevan.api.NewsResponse;
import com.caldevan.listeners.OnLoadMoreListener;
import com.caldevan.utils.MyApplication;
import com.caldevan.utils.MyUtils;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private Context mContext;
    private List<NewsResponse.NewsData> list_item_model;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Paging is wired only if the RecyclerView already has a LinearLayoutManager at construction.
     * The list is held by reference, so later additions appear once the caller notifies the
     * adapter.
     */
    public SearchAdapter(List<NewsResponse.NewsData> newsList, Context context, RecyclerView recyclerView) {
        this.mContext = context;
        this.list_item_model = newsList;

        if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy){
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With 10 items and last visible position 5, 10 <= 10 triggers a load. After
                    // that, loading stays true and blocks further calls until setLoaded.
                    if(!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)){
                        if(onLoadMoreListener != null){
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.item_row_tags_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Any failure while binding this row is only logged; a missing category leaves the
        // category text empty.
        try {

            final NewsResponse.NewsData newsData = list_item_model.get(position);

            holder.newsCatId.setText(newsData.getCategoryDetail() != null ? newsData.getCategoryDetail().getCat_display_name() : "");
            holder.newsHeadingId.setText(newsData.getArticle_title());
            holder.dateId.setText(MyUtils.parseDateToddMMyyyy(newsData.getArticle_publish()));

            // Only a missing drawable resource is handled here. Any other exception jumps to the
            // outer catch, which skips setting the click listener for this row.
            try {
                Glide.with(mContext)
                        .load(newsData.getImg_full_path())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .error(mContext.getResources().getDrawable(R.drawable.shop_by_category_placeholder))
                                .placeholder(mContext.getResources().getDrawable(R.drawable.shop_by_category_placeholder)))
                        .into(holder.newsImageId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            // The listener captures the bound NewsData rather than the position, so the tap opens
            // the article shown in the row. The id travels through the application singleton, not
            // the launch call.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getInstance().setArticleId(newsData.getArticle_id());
                    NewsDetailActivity.launchActivity(mContext);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list_item_model.size();
    }

    /**
     * Re-arms the scroll trigger after new results have been added.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener){
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView newsImageId;
        private TextView newsCatId;
        private TextView newsHeadingId;
        private TextView dateId;

        public MyViewHolder(View view) {
            super(view);

            newsImageId = (ImageView) view.findViewById(R.id.newsImageId);
            newsCatId = (TextView) view.findViewById(R.id.newsCatId);
            newsHeadingId = (TextView) view.findViewById(R.id.newsHeadingId);
            dateId = (TextView) view.findViewById(R.id.dateId);
        }
    }
}
