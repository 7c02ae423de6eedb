package com.caldevan.listeners;

import com.caldevan.api.StaticPagesResponse;

/**
 * Receives the list of static pages from StaticPagesApi.
 */
public interface StaticPageResponseListener {
    /**
     * SettingActivity stores the reply as is, null included, and opens pages only once it is set.
     */
    void onStaticPageResponse(StaticPagesResponse staticPagesResponse);
}
