/*
 * Chip adapter that gives every chip the same layout and the accent colour as its background
 * resource, whatever its position. Both colour overrides return 0, and onLayout leaves the item
 * view unchanged.
 */
package com.caldevan.adapters;

import android.content.Context;
import android.view.View;

import com.plumillonforge.android.chipview.ChipViewAdapter;
import com.caldevan.R;
import com.caldevan.models.ChipTag;

public class MainChipViewAdapter extends ChipViewAdapter {
    public MainChipViewAdapter(Context mContext) {
        super(mContext);

    }

    @Override
    public int getLayoutRes(int position) {
        // Each chip is cast to ChipTag before the layout is returned, so a chip of any other type
        // throws ClassCastException here.
        ChipTag chipTag = (ChipTag) getChip(position);
        return R.layout.chipview_layout;
    }

    /**
     * The accent color resource serves as the chip background.
     */
    @Override
    public int getBackgroundRes(int position) {
        return R.color.colorAccent;
    }

    @Override
    public int getBackgroundColor(int position) {
        ChipTag chipTag = (ChipTag) getChip(position);
        return 0;
    }

    @Override
    public int getBackgroundColorSelected(int position) {
        return 0;
    }

    @Override
    public void onLayout(View itemView, int position) {
        ChipTag chipTag = (ChipTag) getChip(position);
    }
}
