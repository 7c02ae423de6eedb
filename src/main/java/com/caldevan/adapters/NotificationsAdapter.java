/*
 * Inflates one item_row_notifications row per element of the given list. Rows get no data bound
 * into them, and the list's elements are never read; only its size is used.
 */
package com.caldevan.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldevan.R;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.MyViewHolder> {
    private List<Object> list_item_model;
    private Context mContext;

    public NotificationsAdapter(List<Object> list_item_model, Context mContext) {
        this.mContext = mContext;
        this.list_item_model = list_item_model;
    }

    @Override
    public NotificationsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_notifications, parent, false);

        return new NotificationsAdapter.MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


    }


    @Override
    public int getItemCount() {
        return list_item_model.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        public MyViewHolder(View view) {
            super(view);

        }
    }
}
