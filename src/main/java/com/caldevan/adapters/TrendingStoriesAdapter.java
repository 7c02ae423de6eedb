/*
 * Serves one ViewPager page per trending article. instantiateItem inflates item_row_trending_news,
 * adds it to the container and sizes its text from the font preference. It then fills in authors,
 * category, title and date, attaches a click handler and loads the image with Glide. The page view
 * itself is returned as the page key, which isViewFromObject matches and destroyItem removes.
 * Pages are inflated fresh each time, with no recycling, and no pager state is saved or restored.
 */
package com.caldevan.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caldevan.R;
import com.caldevan.activities.NewsDetailActivity;
import com.caldevan.activities.WebActivity;
import com.caldevan.models.Author;
import com.caldevan.models.TrendingArticle;
import com.caldevan.utils.MyApplication;
import com.caldevan.utils.MySharedPreference;
import com.caldevan.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class TrendingStoriesAdapter extends PagerAdapter {

    private Context context;
    private List<TrendingArticle.Articles> trendingArticleList;

    public TrendingStoriesAdapter(Context context, List<TrendingArticle.Articles> trendingArticleList) {
        this.context = context;
        this.trendingArticleList = trendingArticleList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The page is inflated with attachToRoot false and then added explicitly on the next line,
        // because a PagerAdapter must add its own page to the container.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_row_trending_news, container, false);

        container.addView(view);

        final ImageView ivArticleImage = view.findViewById(R.id.ivArticleImage);
        final TextView tvArticleCategory = view.findViewById(R.id.tvArticleCategory);
        final TextView tvArticleTitle = view.findViewById(R.id.tvArticleTitle);
        final TextView tvArticleAuthor = view.findViewById(R.id.tvArticleAuthor);
        final TextView tvArticleDate = view.findViewById(R.id.tvArticleDate);

        // The final local lets the click listener below capture this page's article.
        final TrendingArticle.Articles trendingArticle = trendingArticleList.get(position);

        // Sizing runs on every instantiation, so a page built after a preference change uses the
        // new sizes. Any value other than "small", "medium" or "large" keeps the layout's sizes,
        // and a null value throws.
        switch (MySharedPreference.getFontSize()) {
            case "small":
                // The null checks skip any ids missing from the inflated layout.
                if (tvArticleCategory != null) {
                    // getDimension already returns pixels, hence COMPLEX_UNIT_PX.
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

        ArrayList<String> authorNameList = null;
        // If getAuthors() or an author lookup throws, the exception is swallowed and the names
        // collected so far, possibly none, are shown.
        try {
            authorNameList = new ArrayList<>();

            for (Author author : trendingArticle.getAuthors()) {
                authorNameList.add(author.getAuthorName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvArticleAuthor.setText(getAuthors(authorNameList));
        tvArticleCategory.setText(trendingArticle.getCategoryDetails().getCatDisplayName());

        tvArticleTitle.setText(trendingArticle.getStoryTitle());

        tvArticleDate.setText(MyUtils.parseDateToddMMyyyy(trendingArticle.getStoryCreated()));

        // The handler sits on the page root, so a tap anywhere on the page opens the article.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A flag of exactly 1 opens the story URL in WebActivity; any other value goes to
                // NewsDetailActivity.
                if(trendingArticle.getWebView() == 1){
                    WebActivity.launchActivity(context,trendingArticle.getStoryUrl(),trendingArticle.getStoryTitle());
                } else {
                    // The id is handed over through the shared MyApplication instance, so it must
                    // be set before the launch.
                    MyApplication.getInstance().setArticleId(trendingArticle.getStoryArticleId());
                    NewsDetailActivity.launchActivity(context);
                }

            }
        });

        // Only a missing placeholder drawable is caught here; a failed image load shows the
        // placeholder through error().
        try {
            Glide.with(context)// Context
                    .load(trendingArticle.getImgFullPath())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .error(context.getResources().getDrawable(R.drawable.product_placeholder))
                            .placeholder(context.getResources().getDrawable(R.drawable.product_placeholder)))
                    .into(ivArticleImage);// Imageview
        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }

        // The view is the key object the pager later passes to isViewFromObject and destroyItem.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns the inflated View as the key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return trendingArticleList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page and its key are the same object, so the two match when they are equal.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null saves nothing, so restoreState above has nothing to restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Joins the names with commas, then trims the trailing comma. For example, ["A", "B"] becomes
     * "A,B". A null or empty list gives "".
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

}
