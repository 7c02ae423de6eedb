/*
 * Fetches the top navigation categories as a list of MainCategory and passes it to the listener,
 * with no progress bar; Gson expects the reply to be a bare JSON array rather than an object.
 */
package com.caldevan.api;

import android.content.Context;
import android.util.Log;

import com.caldevan.listeners.CategoriesListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryApi {
    static String TAG ="CategoryApi";
    public static void getCategoriesResponse(Context mContext, final CategoriesListener listener){
        ApiService service = RetroClient.getApiService(mContext);
        Call<ArrayList<MainCategory>> call = service.getCategories();
        call.enqueue(new Callback<ArrayList<MainCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<MainCategory>> call, Response<ArrayList<MainCategory>> response) {
                try {
                    ArrayList<MainCategory> categories = response.body();
                    // Exceptions from the listener are caught and only logged, and a non-2xx
                    // status passes a null list, not an empty one.
                    listener.onCategoriesResponse(categories);
                }catch (Exception e){

                    Log.e(TAG,"exception in  categories api.."+e);

                }

            }

            @Override
            public void onFailure(Call<ArrayList<MainCategory>> call, Throwable t) {
                // The listener is not called on failure, so no categories arrive at all.
                Log.e(TAG, "inside failure.." + t.getMessage());
            }
        });


    }
}
