/*
 * Extends org.json's JSONObject so that reads and writes return null or a caller default instead
 * of throwing JSONException. Every put overload funnels into putObject, which swallows the
 * exception. The typed getters fall back to their default argument. The class also builds objects
 * from alternating key/value arguments, stores Calendars as ISO 8601 strings through ISO8601, and
 * compares JSON trees recursively by value.
 */
package com.evvibex.intel.analytics;

import com.evvibex.intel.tools.ISO8601;
import com.evvibex.utils.StringUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject extension with easy parameterized JSON creation. Automatically remove internal JSONExceptions
 */
class EasyJSONObject extends JSONObject {
    public EasyJSONObject() {
    }

    /**
     * EasyJSONObject constructor
     *
     * @param copy Create a new EasyJSONObject as a copy of this one.
     */
    public EasyJSONObject(JSONObject copy) {
        // Copies key by key through putObject. A null source gives an empty object, and an entry
        // that cannot be read or stored is skipped.
        super();
        if (copy == null) {
            return;
        }
        Iterator<?> keys = copy.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            try {
                this.putObject(key, copy.get(key));
            } catch (JSONException ignore) {
            }
        }
    }

    /**
     * EasyJSONObject constructor
     *
     * @param json JSON serialized
     * @throws JSONException
     */
    public EasyJSONObject(String json) throws JSONException {
        super(json);
    }

    /**
     * EasyJSONObject constructor
     *
     * @param values Array of key values (even index) and values (odd index)
     */
    public EasyJSONObject(Object... values) {
        super();
        // Null, a single value or an odd count leaves the object empty rather than dropping a
        // value. For example, ("a", 1, "b", true) gives a=1 and b=true, with each key taken
        // through toString.
        if (values == null || values.length % 2 != 0 || values.length <= 1) {
            return;
        }

        for (int i = 0; i < values.length; i += 2) {
            this.putObject(values[i].toString(), values[i + 1]);
        }
    }

    @Override
    public Object get(String key) {
        try {
            return super.get(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        try {
            return super.getBoolean(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public Calendar getCalendar(String key) {
        String timeStamp = null;
        // A missing key gives null, and so does a string that ISO8601 cannot parse.
        timeStamp = this.optString(key, null);
        if (timeStamp != null) {
            try {
                return ISO8601.toCalendar(timeStamp);
            } catch (ParseException e) {
            }
        }
        return null;
    }

    public Double getDouble(String key, Double defaultValue) {
        try {
            return super.getDouble(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public Integer getInt(String key, Integer defaultValue) {
        try {
            return super.getInt(key);
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public String getString(String key) {
        try {
            return super.getString(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public String getString(String key, String defaultValue) {
        try {
            String value = super.getString(key);
            // Unlike the one-argument getString, this overload also replaces an empty stored
            // string with the default.
            if (StringUtils.isEmpty(value))
                value = defaultValue;
            return value;
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public void put(String key, Calendar value) {
        // A null value removes the key instead of storing JSON null, so getCalendar later returns
        // null.
        if (value == null) {
            this.remove(key);
        } else {
            this.putObject(key, ISO8601.fromCalendar(value));
        }
    }

    @Override
    public JSONObject put(String key, double value) {
        return this.putObject(key, value);
    }

    @Override
    public JSONObject put(String key, int value) {
        return this.putObject(key, value);
    }

    public JSONObject put(String key, String value) {
        return this.putObject(key, value);
    }

    public JSONObject put(String key, JSONArray value) {
        return this.putObject(key, value);
    }

    public JSONObject put(String key, JSONObject value) {
        return this.putObject(key, value);
    }

    @Override
    public JSONObject put(String key, boolean value) {
        return this.putObject(key, value);
    }

    @Override
    public JSONObject put(String key, Object value) {
        return this.putObject(key, value);
    }

    public JSONObject putObject(String key, Object value) {
        try {
            // Returns null instead of this when JSONObject.put rejects the value, for example a
            // NaN double, so chained calls must check for null.
            return super.put(key, value);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof JSONObject == false)
            return false;
        return equals(this, (JSONObject) o);
    }

    /**
     * Recursively determines if two objects are equal by testing through lower level JSONArrays and JSONObjects.
     *
     * @param o1 Objet #1.
     * @param o2 Objet #2.
     * @return True if both are equal.
     */
    public static boolean equals(Object o1, Object o2) {
        // Two nulls are equal and one null is not. Nested objects and arrays recurse, and any
        // other value falls back to its own equals, so Integer 1 and Long 1 differ.
        if (o1 == null || o2 == null)
            return o1 == o2;

        if (o1 instanceof JSONObject) {
            if (!(o2 instanceof JSONObject))
                return false;
            if (!equals((JSONObject) o1, (JSONObject) o2))
                return false;
        }

        else if (o1 instanceof JSONArray) {
            if (!(o2 instanceof JSONArray)) {
                return false;
            }
            if (!equals((JSONArray) o1, (JSONArray) o2))
                return false;
        } else {
            if (!o1.equals(o2))
                return false;
        }

        return true;
    }

    public static boolean equals(JSONObject src, JSONObject dst) {
        if (src == null || dst == null)
            return src == dst;

        // With equal lengths, finding every source key in the destination with an equal value also
        // proves that the key sets match.
        if (src.length() != dst.length())
            return false;

        Iterator<?> i = src.keys();
        while (i.hasNext()) {
            String key = (String) i.next();
            if (!dst.has(key))
                return false;
            try {
                if (!equals(src.get(key), dst.get(key)))
                    return false;
            } catch (JSONException e) {
                return false;
            }
        }

        return true;
    }

    public static boolean equals(JSONArray src, JSONArray dst) {
        if (src == null || dst == null)
            return src == dst;

        if (src.length() != dst.length())
            return false;

        // Positions are compared in order, so the same elements in another order are unequal.
        for (int i = 0; i < src.length(); i++) {
            boolean r = false;
            try {
                r = equals(src.get(i), dst.get(i));
            } catch (JSONException e) {
                return false;
            }

            if (r == false)
                return false;
        }

        return true;
    }
}
