/*
 * Holds static helpers shared across the app. It parses and reformats date strings and turns two
 * dates into an "ago" label. It builds a device name and sends device settings as JSON to
 * SaveSettingsApi. It also shows a no-internet dialog, starts activities and opens a share chooser
 * with a message tailored to each target app. saveSettingsApi uses the device token from
 * MySharedPreference and this class's own device name and OS version helpers.
 */
package com.caldevan.utils;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.caldevan.R;
import com.caldevan.api.SaveSettingsApi;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods are used globally in the application
 */

public class MyUtils {

    public static final String TAG = MyUtils.class.getSimpleName();

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" in the default time zone. On a parse failure it prints the
     * trace and returns null, so callers must check for null.
     */
    public static Date convertStringtoDate(String strDate) {
        Date date = null;
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = inputFormat.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Units are truncated, not rounded. A 90-minute gap gives hours=1, days=0, so "1 hours ago".
     * 30 minutes gives "30 minutes ago", and 50 hours gives "2 days ago". If datenew is 5 minutes
     * before dateOld, hours is 0 and minutes is -5, so the result is "0 minutes ago".
     */
    public static String getTimeDiff(Date dateOld, Date datenew) {

        String days = "";
        String hours = "";
        String minutes = "";
        String time = "";

        //milliseconds
        long different = datenew.getTime() - dateOld.getTime();

        hours = String.valueOf(TimeUnit.MILLISECONDS.toHours(different));
        minutes = String.valueOf(TimeUnit.MILLISECONDS.toMinutes(different));
        days = String.valueOf(TimeUnit.MILLISECONDS.toDays(different));

        if (Integer.parseInt(hours) <= 0) {
            if (Integer.parseInt(minutes) < 0) {
                time = "0 minutes ago";
            } else {
                time = minutes + " minutes ago";
            }

        } else if (Integer.parseInt(days) >= 1) {
            time = days + " days ago";
        } else {
            time = hours + " hours ago";
        }
        return time;
    }

    /**
     * Items are joined with "|", and the trailing bar is stripped. For example,
     * [a, b] gives "a|b", and an empty list gives "".
     */
    public static String getPipeSeparatedString(ArrayList<String> items) {
        StringBuilder builder = new StringBuilder();
        for (String t : items) {
            builder.append(t).append("|");
        }
        String joined = builder.toString();
        if (joined.isEmpty()) {
            return joined;
        }
        // Drops only the final bar; an item that itself contains "|" is added unchanged.
        return joined.substring(0, joined.length() - 1);

    }

    /**
     * The prefix check is case-sensitive. Manufacturer "abc" with model "abc Z9" gives "Abc Z9".
     * Manufacturer "abc" with model "Z9" gives "Abc Z9", and the model is never passed through
     * capitalize.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Uppercases the first letter at the start and after each whitespace, leaving every other
     * character as it is. "foo bar" gives "Foo Bar", and "1abc" gives "1Abc", because a digit does
     * not use up the pending capital. Null or empty input is returned unchanged.
     */
    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    /**
     * The API level number, sent as os_version by saveSettingsApi.
     */
    public static int getOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Parses and formats with the same pattern, "MMMM-dd-yyyy hh:mm a", using the default locale.
     * The output is the input rewritten in that pattern's normal form, and it is "" when parsing
     * fails.
     */
    public static String changeTimeDateFormat(String dateTime) {
        DateFormat formatter = new SimpleDateFormat("MMMM-dd-yyyy hh:mm a");
        String outputString = "";
        try {
            Date date = formatter.parse(dateTime);
            outputString = formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputString;
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into day, full month name and year, then uppercases it, so the
     * month comes out in capitals. On failure it returns null, unlike changeTimeDateFormat, which
     * returns "".
     */
    public static String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd MMMM, yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        String str = null;

        try {
            Date date = inputFormat.parse(time);
            str = outputFormat.format(date);
            str = str.toUpperCase();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }

    public static void showNointernetPopup(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.no_internet))
                .setPositiveButton("OK", null);

        AlertDialog alertDialog = builder.create();
        // Stops a tap outside from closing the dialog; the back key is not affected by this call.
        alertDialog.setCanceledOnTouchOutside(false);


        // The dialog was just created, so it is not showing yet and this call displays it.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }

        // AlertDialog only returns its buttons once the dialog is shown, so styling has to come
        // after show().
        Button positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positive.setTextColor(context.getResources().getColor(R.color.colorAccent));

        // Replaces the positive button's default click handling and dismisses the dialog directly.
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * A null context makes this return without doing anything; the same holds for
     * launchActivityWithClearIntent.
     */
    public static void launchActivity(Context context, Class<?> activity) {
        if (context == null)
            return;
        Intent intent = new Intent(context, activity);
        context.startActivity(intent);
    }

    public static void launchActivityWithClearIntent(Context context, Class<?> activity) {

        if (context == null)
            return;

        Intent intent = new Intent(context, activity);
        // The two flags together clear the current task, so the new activity becomes its root and
        // Back does not return to earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds {device_id, device_token, options:{push:{alerts_enabled}},
     * device_details:{device_model, os_version, os_name}} and posts it through SaveSettingsApi. In
     * org.json, putting a null value removes the key, so a null token or null flag is left out of
     * the body.
     */
    public static void saveSettingsApi(Context context,String deviceId,Boolean alertsEnabled){

        JSONObject mainObject = new JSONObject();

        try {

            mainObject.put("device_id",deviceId);
            mainObject.put("device_token",MySharedPreference.getDeviceToken());

            JSONObject optionsObject = new JSONObject();

            JSONObject pushObject = new JSONObject();
            pushObject.put("alerts_enabled",alertsEnabled);
            optionsObject.put("push",pushObject);
            mainObject.put("options",optionsObject);

            JSONObject deviceDetailsObject = new JSONObject();
            deviceDetailsObject.put("device_model",MyUtils.getDeviceName());
            deviceDetailsObject.put("os_version",MyUtils.getOsVersion());
            deviceDetailsObject.put("os_name","android");

            mainObject.put("device_details",deviceDetailsObject);

            // Reparses the org.json text into a Gson JsonObject, the type that
            // SaveSettingsApi.saveSettingsResponse is given.
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = (JsonObject) parser.parse(mainObject.toString());

            SaveSettingsApi.saveSettingsResponse(context , jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a chooser around a bare ACTION_SEND intent. Each app that accepts text/plain is added
     * as a labeled initial intent that carries text picked for that app.
     */
    public static void shareAPP(Context context) {

        Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);

        Intent customIntent = Intent.createChooser(sendIntent,"Share CaldeVan");

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolvedInfoList;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        resolvedInfoList = packageManager.queryIntentActivities(shareIntent, 0);

        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

        for (int i = 0; i < resolvedInfoList.size(); i++) {

            ResolveInfo resolveInfo = resolvedInfoList.get(i);
            String packageName = resolveInfo.activityInfo.packageName;
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Checks package-name substrings in this order, and the first match wins. A package
            // containing both "facebook" and "sms" gets the Facebook text.
            if (packageName.contains("android.email")) {
                intent.putExtra(Intent.EXTRA_TEXT, Constants.EMAIL_APP_SHARE_TEXT);
                intent.putExtra(Intent.EXTRA_SUBJECT, Constants.EMAIL_APP_SHARE_SUBJECT);

            } else if (packageName.contains("android.gm")) {
                intent.putExtra(Intent.EXTRA_TEXT, Constants.EMAIL_APP_SHARE_TEXT);
                intent.putExtra(Intent.EXTRA_SUBJECT, Constants.EMAIL_APP_SHARE_SUBJECT);
            } else if (packageName.contains("twitter")) {
                intent.putExtra(Intent.EXTRA_TEXT, Constants.TWITTER_APP_SHARE_TEXT);
            } else if (packageName.contains("facebook")) {
                intent.putExtra(Intent.EXTRA_TEXT, Constants.FACEBOOK_APP_SHARE_TEXT);
            } else if (packageName.contains("whatsapp")) {
                intent.putExtra(Intent.EXTRA_TEXT, Constants.WHATS_APP_SHARE_TEXT);
            } else if (packageName.contains("sms")) {
                intent.putExtra(Intent.EXTRA_TEXT, Constants.SMS_APP_SHARE_TEXT);
            } else if (packageName.contains("linkedin")) {
                intent.putExtra(Intent.EXTRA_TEXT, Constants.LINKEDIN_APP_SHARE_TEXT);
            } else {
                intent.putExtra(Intent.EXTRA_TEXT, Constants.SMS_APP_SHARE_TEXT);
            }
            // Using the app's own label and icon lets each tailored intent appear in the chooser
            // like that app.
            intentList.add(new LabeledIntent(intent, packageName, resolveInfo.loadLabel(packageManager), resolveInfo.icon));
        }

        customIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));


        context.startActivity(customIntent);

    }

}
