/*
 * Holds app-wide constant values: share messages for each share target, service addresses and
 * identifiers, the startup delay, font size names, a feedback length limit and an error string.
 * MyUtils.shareAPP picks a share text by matching the target app's package name. MyApplication
 * pauses startup for SPLASH_DELAY_TIME, and MySharedPreference falls back to MEDIUM when no font
 * size is stored.
 */
package com.caldevan.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Constants of the application.
 */

public class Constants {

    /**
     * Long share message; MyUtils.shareAPP gives it to targets whose package name contains
     * "whatsapp".
     */
    public static final String WHATS_APP_SHARE_TEXT = "CaldeVan is the home of enterprise and new " +
            "emerging technologies. The narratives include a judicious mix of research and top-quality journalism.\n\n" +
            "With a mission to offer in-depth reporting and long-form feature stories, breaking news coverage, " +
            "product information, and community content in a unified and cohesive manner.\n\n" +
            "To stay updated with the latest in technology, download the CaldeVan app now: https://news-portal.example/app";

    /**
     * The Twitter and SMS texts are the same short message. shareAPP also uses the SMS text for
     * any target that matches no known package.
     */
    public static final String TWITTER_APP_SHARE_TEXT ="To stay updated with the latest in technology, download the CaldeVan app now: https://news-portal.example/app";
    public static final String SMS_APP_SHARE_TEXT ="To stay updated with the latest in technology, download the CaldeVan app now: https://news-portal.example/app";
    /**
     * Only the download link is sent to Facebook targets, with no surrounding text.
     */
    public static final String FACEBOOK_APP_SHARE_TEXT ="https://news-portal.example/app";
    /**
     * Same text as the WhatsApp message, sent to targets whose package name contains "linkedin".
     */
    public static final String LINKEDIN_APP_SHARE_TEXT ="CaldeVan is the home of enterprise and new " +
            "emerging technologies. The narratives include a judicious mix of research and top-quality journalism.\n\n" +
            "With a mission to offer in-depth reporting and long-form feature stories, breaking news coverage, " +
            "product information, and community content in a unified and cohesive manner.\n\n" +
            "To stay updated with the latest in technology, download the CaldeVan app now: https://news-portal.example/app";
    /**
     * shareAPP sends this subject together with EMAIL_APP_SHARE_TEXT, and only to email targets.
     */
    public static final String EMAIL_APP_SHARE_SUBJECT ="Download - CaldeVan App";
    public static final String EMAIL_APP_SHARE_TEXT ="Dear User,\n\nCaldeVan is the home of enterprise and new " +
            "emerging technologies. The narratives include a judicious mix of research and top-quality journalism.\n\n" +
            "With a mission to offer in-depth reporting and long-form feature stories, breaking news coverage, " +
            "product information, and community content in a unified and cohesive manner.\n\n" +
            "To stay updated with the latest in technology, download the CaldeVan app now: https://news-portal.example/app\n\n" +
            "Regards\nTeam CaldeVan";



    public static final String APP_DOWNLOAD_URL = "https://news-portal.example/app";

    public static final String MOENGAGE_APP_ID = "YOUR_MOENGAGE_APP_ID";

    /**
     * Milliseconds that MyApplication.onCreate sleeps at the end of startup.
     */
    public static final long SPLASH_DELAY_TIME = 1000;

    /**
     * Stored font size values; MySharedPreference.getFontSize returns MEDIUM when none has been
     * saved.
     */
    public static final String SMALL = "small";
    public static final String MEDIUM = "medium";
    public static final String LARGE = "large";

    public static final String  Banner_html = "http://uploads.news-portal.example/2018/app/app_ad300x50.html";
    public static final String BigBanner_html = "http://uploads.news-portal.example/2018/app/app_ad300x250.html";

    /**
     * The path of BASE_URL contains the same version string as API_VERSION, so both are set
     * together.
     */
    public static final String BASE_URL = "https://api.news-portal.example/endpointv143/";
    public static final String API_VERSION = "v143";

    public static final String COMMENTS_BASE_URL = "https://www.news-portal.example/comments/";

    public static final int FEEDBACK_CHAR_LIMIT = 1000;

    public final static String ERROR = "error";

    /**
     * With SOURCE retention the compiler discards this annotation, so it only marks code and does
     * not itself limit which values are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontSizeConstants {
    }
}
