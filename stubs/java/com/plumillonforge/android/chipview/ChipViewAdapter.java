// Stand-in for the ChipView widget library (not served by a registry here): holds the chips and
// makes one view per chip, the layout of getLayoutRes inflated with the chip's text set into its
// TextView, then handed to onLayout.
package com.plumillonforge.android.chipview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class ChipViewAdapter {
    private final Context mContext;
    private List<Chip> mChipList = new ArrayList<>();

    public ChipViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutRes(int position);

    public abstract int getBackgroundRes(int position);

    public abstract int getBackgroundColor(int position);

    public abstract int getBackgroundColorSelected(int position);

    public abstract void onLayout(View itemView, int position);

    public Chip getChip(int position) {
        return mChipList.get(position);
    }

    void setChipList(List<Chip> chipList) {
        mChipList = chipList;
    }

    int getCount() {
        return mChipList.size();
    }

    View getView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutRes(position), parent, false);
        TextView textView = findTextView(view);
        if (textView != null) {
            textView.setText(getChip(position).getText());
        }
        onLayout(view, position);
        return view;
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
