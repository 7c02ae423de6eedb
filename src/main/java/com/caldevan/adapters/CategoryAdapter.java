/*
 * Feeds an ExpandableListView from one menu list passed in, using top-level categories as groups
 * and their sub-categories as children. A group row shows its title with or without an icon loaded
 * through Glide. The title colour depends on the active state, and an expand/collapse arrow
 * appears only when the group has children. A child row shows the sub-category title and is
 * accent-coloured when active. Rows are recycled through convertView, so each branch sets
 * visibility and colour explicitly.
 */
package com.caldevan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caldevan.R;
import com.caldevan.api.MainCategory;

import java.util.ArrayList;

public class CategoryAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Held as given. Group positions index directly into this list, and child positions index into
     * each entry's getChild_items list.
     */
    private ArrayList<MainCategory> menuList;
    /**
     * Used only to ask whether a group is expanded, so that the arrow icon matches the list's
     * state.
     */
    private ExpandableListView mExpandableListView;

    public CategoryAdapter(Context context, ArrayList<MainCategory> menuList,
                           ExpandableListView expandableListView) {
        this.context = context;
        this.menuList = menuList;
        mExpandableListView = expandableListView;
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Has no null or range check, unlike getChildrenCount. Callers must keep childPosition
        // below getChildrenCount for this group.
        ArrayList<MainCategory.SubCategory> subCategories = menuList.get(groupPosition).getChild_items();
        return subCategories.get(childPosition);
    }

    /**
     * The id is the child position itself, so it is unique only within its group.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        MainCategory.SubCategory itemModel = (MainCategory.SubCategory) getChild(groupPosition, childPosition);
        // A new row is inflated only when no recycled view is supplied.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.child_items, null);
        }
        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.childItem);
        // The colour is set in both branches because a recycled view may still carry the other
        // state's colour.
        if (itemModel.getItem_is_active()) {
            txtListChild.setTextColor(this.context.getResources().getColor(R.color.colorAccent));
        } else {
            txtListChild.setTextColor(this.context.getResources().getColor(R.color.child_item_grey));

        }
        // Titles may contain the HTML entity "&amp;", which is shown as "&" before trimming.
        txtListChild.setText((itemModel.getItem_title().replace("&amp;", "&")).trim());

        return convertView;
    }

    /**
     * Returns 0 when the group has no child list. Any exception from the lookup, such as an
     * out-of-range group index, is printed and also gives 0.
     */
    public int getChildrenCount(int groupPosition) {
        try {
            ArrayList<MainCategory.SubCategory> subCategories;
            subCategories = menuList.get(groupPosition).getChild_items();
            if (subCategories != null) {
                return subCategories.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object getGroup(int groupPosition) {
        return menuList.get(groupPosition);
    }

    public int getGroupCount() {
        return menuList.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        MainCategory itemModel = (MainCategory) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_items, null);
        }


        TextView tvTitleWithIcon = (TextView) convertView.findViewById(R.id.tvTitleWithIcon);
        TextView tvTitleWithoutIcon = (TextView) convertView.findViewById(R.id.tvTitleWithoutIcon);
        ImageView ivItemIcon = (ImageView) convertView.findViewById(R.id.ivItemIcon);
        ImageView ivNextIcon =(ImageView)convertView.findViewById(R.id.arrowimageId);

        // The arrow is shown only for groups with at least one child.
        if (itemModel.getChild_items()!=null && itemModel.getChild_items().size() > 0) {
            ivNextIcon.setVisibility(View.VISIBLE);
        } else {
            ivNextIcon.setVisibility(View.GONE);
        }

        tvTitleWithIcon.setText(itemModel.getItem_title().trim());
        tvTitleWithoutIcon.setText(itemModel.getItem_title().trim());

        String itemIcon = null;
        int showIcon = itemModel.getShow_icon();

        // An active group uses the active icon. Its title is accent-coloured only when it has no
        // children; a group with children keeps black titles in either state.
        if (itemModel.getItem_isactive()) {
            itemIcon = itemModel.getActive_item_icon();

            if(null == itemModel.getChild_items() || itemModel.getChild_items().size() == 0){
                tvTitleWithIcon.setTextColor(this.context.getResources().getColor(R.color.colorAccent));
                tvTitleWithoutIcon.setTextColor(this.context.getResources().getColor(R.color.colorAccent));
            } else {
                tvTitleWithIcon.setTextColor(this.context.getResources().getColor(R.color.black));
                tvTitleWithoutIcon.setTextColor(this.context.getResources().getColor(R.color.black));
            }
        } else {
            itemIcon = itemModel.getItem_icon();
            tvTitleWithIcon.setTextColor(this.context.getResources().getColor(R.color.black));
            tvTitleWithoutIcon.setTextColor(this.context.getResources().getColor(R.color.black));
        }

        // Example: with showIcon 1 and a non-empty icon URL, the icon and the with-icon title are
        // shown. With showIcon 0, or a null or empty icon, the image is hidden and the plain title
        // is shown instead.
        if (itemIcon!=null && !itemIcon.isEmpty() && showIcon == 1) {
            ivItemIcon.setVisibility(View.VISIBLE);

            // The same placeholder drawable is shown while the icon loads and when loading fails.
            Glide.with(context).load(itemIcon).
                    apply(new RequestOptions().centerCrop().
                            error(context.getResources().getDrawable(R.drawable.shop_by_category_placeholder)).
                            placeholder(context.getResources().getDrawable(R.drawable.shop_by_category_placeholder))).
                    into(ivItemIcon);

            tvTitleWithIcon.setVisibility(View.VISIBLE);
            tvTitleWithoutIcon.setVisibility(View.GONE);

        } else {
            ivItemIcon.setVisibility(View.GONE);
            tvTitleWithIcon.setVisibility(View.GONE);
            tvTitleWithoutIcon.setVisibility(View.VISIBLE);
        }

        // Expanded groups get the "less" arrow and collapsed groups the "more" arrow. The image is
        // set even when the arrow is hidden.
        if (mExpandableListView.isGroupExpanded(groupPosition)) {
            ivNextIcon.setImageResource(R.drawable.ic_expand_less_black_24dp);
        } else {
            ivNextIcon.setImageResource(R.drawable.ic_expand_more_black_24dp);
        }

        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
