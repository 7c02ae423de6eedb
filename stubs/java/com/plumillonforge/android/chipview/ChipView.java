// Stand-in for the ChipView widget library (not served by a registry here): lays its chips out
// left to right, wrapping into rows, and passes a tap on a chip to the listener.
package com.plumillonforge.android.chipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * setChipList builds one child per chip through a private adapter that inflates the layout set by
 * setChipLayoutRes, so that setter must be called first. Each child's click handler reads the
 * listener at tap time, so a listener set later still applies. onMeasure and onLayout share flow:
 * the first call only sums the rows to size the view, and the second places each child at the same
 * positions.
 */
public class ChipView extends ViewGroup {
    private int mChipLayoutRes;
    private OnChipClickListener mListener;
    private final ChipViewAdapter mAdapter;

    public ChipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAdapter = new ChipViewAdapter(context) {
            @Override
            public int getLayoutRes(int position) {
                return mChipLayoutRes;
            }

            @Override
            public int getBackgroundRes(int position) {
                return 0;
            }

            @Override
            public int getBackgroundColor(int position) {
                return 0;
            }

            @Override
            public int getBackgroundColorSelected(int position) {
                return 0;
            }

            @Override
            public void onLayout(View itemView, int position) {
            }
        };
    }

    public void setChipLayoutRes(int layoutRes) {
        mChipLayoutRes = layoutRes;
    }

    public void setOnChipClickListener(OnChipClickListener listener) {
        mListener = listener;
    }

    public void setChipList(List<Chip> chipList) {
        mAdapter.setChipList(chipList);
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final Chip chip = mAdapter.getChip(i);
            View chipView = mAdapter.getView(this, i);
            chipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onChipClick(chip);
                    }
                }
            });
            addView(chipView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        int maxRight = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int[] size = flow(maxRight, false);
        setMeasuredDimension(resolveSize(size[0] + getPaddingRight(), widthMeasureSpec),
                resolveSize(size[1] + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingRight(), true);
    }

    /**
     * Places the chips left to right, starting a new row where one would pass maxRight, and lays
     * them out when layout is set. Returns the right edge of the widest row and the bottom edge.
     */
    private int[] flow(int maxRight, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                int left = x + lp.leftMargin;
                int top = y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += w;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        return new int[]{widest, y + rowHeight};
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
