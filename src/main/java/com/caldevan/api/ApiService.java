/*
 * Declares the server's JSON endpoints for Retrofit, which builds an implementation whose methods
 * return unstarted Call objects; the Api helper classes then enqueue them. GET methods put their
 * arguments into the URL path, and the form-url-encoded POST methods send theirs as form fields in
 * the body. All paths are relative to the base URL of the Retrofit instance that creates the
 * service.
 */
package com.caldevan.api;

import com.caldevan.models.CategoryArticles;
import com.caldevan.models.HomePageArticles;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiService {
    /**
     * {page_number} is replaced by the argument, so page 2 requests
     * homearticles/page/2/format/json; Retrofit treats a null path value as an error, so the call
     * fails instead.
     */
    @GET("homearticles/page/{page_number}/format/json")
    Call<HomePageArticles> getHomeNews(@Path("page_number") Integer pageNumber);

    @GET("topnavigation/format/json")
    Call<ArrayList<MainCategory>> getCategories();

    /**
     * Both values become the search_keyword and page form fields, and Retrofit leaves out a field
     * whose value is null.
     */
    @FormUrlEncoded
    @POST("search/format/json")
    Call<NewsResponse> searchKeyWord(@Field("search_keyword") String query, @Field("page") Integer pageNumber);

    @GET("articledetails/articleid/{article_id}/deivde_type/android/format/json")
    Call<ArticleDetailResponse> getArticleDetail(@Path("article_id") String articleId);

    @GET("staticpages/format/json")
    Call<StaticPagesResponse> getStaticPages();

    @GET("catarticles/cat/{category_slug}/page/{page_number}/format/json")
    Call<CategoryArticles> getCategoryNews(@Path("category_slug") String categorySlug,@Path("page_number") Integer pageNumber);

    @GET("tagarticles/tag/{tag_slug}/page/{page_number}/format/json")
    Call<TagsListResponse> getTagsList(@Path("tag_slug") String tagSlug,@Path("page_number") Integer pageNumber);

    @FormUrlEncoded
    @POST("newsletter_subscription/format/json")
    Call<NewslettersResponse> emailNewsLetter(@Field("subscriber_email") String email);

    @FormUrlEncoded
    @POST("save_feedback/format/json")
    Call<FeedbackResponse> saveFeedback(@Field("device_id") String deviceId,@Field("device_type") String deviceType,@Field("feedback") String feedback);

    @GET("fetch_article_id/article_slug/{article_slug}/format/json")
    Call<ArticleIDResponse> getArticleID(@Path("article_slug") String articleSlug);

    @GET("fetch_settings/device_id/{device_id}/format/json")
    Call<GetSettingsResponse> getSettings(@Path("device_id") String deviceId);

    @FormUrlEncoded
    @POST("save_settings/format/json")
    Call<SaveSettingsResponse> saveSettings(@Field("settings") String settings);
}
