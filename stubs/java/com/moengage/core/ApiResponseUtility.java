// Stand-in for MoEngage's response helpers (the old MoEngage API is not served by a registry
// here).
package com.moengage.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ApiResponseUtility {

    public static List<String> jsonArrayToStringList(JSONArray jsonArray) throws JSONException {
        List<String> list = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.getString(i));
        }
        return list;
    }
}
