/*
 * Shows a scrolling list of articles, one row per AllArticle, with category, title, comma-joined
 * authors, publish date, a centre-cropped image, and a web banner on every eighth row. When the
 * RecyclerView has a LinearLayoutManager, the constructor adds a scroll listener that calls the
 * registered OnLoadMoreListener once the end of the list comes near, then waits until setLoaded
 * re-arms it. Tapping a row opens either a web screen or the detail screen. Text sizes follow the
 * saved font-size preference.
 */
package com.caldevan.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caldevan.R;
import com.caldevan.activities.NewsDetailActivity;
import com.caldevan.activities.WebActivity;
import com.caldevan.listeners.OnLoadMoreListener;
import com.caldevan.models.AllArticle;
import com.caldevan.models.Author;
import com.caldevan.utils.MyApplication;
import com.caldevan.utils.MySharedPreference;
import com.caldevan.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherStoriesAdapter extends RecyclerView.Adapter<OtherStoriesAdapter.MyViewHolder> {

    public static final String TAG = OtherStoriesAdapter.class.getSimpleName();
    private List<AllArticle> allArticleList;
    private Context context;
    private int lastVisibleItem, totalItemCount;
    /**
     * Guards against repeated load-more calls. It is set after each trigger and cleared only by
     * setLoaded, so if setLoaded is never called, paging stops.
     */
    private boolean loading;
    private int visibleThreshold = 5;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Keeps the caller's list object itself, so rows appended to it appear once the caller
     * notifies the adapter. With no layout manager, or one that is not linear, no scroll listener
     * is added and load-more never fires.
     */
    public OtherStoriesAdapter(List<AllArticle> allArticleList, Context context, RecyclerView recyclerView) {
        this.allArticleList = allArticleList;
        this.context = context;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Fires when the item count is at most the last visible position plus the
                    // threshold. With 20 items, last visible position 15 gives 20 <= 20 and
                    // triggers; position 14 gives 20 <= 19 and does not.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // The flag is set even when no listener is registered yet, so a listener
                        // set afterwards is not called until setLoaded runs.
                        loading = true;
                    }
                }
            });
        }

    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row root's layout params apply.
        View itemView = LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.item_row_other_news, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final AllArticle allArticle = allArticleList.get(position);

        // The list is created before the loop, so it is never null afterwards. A null author
        // collection throws inside the loop, the exception is logged, and the empty list hides the
        // author line.
        ArrayList<String> authorNameList = null;
        try {
            authorNameList = new ArrayList<>();
            for (Author author : allArticle.getAuthors()) {
                authorNameList.add(author.getAuthorName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvArticleAuthor.setText(getAuthors(authorNameList));
        holder.tvArticleAuthor.setVisibility((authorNameList != null && authorNameList.size() != 0) ? View.VISIBLE : View.GONE);
        holder.tvArticleCategory.setText(allArticle.getCategoryDetails().getCatDisplayName());
        holder.tvArticleTitle.setText(allArticle.getArticleTitle());
        holder.tvArticleDate.setText(MyUtils.parseDateToddMMyyyy(allArticle.getArticlePublish()));

        // A webView value of 1 opens the external URL and title in WebActivity. Any other value
        // stores the article id in the application singleton before opening the detail screen,
        // whose launch call takes only the context.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllArticle clickedArticle = allArticleList.get(position);
                if (clickedArticle.getWebView() == 1) {
                    WebActivity.launchActivity(context, clickedArticle.getExternalUrl(), clickedArticle.getArticleTitle());
                } else {
                    MyApplication.getInstance().setArticleId(clickedArticle.getArticleId());
                    NewsDetailActivity.launchActivity(context);
                }
            }
        });


        // The placeholder and error drawables are looked up during binding, so a missing resource
        // is caught here and no image is requested for the row.
        try {
            Glide.with(context)
                    .load(allArticle.getImgFullPath())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .error(context.getResources().getDrawable(R.drawable.shop_by_category_placeholder))
                            .placeholder(context.getResources().getDrawable(R.drawable.shop_by_category_placeholder)))
                    .into(holder.ivArticleImage);

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


        // Every eighth row shows an ad banner
        if (position > 0 && (position+1) % 8 == 0) {
            holder.homeNewsAddLayout.setVisibility(View.VISIBLE);
            holder.wvHomeNewsAddId.getSettings().setJavaScriptEnabled(true);
            holder.wvHomeNewsAddId.loadUrl("http://uploads.newsportal.example/2018/app/app_ad300x250.html");
        } else {
            // The banner must be hidden explicitly because a holder that showed it on an earlier
            // row can be reused here.
            holder.homeNewsAddLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return allArticleList.size();
    }

    /**
     * Must be called once new rows are in place to re-arm the scroll trigger; until then
     * onScrolled never calls the listener again.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Non-static so it can reach the adapter's context for dimension resources. Sizes are applied
     * once per holder, so a changed preference only affects holders created afterwards.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivArticleImage;
        private TextView tvArticleCategory;
        private TextView tvArticleTitle;
        private TextView tvArticleAuthor;
        private TextView tvArticleDate;
        private LinearLayout homeNewsAddLayout;
        private WebView wvHomeNewsAddId;

        public MyViewHolder(View view) {
            super(view);

            ivArticleImage = (ImageView) view.findViewById(R.id.ivArticleImage);
            tvArticleCategory = (TextView) view.findViewById(R.id.tvArticleCategory);
            tvArticleTitle = (TextView) view.findViewById(R.id.tvArticleTitle);
            tvArticleAuthor = (TextView) view.findViewById(R.id.tvArticleAuthor);
            tvArticleDate = (TextView) view.findViewById(R.id.tvArticleDate);
            homeNewsAddLayout = (LinearLayout) view.findViewById(R.id.homeNewsAddLayout);
            wvHomeNewsAddId = (WebView) view.findViewById(R.id.wvHomeNewsAddId);


            // getDimension returns pixels, hence COMPLEX_UNIT_PX. Any value other than the three
            // cases keeps the layout's own sizes. The null checks let the holder work with a
            // layout lacking one of these views.
            switch (MySharedPreference.getFontSize()) {
                case "small":
                    if (tvArticleCategory != null)
                        tvArticleCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.home_cat_size_small));
                    if (tvArticleTitle != null)
                        tvArticleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.home_heading_size_small));
                    if (tvArticleDate != null)
                        tvArticleDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.home_date_size_small));
                    if (tvArticleAuthor != null)
                        tvArticleAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.home_author_size_small));
                    break;
                case "medium":
                    if (tvArticleCategory != null)
                        tvArticleCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.home_cat_size_medium));
                    if (tvArticleTitle != null)
                        tvArticleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.home_heading_size_medium));
                    if (tvArticleDate != null)
                        tvArticleDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.home_date_size_medium));
                    if (tvArticleAuthor != null)
                        tvArticleAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.home_author_size_medium));
                    break;
                case "large":
                    if (tvArticleCategory != null)
                        tvArticleCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.home_cat_size_large));
                    if (tvArticleTitle != null)
                        tvArticleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.home_heading_size_large));
                    if (tvArticleDate != null)
                        tvArticleDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.home_date_size_large));
                    if (tvArticleAuthor != null)
                        tvArticleAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.home_author_size_large));
                    break;
            }
        }
    }

    /**
     * Appends a comma after every name and then drops the last character, with no space: Ann and
     * Bo give "Ann,Bo," and then "Ann,Bo". A null or empty list gives an empty string.
     */
    private String getAuthors(ArrayList<String> authors) {
        if (authors == null || authors.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        for (String author : authors) {
            sb.append(author).append(",");
        }

        String string = sb.toString();
        return string.substring(0, string.length() - 1);
    }

}
