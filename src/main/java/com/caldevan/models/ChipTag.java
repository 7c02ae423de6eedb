package com.caldevan.models;

import com.plumillonforge.android.chipview.Chip;

/**
 * A tag shown as a chip on the article detail screen: its name is the chip text, and its id and
 * slug open the tag's article list.
 */
public class ChipTag implements Chip {

    private String text;
    private String tag_id;
    private String tag_slug;

    /**
     * Only getText comes from Chip. The id and slug are stored as given, with no null or empty
     * check.
     */
    public ChipTag(String text, String tag_id, String tag_slug) {
        this.text = text;
        this.tag_id = tag_id;
        this.tag_slug = tag_slug;
    }

    @Override
    public String getText() {
        return text;
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_slug() {
        return tag_slug;
    }
}
