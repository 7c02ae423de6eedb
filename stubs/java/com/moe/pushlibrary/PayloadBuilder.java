// Stand-in for MoEngage's event attribute builder (the old MoEngage API is not served by a
// registry here): collects attributes and builds them into a JSONObject.
package com.moe.pushlibrary;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayloadBuilder {
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public PayloadBuilder putAttrString(String name, String value) {
        attributes.put(name, value);
        return this;
    }

    public JSONObject build() {
        return new JSONObject(attributes);
    }
}
