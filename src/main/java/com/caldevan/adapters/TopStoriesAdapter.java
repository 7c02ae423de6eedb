/*
 * Binds a list of TopArticle items to rows built from item_row_hom_news_latest. Each row gets a
 * comma-joined author line from getAuthors, the category, title, formatted date, body text and an
 * image loaded by Glide. Only row 0 shows the image in place of the body, and every eighth row
 * also reveals a WebView ad slot. Tapping a row opens the story URL in WebActivity when the
 * article's web-view flag is 1. Otherwise it stores the article id on the shared MyApplication
 * instance and then launches NewsDetailActivity. Font sizes come from MySharedPreference once,
 * when each view holder is created.
 */
package com.caldevan.adapters;

import android.content.Context;
import android.content.res.Resources;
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
import com.caldevan.models.Author;
import com.caldevan.models.TopArticle;
import com.caldevan.utils.MyApplication;
import com.caldevan.utils.MySharedPreference;
import com.caldevan.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class TopStoriesAdapter extends RecyclerView.Adapter<TopStoriesAdapter.MyViewHolder> {

    public static final String TAG = "TopStoriesAdapter";

    private List<TopArticle> topArticleList;
    private Context context;

    public TopStoriesAdapter(List<TopArticle> topArticleList, Context context,RecyclerView parent) {
        this.topArticleList = topArticleList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_row_hom_news_latest, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The final local lets the click listener below capture the article for this exact
        // position.
        final TopArticle topArticle = topArticleList.get(position);
        ArrayList<String> authorNameList = null;
        // If getAuthors() or an author lookup throws, the exception is swallowed. The row then
        // shows whatever names were collected before the failure, possibly none.
        try {
            authorNameList = new ArrayList<>();

            for (Author author : topArticle.getAuthors()) {
                authorNameList.add(author.getAuthorName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty name list becomes an empty string rather than leaving the recycled holder's old
        // author text.
        holder.tvArticleAuthor.setText(getAuthors(authorNameList));

        holder.tvArticleCategory.setText(topArticle.getCategoryDetails().getCatDisplayName());
        holder.tvArticleTitle.setText(topArticle.getStoryTitle());

        holder.tvArticleDate.setText(MyUtils.parseDateToddMMyyyy(topArticle.getStoryCreated()));

        holder.tvArticleBody.setText(topArticle.getArticleBody());

        // The listener is replaced on every bind so a recycled holder never opens the article it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A flag of exactly 1 opens the story URL; any other value goes to the in-app
                // detail screen.
                if(topArticle.getWebView() == 1){
                    WebActivity.launchActivity(context,topArticle.getStoryUrl(),topArticle.getStoryTitle());
                } else {
                    // The id reaches the detail screen through the MyApplication instance rather
                    // than the launch call, so it has to be set before launching.
                    MyApplication.getInstance().setArticleId(topArticle.getStoryArticleId());
                    NewsDetailActivity.launchActivity(context);
                }

            }
        });

        // The catch only covers a missing placeholder drawable thrown by getDrawable. A failed
        // image load instead shows that placeholder through error().
        try {
            Glide.with(context)
                    .load(topArticle.getImgFullPath())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .error(context.getResources().getDrawable(R.drawable.product_placeholder))
                            .placeholder(context.getResources().getDrawable(R.drawable.product_placeholder)))
                    .into(holder.ivArticleImage);
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }

        // Both branches set visibility explicitly because holders are recycled. A holder reused
        // from row 0 would otherwise keep its image visible and its body hidden.
        if(position == 0){
            holder.ivArticleImage.setVisibility(View.VISIBLE);
            holder.tvArticleBody.setVisibility(View.GONE);
        } else {
            holder.ivArticleImage.setVisibility(View.GONE);
            holder.tvArticleBody.setVisibility(View.VISIBLE);
        }

        // every eighth row shows an ad slot
        if(position > 0 && (position+1)%8 == 0){
            // The test (position+1)%8 == 0 matches positions 7, 15, 23 and so on, which are the
            // 8th, 16th and 24th rows.
            holder.homeLatestAddLayout.setVisibility(View.VISIBLE);
            // JavaScript is switched on before loadUrl so the ad page's scripts run on this load.
            holder.wvHomeLatestAddId.getSettings().setJavaScriptEnabled(true);
            holder.wvHomeLatestAddId.loadUrl("http://uploads.example/2018/app/app_ad300x250.html");
        } else {
            // Hiding the slot in every other row clears an ad left visible on a recycled holder.
            holder.homeLatestAddLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return topArticleList.size();
    }

    /**
     * Appends a comma after each name, then drops the last character to remove the trailing one.
     * For example, ["A", "B"] builds "A,B," and returns "A,B", with no space after the comma. A
     * null or empty list returns "".
     */
    private String getAuthors(ArrayList<String> authors) {
        if (authors != null && authors.size() != 0) {
            StringBuilder authorStr = new StringBuilder();

            for (String author : authors) {
                authorStr.append(author);
                authorStr.append(",");
            }

            String finalAuthors = authorStr.toString();
            return finalAuthors.substring(0, finalAuthors.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Looks up the row's views once per holder. As an inner class it reads the adapter's context
     * to resolve dimension resources.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivArticleImage;
        private TextView tvArticleCategory;
        private TextView tvArticleTitle;
        private TextView tvArticleAuthor;
        private TextView tvArticleDate;
        private LinearLayout homeLatestAddLayout;
        private WebView wvHomeLatestAddId;
        private TextView tvArticleBody;

        public MyViewHolder(View itemView) {
            super(itemView);

            ivArticleImage = itemView.findViewById(R.id.ivArticleImage);
            tvArticleCategory = itemView.findViewById(R.id.tvArticleCategory);
            tvArticleTitle = itemView.findViewById(R.id.tvArticleTitle);
            tvArticleAuthor = itemView.findViewById(R.id.tvArticleAuthor);
            tvArticleDate = itemView.findViewById(R.id.tvArticleDate);
            // The ad layout and its WebView are looked up here so onBindViewHolder can toggle them
            // without searching again.
            homeLatestAddLayout = itemView.findViewById(R.id.homeLatestAddLayout);
            wvHomeLatestAddId = itemView.findViewById(R.id.wvHomeLatestAddId);
            tvArticleBody = itemView.findViewById(R.id.tvArticleBody);

            // Sizing runs in the constructor, so it reflects the preference at holder creation;
            // holders made before a preference change keep their old sizes. A value other than
            // "small", "medium" or "large" leaves the layout's own sizes, and a null value would
            // throw, since switching on a null String does. The body text is never resized here.
            switch (MySharedPreference.getFontSize()) {
                case "small":
                    // The null checks skip any of these ids the inflated layout does not contain,
                    // because findViewById returns null then.
                    if (tvArticleCategory != null) {
                        // getDimension already returns pixels, so the size is applied in
                        // COMPLEX_UNIT_PX to avoid scaling it a second time.
                        tvArticleCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                                getDimension(R.dimen.home_cat_size_small));
                    }

                    if (tvArticleTitle != null) {
                        tvArticleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                                getDimension(R.dimen.home_heading_size_small));
                    }

                    if (tvArticleDate != null) {
                        tvArticleDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                                getDimension(R.dimen.home_date_size_small));
                    }

                    if (tvArticleAuthor != null) {
                        tvArticleAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                                getDimension(R.dimen.home_author_size_small));
                    }

                    break;

                case "medium":

                    if (tvArticleCategory != null) {
                        tvArticleCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                                getDimension(R.dimen.home_cat_size_medium));
                    }

                    if (tvArticleTitle != null) {
                        tvArticleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                                getDimension(R.dimen.home_heading_size_medium));
                    }

                    if (tvArticleDate != null) {
                        tvArticleDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                                getDimension(R.dimen.home_date_size_medium));
                    }

                    if (tvArticleAuthor != null) {
                        tvArticleAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                                getDimension(R.dimen.home_author_size_medium));
                    }

                    break;

                case "large":

                    if (tvArticleCategory != null) {
                        tvArticleCategory.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                                getDimension(R.dimen.home_cat_size_large));
                    }

                    if (tvArticleTitle != null) {
                        tvArticleTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                                getDimension(R.dimen.home_heading_size_large));
                    }

                    if (tvArticleDate != null) {
                        tvArticleDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                                getDimension(R.dimen.home_date_size_large));
                    }

                    if (tvArticleAuthor != null) {
                        tvArticleAuthor.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().
                                getDimension(R.dimen.home_author_size_large));
                    }

                    break;
            }

        }

    }
}
