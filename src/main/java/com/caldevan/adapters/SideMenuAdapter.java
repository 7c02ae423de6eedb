/*
 * Shows the side menu rows with one highlighted entry, tracked per position in a
 * SparseBooleanArray, with row 0 selected at start. Tapping a row clears every flag, marks the
 * tapped one and redraws the list. It then closes the drawer through the hosting MainActivity and
 * launches the settings screen if the row is the last one. The view viewId is shown only on three
 * fixed positions.
 */
package com.caldevan.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldevan.R;
import com.caldevan.activities.MainActivity;
import com.caldevan.activities.SettingActivity;

import java.util.List;

public class SideMenuAdapter extends RecyclerView.Adapter<SideMenuAdapter.MyViewHolder> {

    private Context mContext;
    private List<Object> list_item_model;
    /**
     * Selection flag per position; at most one entry is true after construction or any tap.
     */
    private SparseBooleanArray arraySelected;

    public SideMenuAdapter(List<Object> menuItems, Context context) {

        arraySelected = new SparseBooleanArray();

        this.mContext = context;
        this.list_item_model = menuItems;
        for (int i = 0; i < menuItems.size(); i++) {
            if (i == 0) {
                arraySelected.put(i, true);
            } else {
                arraySelected.put(i, false);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.item_row_side_menu, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        try {
           // Rows at these fixed positions show viewId and all others hide it, which also resets
           // recycled holders.
           if (position == 12 || position == 14 || position == 15) {
                holder.viewId.setVisibility(View.VISIBLE);
            } else {
                holder.viewId.setVisibility(View.GONE);
            }
            // SparseBooleanArray returns false for a missing key, so positions beyond the initial
            // list count as unselected.
            if (arraySelected.get(position)) {
                holder.newsCatId.setTextColor(mContext.getResources().getColor(R.color.color_red));
                holder.newsCatId.setBackgroundColor(mContext.getResources().getColor(R.color.color_sidemenu_bg));
            } else {
                holder.newsCatId.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.newsCatId.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag first keeps a single selection, and notifyDataSetChanged
                    // rebinds all rows so the old row loses its highlight. The cast requires the
                    // context to be MainActivity; it runs at tap time, outside the bind try block.
                    resetArray();
                    arraySelected.put(position, true);
                    notifyDataSetChanged();
                    ((MainActivity) mContext).closeOpenDrawer();

                    // Only the last item opens settings; other taps just move the highlight and
                    // close the drawer.
                    if (position == list_item_model.size() - 1) {
                        SettingActivity.launchActivity(mContext);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list_item_model.size();
    }

    private void resetArray() {
        for (int i = 0; i < list_item_model.size(); i++) {
            arraySelected.put(i, false);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView newsCatId;
        private View viewId;

        public MyViewHolder(View view) {
            super(view);

            viewId = view.findViewById(R.id.viewId);
            newsCatId = (TextView) view.findViewById(R.id.newsCatId);
        }
    }
}
