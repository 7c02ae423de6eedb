/*
 * Makes a search box report a submit on every keyboard action. The listener passed to
 * setOnQueryTextListener is registered with the base class and is also called directly from the
 * inner text field's editor action handler.
 */
package com.caldevan.utils;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

import com.caldevan.R;

/**
 *  SearchView that submits the query on any editor action, even when the query is empty.
 */

public class EmptySubmitSearchView extends SearchView {

    SearchView.SearchAutoComplete mSearchSrcTextView;
    SearchView.OnQueryTextListener listener;

    public EmptySubmitSearchView(Context context) {
        super(context);
    }

    public EmptySubmitSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptySubmitSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after the view's layout is inflated, because it looks up the inner search_src_text
     * field.
     */
    @Override
    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        super.setOnQueryTextListener(listener);
        this.listener = listener;

        mSearchSrcTextView = (SearchView.SearchAutoComplete) findViewById(R.id.search_src_text);
        // Returning true consumes every editor action, whatever its id, so the field runs no
        // default action handling of its own.
        mSearchSrcTextView.setOnEditorActionListener((v, actionId, event) -> {
            // Uses the captured parameter, not the field; a null listener leaves the action
            // consumed with no submit.
            if (listener != null) {
                listener.onQueryTextSubmit(getQuery().toString());
            }
            return true;
        });
    }
}
