/*
 * Specifies FilterEvaluator by example. Each condition is a JSON object with data_type, operator
 * and name, plus optional value, value1, negate and case_sensitive. It is checked against an event
 * whose EVENT_ATTRS and EVENT_ATTRS_CUST entries hold JSON text. The ev helper fixes the
 * attributes to attrs() and the custom attributes to CUST, so most assertions differ only in the
 * condition. The tests cover string, double, bool and datetime operators, negation, case handling
 * and the inputs that make an evaluation false.
 */
package com.moengage.core.segmentation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class FilterEvaluatorTest {

    /**
     * Custom attributes hold an array of objects under timestamp, and a name is looked up across
     * its entries, so cust and city are found in the second one.
     */
    private static final String CUST = "{timestamp:[{other:1},{city:'Rome',cust:'Lyon'}]}";

    private static String attrs() throws Exception {
        // Parsed in the JVM's default time zone, so the millisecond value of at depends on the
        // zone the tests run in.
        long at = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
                .parse("2024-03-10T20:30:00").getTime();
        // count is a number and num is a numeric string; tags and ints are arrays, which the
        // array-aware operators search element by element.
        return "{city:'Paris',tags:['Sports','World'],count:5,num:'7',ints:[1,2],flag:true,at:" + at + "}";
    }

    private static boolean eval(String condition, String attrs, String cust) throws Exception {
        JSONObject event = new JSONObject();
        if (attrs != null) {
            // Both attribute sets are stored as strings, not as nested objects, so the evaluator
            // has to parse them itself; a malformed string makes the evaluation false.
            event.put("EVENT_ATTRS", attrs);
        }
        if (cust != null) {
            event.put("EVENT_ATTRS_CUST", cust);
        }
        return new FilterEvaluator(new JSONObject(condition), event).evaluate();
    }

    /** type, operator and name, then the rest of the condition. */
    private static boolean ev(String type, String op, String name, String rest) throws Exception {
        // Single quotes and bare keys rely on org.json's lenient parser.
        return eval("{data_type:'" + type + "',operator:'" + op + "',name:'" + name + "'," + rest + "}",
                attrs(), CUST);
    }

    @Test
    public void stringOperators() throws Exception {
        assertTrue(ev("string", "is", "city", "value:'Paris'"));
        assertFalse(ev("string", "is", "city", "value:'Pari'"));
        assertTrue(ev("string", "startsWith", "city", "value:'Pa'"));
        assertFalse(ev("string", "startsWith", "city", "value:'is'"));
        assertTrue(ev("string", "endsWith", "city", "value:'is'"));
        assertFalse(ev("string", "endsWith", "city", "value:'Pa'"));
        assertTrue(ev("string", "contains", "city", "value:'ar'"));
        assertFalse(ev("string", "contains", "city", "value:'xy'"));
        // On an array attribute, contains matches when any element contains the text.
        assertTrue(ev("string", "contains", "tags", "value:'orl'"));
        assertFalse(ev("string", "contains", "tags", "value:'xy'"));
        assertTrue(ev("string", "in", "city", "value:['Rome','Paris']"));
        assertFalse(ev("string", "in", "city", "value:['Rome']"));
        // in needs an array value; a plain string value never matches.
        assertFalse(ev("string", "in", "city", "value:'Paris'"));
        assertTrue(ev("string", "in", "tags", "value:['Rome','World']"));
        assertFalse(ev("string", "in", "tags", "value:['Rome']"));
        // is does not look inside arrays.
        assertFalse(ev("string", "is", "tags", "value:'Sports'"));
    }

    @Test
    public void doubleOperators() throws Exception {
        assertTrue(ev("double", "is", "count", "value:5"));
        assertFalse(ev("double", "is", "count", "value:6"));
        // The numeric string '7' is compared as the number 7.
        assertTrue(ev("double", "is", "num", "value:7"));
        assertTrue(ev("double", "greaterThan", "count", "value:4"));
        assertFalse(ev("double", "greaterThan", "count", "value:5"));
        assertTrue(ev("double", "lessThan", "count", "value:6"));
        assertFalse(ev("double", "lessThan", "count", "value:5"));
        // between includes the lower bound and excludes the upper one: 5 lies in [5,6) but not in
        // [4,5), and without value1 the result is false.
        assertTrue(ev("double", "between", "count", "value:5,value1:6"));
        assertFalse(ev("double", "between", "count", "value:4,value1:5"));
        assertFalse(ev("double", "between", "count", "value:4"));
        assertTrue(ev("double", "in", "count", "value:[3,5]"));
        assertFalse(ev("double", "in", "count", "value:[3]"));
        assertFalse(ev("double", "in", "count", "value:5"));
        assertTrue(ev("double", "in", "ints", "value:[9,2]"));
        assertFalse(ev("double", "in", "ints", "value:[3]"));
    }

    @Test
    public void boolOperator() throws Exception {
        assertTrue(ev("bool", "is", "flag", "value:true"));
        assertFalse(ev("bool", "is", "flag", "value:false"));
        // The string 'true' is not a boolean and does not match; contains is not accepted as a
        // bool operator.
        assertFalse(ev("bool", "is", "flag", "value:'true'"));
        assertFalse(ev("bool", "contains", "flag", "value:true"));
    }

    @Test
    public void datetimeOperators() throws Exception {
        // on compares calendar days only, so 01:00 on the same day matches.
        assertTrue(ev("datetime", "on", "at", "value:'2024-03-10T01:00:00'"));
        assertFalse(ev("datetime", "on", "at", "value:'2024-03-11T20:30:00'"));
        // after and before are strict, so equal times fail.
        assertTrue(ev("datetime", "after", "at", "value:'2024-03-10T20:29:59'"));
        assertFalse(ev("datetime", "after", "at", "value:'2024-03-10T20:30:00'"));
        assertTrue(ev("datetime", "before", "at", "value:'2024-03-10T20:30:01'"));
        assertFalse(ev("datetime", "before", "at", "value:'2024-03-10T20:30:00'"));
        // For datetimes the lower bound is again inclusive and the upper one exclusive.
        assertTrue(ev("datetime", "between", "at", "value:'2024-03-10T20:30:00',value1:'2024-03-11T00:00:00'"));
        assertFalse(ev("datetime", "between", "at", "value:'2024-03-10T00:00:00',value1:'2024-03-10T20:30:00'"));
        // at lies in 2024, so it is not today.
        assertFalse(ev("datetime", "today", "at", "negate:false"));
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device clock starts in 1970
        // now is the shadow clock's current time, so today holds.
        assertTrue(eval("{data_type:'datetime',operator:'today',name:'now'}",
                "{now:" + ShadowSystem.currentTimeMillis() + "}", null));
        // A plain count attribute used as a datetime does not pass after.
        assertFalse(ev("datetime", "after", "count", "value:'2024-03-10T00:00:00'"));
    }

    @Test
    public void negate() throws Exception {
        // negate flips the outcome: exists fails for the missing zip, so negated it passes.
        assertTrue(ev("string", "exists", "zip", "negate:true"));
        assertFalse(ev("string", "exists", "city", "negate:true"));
        // Paris is not Rome, so the negated is gives true.
        assertTrue(ev("string", "is", "city", "value:'Rome',negate:true"));
        // Sports contains Sport, so negation turns the match false.
        assertFalse(ev("string", "contains", "tags", "value:'Sport',negate:true"));
        assertTrue(ev("string", "in", "city", "value:['Rome'],negate:true"));
        assertFalse(ev("double", "between", "count", "value:5,value1:6,negate:true"));
        assertTrue(ev("double", "in", "count", "value:[3],negate:true"));
        assertTrue(ev("bool", "is", "flag", "value:false,negate:true"));
        assertTrue(ev("datetime", "between", "at", "value:'2024-01-01T00:00:00',value1:'2024-02-01T00:00:00',negate:true"));
    }

    @Test
    public void caseSensitivity() throws Exception {
        // Strings compare case-insensitively unless case_sensitive is true, for every string
        // operator shown and for array attributes too.
        assertTrue(ev("string", "is", "city", "value:'PARIS'"));
        assertFalse(ev("string", "is", "city", "value:'PARIS',case_sensitive:true"));
        assertTrue(ev("string", "startsWith", "city", "value:'pa'"));
        assertFalse(ev("string", "startsWith", "city", "value:'pa',case_sensitive:true"));
        assertTrue(ev("string", "contains", "city", "value:'ARI'"));
        assertFalse(ev("string", "contains", "city", "value:'ARI',case_sensitive:true"));
        assertTrue(ev("string", "contains", "tags", "value:'SPORT'"));
        assertFalse(ev("string", "contains", "tags", "value:'sport',case_sensitive:true"));
        assertTrue(ev("string", "in", "city", "value:['paris']"));
        assertFalse(ev("string", "in", "city", "value:['paris'],case_sensitive:true"));
        assertTrue(ev("string", "in", "tags", "value:['WORLD']"));
        assertFalse(ev("string", "in", "tags", "value:['WORLD'],case_sensitive:true"));
    }

    @Test
    public void missingFieldsAndAttributes() throws Exception {
        // A condition without an operator, or without a name, is false.
        assertFalse(eval("{data_type:'string',name:'city',value:'Paris'}", attrs(), CUST));
        assertFalse(eval("{data_type:'string',operator:'is',value:'Paris'}", attrs(), CUST));
        // An unknown data_type such as text is false.
        assertFalse(ev("text", "is", "city", "value:'Paris'"));
        // is without a value is false.
        assertFalse(ev("string", "is", "city", "negate:false"));
        assertFalse(ev("string", "exists", "zip", "negate:false"));
        // Unlike exists, is on a missing attribute stays false even with negate.
        assertFalse(ev("string", "is", "zip", "value:'x',negate:true"));
        // found in the custom attributes' timestamps, but EVENT_ATTRS wins for a shared name
        assertTrue(ev("string", "exists", "cust", "negate:false"));
        assertTrue(ev("string", "is", "cust", "value:'Lyon'"));
        assertFalse(ev("string", "is", "city", "value:'Rome'"));
        // With no EVENT_ATTRS, the custom city, Rome, is used.
        assertTrue(eval("{data_type:'string',operator:'is',name:'city',value:'Rome'}", null, CUST));
        // Custom attributes without a timestamp array give no match.
        assertFalse(eval("{data_type:'string',operator:'exists',name:'city'}", null, "{other:[]}"));
        // Unparseable EVENT_ATTRS makes the whole evaluation false, even though CUST has a city.
        assertFalse(eval("{data_type:'string',operator:'exists',name:'city'}", "{city:", CUST));
    }
}
