/*
 * Lists the articles for a tag from TagsListResponse.TagsData, binding category name, title,
 * publish date and a centre-cropped image into each row. A tap stores the article id in the
 * application singleton and opens the news detail screen. Paging is driven by a scroll listener
 * attached in the constructor when the RecyclerView uses a LinearLayoutManager. It calls the
 * OnLoadMoreListener once the last visible row is within five of the end. The loading flag then
 * blocks further calls until the owner calls setLoaded.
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
import com.caldevan.api.TagsListResponse;
import com.caldevan.listeners.OnLoadMoreListener;
import com.caldevan.utils.MyApplication;
import com.caldevan.utils.MyUtils;

import java.util.List;

public class TagsListAdapter extends RecyclerView.Adapter<TagsListAdapter.MyViewHolder> {

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private Context mContext;
    private List<TagsListResponse.TagsData> list_item_model;

    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * The list is kept by reference, so the caller's appended tags show after it notifies the
     * adapter. Without a LinearLayoutManager set beforehand, no paging listener exists.
     */
    public TagsListAdapter(List<TagsListResponse.TagsData> tagsList, Context context, RecyclerView recyclerView) {
        this.mContext = context;
        this.list_item_model = tagsList;

        if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy){
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // With 30 items, last visible position 24 gives 30 <= 29 and nothing happens,
                    // while position 25 gives 30 <= 30 and triggers one load.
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

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener){
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public TagsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.item_row_tags_list, parent, false);

        return new TagsListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TagsListAdapter.MyViewHolder holder, final int position) {

        // Any binding failure is logged only; null category details leave the category text
        // empty.
        try {

            final TagsListResponse.TagsData tagsData = list_item_model.get(position);

            holder.newsCatId.setText(tagsData.getCategoryDetails() != null ? tagsData.getCategoryDetails().getCat_display_name() : "");
            holder.newsHeadingId.setText(tagsData.getArticle_title());
            holder.dateId.setText(MyUtils.parseDateToddMMyyyy(tagsData.getArticle_publish()));


            // Only a missing placeholder or error drawable is caught here. Other exceptions reach
            // the outer catch and leave this row without a click listener.
            try {
                Glide.with(mContext)
                        .load(tagsData.getImg_full_path())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .error(mContext.getResources().getDrawable(R.drawable.shop_by_category_placeholder))
                                .placeholder(mContext.getResources().getDrawable(R.drawable.shop_by_category_placeholder)))
                        .into(holder.newsImageId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            // Capturing tagsData rather than the position makes the tap open exactly the article
            // bound to this row. The id is handed over through the application singleton.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getInstance().setArticleId(tagsData.getArticle_id());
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
     * Clears the loading flag so the next scroll near the end can request another page.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Looks up the four views once per holder, so binding does not search the view tree again.
     */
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
