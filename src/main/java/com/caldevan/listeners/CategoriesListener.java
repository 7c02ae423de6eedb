package com.caldevan.listeners;

import com.caldevan.api.MainCategory;

import java.util.ArrayList;

/**
 * Receives the side-menu categories from CategoryApi.
 */
public interface CategoriesListener {
    /**
     * Declared as ArrayList, so implementations receive a concrete list type.
     */
    void onCategoriesResponse(ArrayList<MainCategory> list_categories);
}
