/*
 * Loads one page of articles for a category slug and passes it to the listener. Connectivity is
 * checked first: when CheckNetwork reports no connection, only the no-internet popup is shown and
 * no request or callback happens. The progress bar is optional and chosen by showLoader.
 */
package com.caldevan.api;

import android.content.Context;

import com.caldevan.listeners.CategoryListResponseListener;
import com.caldevan.models.CategoryArticles;
import com.caldevan.utils.CheckNetwork;
import com.caldevan.utils.MyUtils;
import com.caldevan.utils.ProgressBarHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryListApi {
    static String TAG = "CategoryListApi";

    public static void getCategoryListResponse(Context mContext, final CategoryListResponseListener listener,
                                               Integer pageNumber, String categorySlug, boolean showLoader) {
        if(!CheckNetwork.isInternetAvailable(mContext)) {
            MyUtils.showNointernetPopup(mContext);
        } else {
            ApiService service = RetroClient.getApiService(mContext);
            final ProgressBarHandler progressBarHandler = new ProgressBarHandler(mContext);
            // With showLoader false the bar is never shown, yet both callbacks still call
            // hideProgressbar on it.
            if(showLoader)
                progressBarHandler.showProgressbar();
            // Arguments go in the order the interface declares, slug first and page second, the
            // reverse of this method's parameter order.
            Call<CategoryArticles> call = service.getCategoryNews(categorySlug, pageNumber);
            call.enqueue(new Callback<CategoryArticles>() {
                @Override
                public void onResponse(Call<CategoryArticles> call, Response<CategoryArticles> response) {
                    progressBarHandler.hideProgressbar();
                    CategoryArticles categoryArticles = response.body();
                    listener.onCategoryListResponse(categoryArticles);
                }

                @Override
                public void onFailure(Call<CategoryArticles> call, Throwable t) {
                    progressBarHandler.hideProgressbar();
                }
            });
        }

    }
}
