/*
 * Gson model of the static pages reply: six string fields, one per page, bound to hyphenated JSON
 * keys.
 */
package com.caldevan.api;

import com.google.gson.annotations.SerializedName;

public class StaticPagesResponse {


    @SerializedName("about-us")
    private String about_us;
    @SerializedName("contact-us")
    private String contact_us;
    @SerializedName("terms-of-use")
    private String terms_of_use;
    @SerializedName("privacy-policy")
    private String privacy_policy;
    @SerializedName("disclaimer")
    private String disclaimer;
    @SerializedName("advertise-with-us")
    private String advertise_with_us;

    public String getAbout_us() {
        return about_us;
    }

    public String getContact_us() {
        return contact_us;
    }

    public String getTerms_of_use() {
        return terms_of_use;
    }

    public String getPrivacy_policy() {
        return privacy_policy;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getAdvertise_with_us() {
        return advertise_with_us;
    }
}
