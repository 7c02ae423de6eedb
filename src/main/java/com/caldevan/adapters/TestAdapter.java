/*
 * Supplies a RecyclerView with one row per element of the given list. Each row is a fresh
 * inflation of the activity_main layout, and no item data is written into it. The row count is
 * read from the list on every call, so edits to the caller's list show up once the adapter is
 * notified.
 */
package com.caldevan.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldevan.R;

import java.util.List;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.MyViewHolder> {

    private List<Object> list_item_model;
    private Context mContext;

    public TestAdapter(List<Object> list_item_model, Context mContext)
    {
        this.mContext = mContext;
        this.list_item_model = list_item_model;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }

        }

        @Override
        public TestAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Passing false for attachToRoot lets the RecyclerView add the row itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_main, parent, false);

            return new TestAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TestAdapter.MyViewHolder holder, int position) {


        }

        @Override
        public int getItemCount() {
            // The list must be non-null.
            return list_item_model.size();
        }






}
