/*
 * Displays full news articles in a RecyclerView, one per row. Each row shows a headline,
 * categories, authors, a date, tag chips, a photo with caption and credit, an HTML body rendered
 * in a WebView, and a web banner. Binding reads one ArticleDetail per position and logs a view
 * event for it. Bookmark icons come from savedArticleBooleanArray, which
 * setSavedArticleBooleanArray fills by matching article ids against the saved-news query. A
 * bookmark tap toggles that article's SavedNews row through the DAO, rebuilds the flags and
 * redraws every row; share, comments and chip taps hand off to a share chooser, a comments dialog
 * and TagsListActivity.
 */
package com.caldevan.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.plumillonforge.android.chipview.Chip;
import com.plumillonforge.android.chipview.ChipView;
import com.plumillonforge.android.chipview.OnChipClickListener;
import com.caldevan.R;
import com.caldevan.activities.TagsListActivity;
import com.caldevan.api.ArticleDetailResponse;
import com.caldevan.dialogs.CommentsDialogFragment;
import com.caldevan.models.ChipTag;
import com.caldevan.models.SavedNews;
import com.caldevan.utils.CheckNetwork;
import com.caldevan.utils.Constants;
import com.caldevan.utils.MoengageTrackEvents;
import com.caldevan.utils.MyApplication;
import com.caldevan.utils.MySharedPreference;
import com.caldevan.utils.MyUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsDetailAdapter extends RecyclerView.Adapter<NewsDetailAdapter.MyViewHolder> {
    public static final String TAG = "NewsDetailAdapter";
    /**
     * Maps list position to "this article is saved". The keys are positions in list_item_model, so
     * the map has to be rebuilt through setSavedArticleBooleanArray whenever the list or the saved
     * table changes.
     */
    private SparseBooleanArray savedArticleBooleanArray = new SparseBooleanArray();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private List<ArticleDetailResponse.ArticleDetail> list_item_model;
    /**
     * Written by isSaved and read straight after it in onClick, so isSaved must run immediately
     * before the deleteByKey call that uses it.
     */
    private Long deleteId = 0L;

    /**
     * The fragment manager is kept only to show the comments dialog; the context is used for
     * Glide, resources, starting activities and the tracking helper.
     */
    public NewsDetailAdapter(List<ArticleDetailResponse.ArticleDetail> list_item_model, Context mContext,
                             FragmentManager fragmentManager) {
        this.mContext = mContext;
        this.list_item_model = list_item_model;
        this.mFragmentManager = fragmentManager;
    }

    /**
     * Converts density-independent pixels to raw pixels for the current screen; for example, 40 dp
     * at a density of 2.0 gives 80 px, truncated to int.
     */
    public static int dp2px(Context context, float dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    // Also remembers the matching saved row id in deleteId
    private boolean isSaved(ArticleDetailResponse.ArticleDetail articleDetail) {
        // Scans every saved row and stops at the first whose story id matches the article id,
        // ignoring case. An empty table returns false and leaves deleteId unchanged.
        List<SavedNews> articles = MyApplication.getInstance().getQuery().list();
        for (SavedNews article : articles) {
            if (article.getStory_article_id().equalsIgnoreCase(articleDetail.getArticle_id())) {
                deleteId = article.getId();
                return true;
            }
        }
        return false;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_news_detail, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The banner page is requested only when a connection is available; offline, the banner
        // WebView keeps whatever it last showed.
        if (CheckNetwork.isInternetAvailable(mContext)) {
            holder.webviewBannerId.loadUrl("https://media.portal.example/2018/app/app_ad300x250.html");
            holder.webviewBannerId.getSettings().setJavaScriptEnabled(true);
        }
        // SparseBooleanArray.get returns false for positions never put, so any article without a
        // match shows the outline icon.
        if (savedArticleBooleanArray.get(position)) {
            holder.saveNewsImageId.setImageResource(R.drawable.ic_bookmark);
        } else {
            holder.saveNewsImageId.setImageResource(R.drawable.ic_bookmark_border_black_24dp);
        }
        ArticleDetailResponse.ArticleDetail article = list_item_model.get(position);
        // Runs on every bind, so scrolling a row off screen and back logs the view again.
        logAnalyticsEvent(article);
        ArrayList<String> categoryNames = new ArrayList<>();
        ArrayList<String> authorNameList = new ArrayList<>();
        List<ArticleDetailResponse.ArticleDetail.AuthorDetail> author_list = article.getAuthorDetail();
        // Author and category names are collected and then joined with
        // MyUtils.getPipeSeparatedString into a single line each.
        for (ArticleDetailResponse.ArticleDetail.AuthorDetail authorDetail : author_list) {
            authorNameList.add(authorDetail.getAuthor_name());
        }

        List<ArticleDetailResponse.ArticleDetail.CategoryDetails> categoryList = article.getList_category();

        for (ArticleDetailResponse.ArticleDetail.CategoryDetails category : categoryList) {
            // The category labels arrive with HTML-escaped ampersands. Only "&amp;" is decoded;
            // other entities stay as they are.
            categoryNames.add(category.getCat_display_name().replace("&amp;", "&"));
        }

        // Empty or null caption and credit hide their views, and non-empty text is trimmed before
        // display.
        if (!TextUtils.isEmpty(article.getImage_caption())) {
            holder.imageCaptionId.setVisibility(View.VISIBLE);
            holder.imageCaptionId.setText(article.getImage_caption().trim());
        } else {
            holder.imageCaptionId.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(article.getPhoto_credit())) {
            holder.photoCreditId.setVisibility(View.VISIBLE);
            holder.photoCreditId.setText(article.getPhoto_credit().trim());
        } else {
            holder.photoCreditId.setVisibility(View.GONE);
        }
        holder.categoryId.setText(MyUtils.getPipeSeparatedString(categoryNames));
        holder.authorNameId.setText(MyUtils.getPipeSeparatedString(authorNameList));

        holder.dateId.setText(MyUtils.parseDateToddMMyyyy(article.getArticle_publish()));

        // A null or empty tag list hides the chip view entirely instead of leaving an empty strip.
        if (article.getList_tag_details() != null && article.getList_tag_details().size() > 0) {
            holder.chipViewId.setVisibility(View.VISIBLE);
            setChipList(holder.chipViewId, article.getList_tag_details());
        } else {
            holder.chipViewId.setVisibility(View.GONE);
        }

        // Only Windows-style "\r\n" breaks become <br/>. A lone "\n" is left as is and collapses
        // to a space once rendered as HTML.
        String html = article.getArticle_body().replace("\r\n", "<br/>");
        loadStyledHtml(holder.newsDecriptionId, html);
        holder.newsHeadingId.setText(article.getArticle_title());

        // The placeholder drawable is looked up here, and that lookup can throw NotFoundException;
        // the exception is only printed, so the image stays unloaded.
        try {
            Glide.with(mContext)
                    .load(article.getImg_full_path())
                    .apply(new RequestOptions()
                            .centerCrop()
                            .error(mContext.getResources().getDrawable(R.drawable.shop_by_category_placeholder))
                            .placeholder(mContext.getResources().getDrawable(R.drawable.shop_by_category_placeholder)))
                    .into(holder.imageId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Runs after the caption and credit checks above and overrides them. With the flag "1",
        // image, caption and credit are all made visible even if the text was empty; any other
        // value hides all three.
        if (article.getShow_on_article_page().equalsIgnoreCase("1")) {
            holder.imageId.setVisibility(View.VISIBLE);
            holder.photoCreditId.setVisibility(View.VISIBLE);
            holder.imageCaptionId.setVisibility(View.VISIBLE);

        } else {
            holder.imageId.setVisibility(View.GONE);
            holder.imageCaptionId.setVisibility(View.GONE);
            holder.photoCreditId.setVisibility(View.GONE);
        }

    }


    /**
     * Sends a standard VIEW_ITEM event with the article id and title; the TRAVEL_CLASS parameter
     * is used here only to carry the screen label.
     */
    private void logAnalyticsEvent(ArticleDetailResponse.ArticleDetail article){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, article.getArticle_id());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, article.getArticle_title());
        bundle.putString(FirebaseAnalytics.Param.TRAVEL_CLASS, "NewsDetail Screen");
        MyApplication.getInstance().getmFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * Rebuilds the saved flags from scratch. For each article position it walks the whole
     * saved-news query and marks the position true on a case-insensitive id match; matches are
     * never set to false, which is why the array is cleared first.
     */
    public void setSavedArticleBooleanArray() {
        try {
            savedArticleBooleanArray.clear();
            for (int i = 0; i < list_item_model.size(); i++) {
                ArticleDetailResponse.ArticleDetail article = list_item_model.get(i);
                // The query list is fetched again on each inner step, so the cost grows with
                // articles times saved rows times the cost of a query. Any exception is swallowed
                // after printing, leaving the flags filled only up to the failing article.
                for (int j = 0; j < MyApplication.getInstance().getQuery().list().size(); j++) {
                    SavedNews savedNews = MyApplication.getInstance().getQuery().list().get(j);
                    if (article.getArticle_id().equalsIgnoreCase(savedNews.getStory_article_id())) {
                        savedArticleBooleanArray.put(i, true);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the article body in a page that declares the bundled OpenSans font and a 1.5 line
     * height. A null base URL and utf-8 encoding are passed, so relative links in the body have no
     * base to resolve against.
     */
    private void loadStyledHtml(WebView webView, String html) {
        webView.loadDataWithBaseURL(null, "<html> <head> <style>@font-face {font-family: MyFont;" +
                "src: url(\"file:///android_asset/fonts/OpenSans-Regular.ttf\")}body {" +
                "font-family: MyFont;" +
                "line-height:1.5;} " +
                "</style></head>" +
                "<body style =\"font-family: MyFont\">" + html + "</body></html>", "text/html", "utf-8", null);
    }


    /**
     * Builds one ChipTag per tag, keeping id and slug alongside the name so that onChipClick can
     * launch the tag list; tags with empty names are skipped.
     */
    private void setChipList(ChipView chipView, ArrayList<ArticleDetailResponse.ArticleDetail.TagDetails> tagsList) {

        List<Chip> chipList = new ArrayList<>();
        for (ArticleDetailResponse.ArticleDetail.TagDetails tag : tagsList) {
            if (!TextUtils.isEmpty(tag.getTag_name())) {
                chipList.add(new ChipTag(tag.getTag_name(), tag.getTag_id(), tag.getTag_slug()));
            }
        }
        chipView.setChipList(chipList);
    }

    @Override
    public int getItemCount() {
        return list_item_model.size();
    }

    /**
     * Holds a row's views and handles its bookmark, share, comments and chip taps. Font sizes are
     * applied once, when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, OnChipClickListener {


        private AdView newsDetailAddId;
        private WebView webviewBannerId;
        private ImageView imageId, shareNewsImageId, saveNewsImageId;
        private WebView newsDecriptionId;
        private TextView categoryId, newsHeadingId, authorNameId, dateId, imageCaptionId, photoCreditId, commentsId;
        private ChipView chipViewId;
        private MoengageTrackEvents moengageTrackEvents;
        AdRequest adRequest;


        public MyViewHolder(View view) {
            super(view);
            newsDetailAddId = view.findViewById(R.id.newsDetailAddId);
            webviewBannerId = view.findViewById(R.id.webviewBannerId);
            adRequest = new AdRequest.Builder().build();
            imageId = view.findViewById(R.id.imageId);
            newsDecriptionId = view.findViewById(R.id.newsDecriptionId);
            dateId = view.findViewById(R.id.dateId);
            photoCreditId = view.findViewById(R.id.photoCreditId);
            imageCaptionId = view.findViewById(R.id.imageCaptionId);
            // The body WebView starts in overview mode on a wide viewport, with JavaScript and
            // pinch zoom on and the on-screen zoom buttons hidden.
            WebSettings settings = newsDecriptionId.getSettings();
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            newsHeadingId = view.findViewById(R.id.newsHeadingId);
            categoryId = view.findViewById(R.id.categoryId);
            authorNameId = view.findViewById(R.id.authorNameId);
            shareNewsImageId = view.findViewById(R.id.shareNewsImageId);
            shareNewsImageId.setOnClickListener(this);
            saveNewsImageId = view.findViewById(R.id.saveNewsImageId);
            saveNewsImageId.setOnClickListener(this);
            chipViewId = view.findViewById(R.id.chipview);
            //Use your own custom layout
            chipViewId.setChipLayoutRes(R.layout.custom_chip_layout);
            chipViewId.setOnChipClickListener(this);
            commentsId = view.findViewById(R.id.commentsId);
            commentsId.setOnClickListener(this);

            // The preference is read only here, so a font size change reaches only holders created
            // afterwards, not rows already recycled.
            String fontSize = MySharedPreference.getFontSize();
            moengageTrackEvents = new MoengageTrackEvents(mContext);

            // Only "small", "medium" and "large" are handled; any other value leaves every size at
            // its layout default.
            switch (fontSize) {
                case "small":
                    Log.e(TAG, "MyViewHolder: small font");
                    if (newsDecriptionId != null) {
                        // Default font size is the dp size converted to pixels and then divided by
                        // the WebView scale. For example, at a density of 2.0 and a scale of 2.0,
                        // 40 dp gives 80 px, then 40.
                        settings.setDefaultFontSize((int) (dp2px(mContext, 40) / newsDecriptionId.getScale()));
                    }
                    if (categoryId != null)
                        categoryId.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.home_cat_size_small));
                    if (newsHeadingId != null)
                        newsHeadingId.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.detail_heading_size_small));
                    if (authorNameId != null)
                        authorNameId.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.home_author_size_small));
                    if (photoCreditId != null)
                        photoCreditId.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.home_date_size_small));
                    if (imageCaptionId != null)
                        imageCaptionId.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.home_date_size_small));

                    break;
                case "medium":
                    Log.e(TAG, "MyViewHolder: medium font");
                    if (newsDecriptionId != null) {
                        settings.setDefaultFontSize((int) (dp2px(mContext, 50) / newsDecriptionId.getScale()));
                    }

                    if (categoryId != null)
                        categoryId.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.home_cat_size_medium));
                    if (newsHeadingId != null)
                        newsHeadingId.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.detail_heading_size_medium));
                    if (authorNameId != null)
                        authorNameId.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.home_author_size_medium));
                    if (photoCreditId != null)
                        photoCreditId.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.home_date_size_medium));
                    if (imageCaptionId != null)
                        imageCaptionId.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.home_date_size_medium));

                    break;
                case "large":
                    Log.e(TAG, "MyViewHolder: large font");
                    if (newsDecriptionId != null) {
                        settings.setDefaultFontSize((int) (dp2px(mContext, 60) / newsDecriptionId.getScale()));
                    }
                    if (categoryId != null)
                        categoryId.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.home_cat_size_large));
                    if (newsHeadingId != null)
                        newsHeadingId.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.detail_heading_size_large));
                    if (authorNameId != null)
                        authorNameId.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.home_author_size_large));
                    if (photoCreditId != null)
                        photoCreditId.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.home_date_size_large));
                    if (imageCaptionId != null)
                        imageCaptionId.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.home_date_size_large));

                    break;
            }


        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.saveNewsImageId:
                    // Builds a SavedNews snapshot of the tapped article, with categories decoded
                    // and joined the same way as in binding. Only the insert branch below uses it.
                    ArticleDetailResponse.ArticleDetail article = list_item_model.get(getAdapterPosition());
                    SavedNews savedNews = new SavedNews();
                    ArrayList<String> categoryNames = new ArrayList<>();
                    List<ArticleDetailResponse.ArticleDetail.CategoryDetails> categoryList = article.getList_category();
                    for (ArticleDetailResponse.ArticleDetail.CategoryDetails category : categoryList) {
                        categoryNames.add(category.getCat_display_name().replace("&amp;", "&"));
                    }
                    savedNews.setCategory_name(MyUtils.getPipeSeparatedString(categoryNames));
                    savedNews.setStory_article_id(article.getArticle_id());
                    savedNews.setStory_title(article.getArticle_title());
                    savedNews.setStory_created(article.getArticle_publish());
                    savedNews.setImg_full_path(article.getImg_full_path());
                    savedNews.setDate(new Date());
                    // Toggle: if the article is already saved, the row found by isSaved is
                    // deleted; otherwise a tracking event is sent and the snapshot is inserted or
                    // replaced. Both branches then rebuild the flags and redraw all rows so every
                    // bookmark icon matches the table.
                    if (isSaved(article)) {
                        MyApplication.getInstance().getDao().deleteByKey(deleteId);
                        setSavedArticleBooleanArray();
                        notifyDataSetChanged();
                    } else {
                        moengageTrackEvents.trackSavedArticleEvent(savedNews.getStory_title(),
                                savedNews.getStory_article_id());
                        MyApplication.getInstance().getDao().insertOrReplace(savedNews);
                        setSavedArticleBooleanArray();
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.shareNewsImageId:
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // Shares the article's social link as plain text through the system chooser,
                    // so the user picks the target app.
                    String shareBody = list_item_model.get(getAdapterPosition()).getSocial_link();
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    mContext.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    break;
                case R.id.commentsId:
                    // The comments address is the constant base plus the article slug, shown in a
                    // dialog on the fragment manager given to the adapter.
                    String commentsUrl = Constants.COMMENTS_BASE_URL + list_item_model.get(getAdapterPosition()).getArticle_slug();
                    Log.e(TAG, "onClick: comment url=" + commentsUrl);
                    CommentsDialogFragment commentsDialogFragment = CommentsDialogFragment.newInstance(commentsUrl);
                    commentsDialogFragment.show(mFragmentManager, "comment dialog");

                    break;
            }
        }

        @Override
        public void onChipClick(Chip chip) {
            // This cast relies on setChipList adding only ChipTag instances to the chip view.
            ChipTag chipTag = (ChipTag) chip;
            Log.e(TAG, "onChipClick: " + chipTag.getTag_slug());
            TagsListActivity.launchActivity(mContext, chipTag.getTag_slug(), chipTag.getText(), chipTag.getTag_id());
        }
    }
}
