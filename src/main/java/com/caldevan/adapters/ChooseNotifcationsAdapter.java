/*
 * RecyclerView adapter that creates one row for each element of the given list, each inflated from
 * the notifications row layout. onBindViewHolder changes nothing, so every row shows only what the
 * layout itself contains.
 */
package com.caldevan.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldevan.R;

import java.util.List;

public class ChooseNotifcationsAdapter  extends RecyclerView.Adapter<ChooseNotifcationsAdapter.MyViewHolder> {

    private List<Object> list_item_model ;
    private Context mContext;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View view) {
            super(view);
        }
    }

    public ChooseNotifcationsAdapter(List<Object> list_item_model, Context mContext) {
        this.mContext=mContext;
        this.list_item_model =list_item_model;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
            // Inflated against the parent but not attached to it, so RecyclerView can attach the
            // row itself while the layout params still come from the parent.
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_row_notifications, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
    }




    @Override
    public int getItemCount() {
        // The count follows the list size, so the list passed to the constructor must not be null.
        return list_item_model.size();
    }

}
