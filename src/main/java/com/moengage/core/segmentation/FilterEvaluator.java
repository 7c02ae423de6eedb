/*
 * Decides whether one segmentation condition holds for an event's attributes; the condition is a
 * JSON object with name, operator and data_type, plus optional value, value1, negate and
 * case_sensitive. The constructor copies the condition's fields, then evaluate checks that the
 * named attribute is present and dispatches on data_type to a string, double, bool or datetime
 * comparison. Attributes are looked up first in the JSON text under EVENT_ATTRS, then in the
 * objects of the "timestamp" array inside the JSON text under EVENT_ATTRS_CUST; the presence check
 * and getAttributeValue search in that same order. Exceptions from evaluate's checks are caught
 * and reported as false.
 */
package com.moengage.core.segmentation;

import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.moengage.core.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The condition's fields are copied once in the constructor, so later edits to the condition
 * object are not seen, except value1, which is read from it at evaluation time.
 */
public class FilterEvaluator {

    private static final String TAG = "FilterEvaluator";

    /**
     * Holds JSON text, not nested objects, under EVENT_ATTRS and EVENT_ATTRS_CUST; each lookup
     * parses that text again.
     */
    private JSONObject mEventAttributes;
    private JSONObject mConditions;
    private boolean mNegate;
    private boolean mCaseSensitive;
    private String mDataType;
    private String mOperator;
    private String mAttributeName;
    /**
     * Raw value from the condition, so its runtime type (String, Boolean, Number or JSONArray)
     * decides which branches can match; null when the condition has no "value" key.
     */
    private Object mValue;

    public FilterEvaluator(JSONObject conditionObject, JSONObject eventAttributes) {
        this.mEventAttributes = eventAttributes;
        mConditions = conditionObject;
        try {
            mNegate = this.mConditions.optBoolean("negate", false);
            mCaseSensitive = this.mConditions.optBoolean("case_sensitive", false);

            // data_type, operator and name are read in that order with getString, so the first
            // missing one stops the rest from being read and leaves them null, which evaluate
            // reports as false.
            mDataType = this.mConditions.getString("data_type");
            mOperator = this.mConditions.getString("operator");
            mAttributeName = this.mConditions.getString("name");
            if (this.mConditions.has("value")) {
                mValue = this.mConditions.get("value");
            }

        } catch (Exception e) {
            Logger.f(TAG + "FilterEvaluator() : ", e);
        }
    }

    public boolean evaluate() {
        try {

            if (mAttributeName == null || mOperator == null || mDataType == null) {
                return false;
            }

            // The exists operator is handled before any type dispatch and is the only test where
            // an absent attribute can give true, by way of negate.
            if (mOperator.equals("exists")) {
                boolean contains = checkIfAttributesHasAttribute();
                if (mNegate) {
                    return (!contains);
                } else {
                    return contains;
                }
            }

            // For every other operator an absent attribute gives false even when negate is set, so
            // negation cannot turn a missing attribute into a match.
            if (!checkIfAttributesHasAttribute()) {
                return false;
            }
            // data_type names other than these four fall through to false; exceptions thrown by
            // the typed checks, such as a cast of an attribute to the wrong type, are caught below
            // and also give false.
            switch (mDataType) {
                case "bool":
                    return isConditionSatisfiedBoolean();
                case "double":
                    return isConditionSatisfiedDouble();
                case "string":
                    return isConditionSatisfiedString();
                case "datetime":
                    return isConditionSatisfiedDateTime();
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.f(TAG + "evaluate() : ", e);
        }
        return false;
    }

    /**
     * Supports contains and in on string or array attributes, and is, endsWith and startsWith on
     * plain strings; when case_sensitive is false both sides go through toLowerCase with the
     * default locale.
     */
    private boolean isConditionSatisfiedString() {
        try {
            Object attributeValue = getAttributeValue();
            if (attributeValue == null) {
                return false;
            }
            if (mValue == null) {
                return false;
            }

            if (mOperator.equals("contains")) {
                // A filter value that is not a String throws ClassCastException here, which this
                // method's catch turns into false.
                String value = (String) mValue;
                if (!mCaseSensitive) {
                    value = value.toLowerCase();
                }
                // An array attribute passes when any element contains the value: value "Shoe"
                // against ["RedShoes"] becomes "shoe" and "redshoes", which matches, and negate
                // then flips the result.
                if (attributeValue instanceof JSONArray) {
                    JSONArray attributeMultiValue = (JSONArray) attributeValue;
                    boolean result = false;
                    for (int i = 0; i < attributeMultiValue.length(); i++) {
                        String attributeValue1 = attributeMultiValue.getString(i);
                        if ((mCaseSensitive ? attributeValue1 : attributeValue1.toLowerCase()).contains(value)) {
                            result = true;
                            break;
                        }
                    }
                    if (mNegate) {
                        return (!result);
                    } else {
                        return result;
                    }
                } else if (attributeValue instanceof String) {
                    String stringValue1 = (String) attributeValue;
                    if (!mCaseSensitive) {
                        stringValue1 = stringValue1.toLowerCase();
                        value = value.toLowerCase();
                    }
                    boolean result = stringValue1.contains(value);
                    if (mNegate) {
                        return (!result);
                    } else {
                        return result;
                    }
                } else {
                    return false;
                }

            } else if (mOperator.equals("in")) {
                // in expects the filter value to be a JSON array; any other type throws in this
                // cast and ends as false.
                JSONArray jsonMultiValue = (JSONArray) mValue;
                if (jsonMultiValue == null) {
                    return false;
                }
                if (attributeValue instanceof JSONArray) {
                    JSONArray attributeMultiValue = (JSONArray) attributeValue;

                    boolean result = false;
                    // Any element shared by the two arrays is a match: attribute ["a","B"] with
                    // filter ["b"] is true when case-insensitive, since both sides are lowercased
                    // before equals.
                    for (int i = 0; i < jsonMultiValue.length(); i++) {
                        for (int j = 0; j < attributeMultiValue.length(); j++) {
                            String attributeValue1 = attributeMultiValue.getString(j);
                            String jsonValue = jsonMultiValue.getString(i);
                            if (!mCaseSensitive) {
                                attributeValue1 = attributeValue1.toLowerCase();
                                jsonValue = jsonValue.toLowerCase();
                            }
                            if (attributeValue1.equals(jsonValue)) {
                                result = true;
                                break;
                            }
                        }
                        // The inner break only leaves the attribute loop, so this second check
                        // stops the outer loop once a match is found.
                        if (result) {
                            break;
                        }
                    }

                    if (mNegate) {
                        return (!result);
                    } else {
                        return result;
                    }


                } else if (attributeValue instanceof String) {
                    // A single string attribute matches when it equals any filter element.
                    String stringValue = (String) attributeValue;
                    if (!mCaseSensitive) {
                        stringValue = stringValue.toLowerCase();
                    }
                    boolean result = false;
                    for (int i = 0; i < jsonMultiValue.length(); i++) {
                        String jsonValue = jsonMultiValue.getString(i);
                        if (!mCaseSensitive) {
                            jsonValue = jsonValue.toLowerCase();
                        }
                        if (jsonValue.equals(stringValue)) {
                            result = true;
                            break;
                        }
                    }
                    if (mNegate) {
                        return (!result);
                    } else {
                        return result;
                    }
                } else {
                    return false;
                }

            } else if (attributeValue instanceof String && mValue instanceof String) {
                String filterValue = (String) mValue;
                String attributeString = (String) attributeValue;
                if (!mCaseSensitive) {
                    attributeString = attributeString.toLowerCase();
                    filterValue = filterValue.toLowerCase();
                }
                if (attributeString == null || filterValue == null) {
                    return false;
                }
                boolean result;
                // An unknown operator gives false whatever negate says.
                switch (mOperator) {
                    case "is":
                        result = attributeString.equals(filterValue);
                        if (mNegate) {
                            return (!result);
                        } else {
                            return result;
                        }
                    case "endsWith":
                        result = attributeString.endsWith(filterValue);
                        if (mNegate) {
                            return (!result);
                        } else {
                            return result;
                        }
                    case "startsWith":
                        result = attributeString.startsWith(filterValue);
                        if (mNegate) {
                            return (!result);
                        } else {
                            return result;
                        }
                    default:
                        return false;
                }
            } else {
                return false;
            }


        } catch (Exception e) {
            Logger.f(TAG + "isConditionSatisfiedString() : ", e);
            return false;
        }
    }

    /**
     * A malformed EVENT_ATTRS string throws out to evaluate's catch, while any failure inside the
     * EVENT_ATTRS_CUST branch is logged and counted as absent.
     */
    private boolean checkIfAttributesHasAttribute() throws JSONException {

        if (this.mEventAttributes.has("EVENT_ATTRS")) {
            String eventAttrString = mEventAttributes.getString("EVENT_ATTRS");
            JSONObject eventAttr = new JSONObject(eventAttrString);
            if (eventAttr.has(mAttributeName)) {
                return true;
            }
        }
        if (this.mEventAttributes.has("EVENT_ATTRS_CUST")) {
            try {
                String campaignAttrString = mEventAttributes.getString("EVENT_ATTRS_CUST");
                JSONObject campaignAttr = new JSONObject(campaignAttrString);
                // Only the objects in the timestamp array are searched; other keys of the
                // EVENT_ATTRS_CUST object are not checked for the name.
                if (campaignAttr.has("timestamp")) {
                    JSONArray timeStamps = campaignAttr.getJSONArray("timestamp");
                    if (timeStamps != null) {
                        for (int i = 0; i < timeStamps.length(); i++) {
                            JSONObject jsonObject = timeStamps.getJSONObject(i);
                            if (jsonObject.has(mAttributeName)) {
                                return true;
                            }
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                Logger.f(TAG + "checkIfAttributesHasAttribute() : ", e);
                return false;
            }


        }
        return false;
    }

    /**
     * Filter values are parsed as yyyy-MM-dd'T'HH:mm:ss in the default time zone and compared with
     * the attribute as millisecond timestamps.
     */
    private boolean isConditionSatisfiedDateTime() throws JSONException, ParseException {
        Object attributeValue = getAttributeValue();
        if (attributeValue == null) {
            return false;
        }
        // today is the only operator that works without a value; for it filterValueTime stays 0
        // and is not used.
        if (mValue == null && !mOperator.equals("today")) {
            return false;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);

        long filterValueTime = 0;

        if (this.mValue != null) {
            filterValueTime = simpleDateFormat.parse((String) mValue).getTime();
        }
        // The attribute must be a boxed Long; an Integer, Double or String throws
        // ClassCastException, which reaches evaluate and gives false.
        long attributeValueTimeStamp = (long) attributeValue;

        switch (mOperator) {
            // Matches when both instants fall on the same year, month and day of month as seen by
            // Time in the default time zone, whatever the time of day.
            case "on": {
                boolean result = false;
                Time time = new Time();
                time.set(filterValueTime);
                int filterYear = time.year;
                int filterMonth = time.month;
                int filterDate = time.monthDay;
                time.set(attributeValueTimeStamp);
                int date = time.monthDay;
                int month = time.month;
                int year = time.year;

                if (filterDate == date && filterMonth == month && filterYear == year) {
                    result = true;
                }
                return result;
            }
            // after and before are strict comparisons and, like on and today, return their result
            // without applying negate.
            case "after": {
                return filterValueTime < attributeValueTimeStamp;
            }
            case "before": {
                return filterValueTime > attributeValueTimeStamp;
            }
            // between includes value and excludes value1: if value parses to 1000 and value1 to
            // 2000, an attribute of 1500 matches and 2000 does not.
            case "between": {
                if (!mConditions.has("value1")) {
                    return false;
                }
                // value1 is read from the condition only here, so a missing or unparseable value1
                // affects only between.
                String value1 = mConditions.getString("value1");
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                long filterValue1Time = simpleDateFormat.parse(value1).getTime();
                boolean result = false;
                if (attributeValueTimeStamp >= filterValueTime && attributeValueTimeStamp < filterValue1Time) {
                    result = true;
                }
                if (mNegate) {
                    return (!result);
                } else {
                    return result;
                }

            }
            case "today": {
                // DateUtils.isToday compares the attribute's timestamp with the current day on the
                // device clock.
                return DateUtils.isToday(attributeValueTimeStamp);
            }
            default:
                return false;
        }
    }

    /**
     * Both the attribute and the filter value must be Booleans; other types throw
     * ClassCastException out to evaluate, giving false, and is is the only supported operator.
     */
    private boolean isConditionSatisfiedBoolean() throws JSONException {
        Object attributeValue = getAttributeValue();
        if (attributeValue == null || mValue == null) {
            return false;
        }
        boolean result = false;
        boolean attributeBool = (boolean) attributeValue;
        boolean filterBool = (boolean) mValue;

        switch (mOperator) {
            case "is":
                if (attributeBool == filterBool) {
                    result = true;
                }
                if (mNegate) {
                    return (!result);
                } else {
                    return result;
                }
            default:
                return false;
        }
    }

    /**
     * in checks membership, is checks equality, greaterThan and lessThan are strict, and between
     * is half-open; equality uses == on doubles, so values must match exactly after conversion.
     */
    private boolean isConditionSatisfiedDouble() throws JSONException {
        Object attributeValue = getAttributeValue();
        if (attributeValue == null) {
            return false;
        }
        if (mOperator.equals("in")) {
            if (!(mValue instanceof JSONArray)) {
                return false;
            }
            JSONArray multiValues = (JSONArray) mValue;

            if (attributeValue instanceof JSONArray) {
                boolean returnVal = false;
                JSONArray attributeMultiValue = (JSONArray) attributeValue;
                for (int i = 0; i < multiValues.length(); i++) {
                    for (int j = 0; j < attributeMultiValue.length(); j++) {
                        // getDouble also accepts numeric strings, so "5" in one array matches 5 in
                        // the other.
                        double doubleVal = attributeMultiValue.getDouble(j);
                        double jsonVal = multiValues.getDouble(i);
                        if (doubleVal == jsonVal) {
                            returnVal = true;
                            break;
                        }
                    }
                    if (returnVal) {
                        break;
                    }
                }
                if (mNegate) {
                    return (!returnVal);
                } else {
                    return returnVal;
                }


            } else {
                // The attribute goes through toString and parseDouble, so an Integer 5 becomes 5.0
                // and matches a filter element 5; a non-numeric attribute throws
                // NumberFormatException out to evaluate.
                double attributeDouble = Double.parseDouble(attributeValue.toString());
                boolean resultEqualTo = false;
                for (int i = 0; i < multiValues.length(); i++) {
                    double jsonVal = multiValues.getDouble(i);
                    if (attributeDouble == jsonVal) {
                        resultEqualTo = true;
                        break;
                    }
                }

                if (mNegate) {
                    return (!resultEqualTo);
                } else {
                    return resultEqualTo;
                }
            }

        }

        boolean result;
        double attributeDouble = Double.parseDouble(attributeValue.toString());
        // A null value throws NullPointerException here for operators other than in, which
        // evaluate turns into false.
        double mValueDouble = Double.parseDouble(mValue.toString());

        switch (mOperator) {
            case "is": {
                if (attributeDouble == mValueDouble) {
                    result = true;
                } else {
                    result = false;
                }
                if (mNegate) {
                    return (!result);
                } else {
                    return result;
                }
            }
            // greaterThan and lessThan return the comparison without applying negate.
            case "greaterThan":
                if (attributeDouble > mValueDouble) {
                    result = true;
                } else {
                    result = false;
                }
                return result;

            case "lessThan":
                if (attributeDouble < mValueDouble) {
                    result = true;
                } else {
                    result = false;
                }
                return result;

            case "between":

                if (!mConditions.has("value1")) {
                    return false;
                }
                // value1 is read at this point: with value 10 and value1 20, an attribute of 10
                // matches and 20 does not.
                double value1Double = this.mConditions.getDouble("value1");
                if (attributeDouble >= mValueDouble && attributeDouble < value1Double) {
                    result = true;
                } else {
                    result = false;
                }
                if (mNegate) {
                    return (!result);
                } else {
                    return result;
                }
            default:
                return false;

        }
    }

    /**
     * Returns the first match: EVENT_ATTRS wins over EVENT_ATTRS_CUST, and the earliest timestamp
     * entry holding the name wins over later ones; the object keeps its JSON type, which the typed
     * checks then cast.
     */
    private @Nullable
    Object getAttributeValue() throws JSONException {
        if (this.mEventAttributes.has("EVENT_ATTRS")) {
            String eventAttrString = mEventAttributes.getString("EVENT_ATTRS");
            JSONObject eventAttr = new JSONObject(eventAttrString);
            if (eventAttr.has(mAttributeName)) {
                return eventAttr.get(mAttributeName);
            }
        }
        if (this.mEventAttributes.has("EVENT_ATTRS_CUST")) {
            String campaignAttrString = mEventAttributes.getString("EVENT_ATTRS_CUST");
            JSONObject campaignAttr = new JSONObject(campaignAttrString);
            // Unlike the presence check, a missing timestamp array throws here; evaluate only
            // calls this after the presence check found the name, so when the name came from this
            // source the array exists.
            JSONArray timeStamps = campaignAttr.getJSONArray("timestamp");
            for (int i = 0; i < timeStamps.length(); i++) {
                JSONObject jsonObject = timeStamps.getJSONObject(i);
                if (jsonObject.has(mAttributeName)) {
                    return jsonObject.get(mAttributeName);
                }
            }
        }
        // null when the name is in neither source; every typed check returns false for it.
        return null;
    }
}
