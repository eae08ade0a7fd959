/*
 * Holds event properties as a JSON object that can cross a Parcel, and so Intent extras, by
 * writing its JSON text and parsing it back on the other side. Instances come from alternating
 * key/value arguments, from JSON text or from a map, and can be read back as a map.
 */
package com.evvibex.intel.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evvibex.intel.tools.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics properties: a key/value JSON bag that travels in intents to the StatService.
 */
public class Props extends EasyJSONObject implements Parcelable {

    public static final Creator<Props> CREATOR = new Creator<Props>() {
        @Override
        public Props createFromParcel(Parcel in) {
            try {
                // Parses the text written by writeToParcel; malformed text falls to the catch and
                // yields empty properties instead of an exception.
                return new Props(in.readString());
            } catch (JSONException e) {
                return new Props();
            }
        }

        @Override
        public Props[] newArray(int size) {
            return new Props[size];
        }
    };

    public Props() {
        super();
    }

    /**
     * @param keyValues Array of key values (even index) and values (odd index)
     */
    public Props(Object... keyValues) {
        super(keyValues);
    }

    /**
     * @param json JSON serialized
     * @throws JSONException
     */
    public Props(String json) throws JSONException {
        super(json);
    }

    /**
     * @param values Map of the properties; a null map gives empty properties.
     */
    public Props(Map<String, ?> values) {
        super();
        if (values == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            this.putObject(entry.getKey(), JSONObject.wrap(entry.getValue()));
        }
    }

    /**
     * The properties as a map; nested objects become maps and arrays lists.
     */
    public Map<String, Object> getAsMap() {
        try {
            return JsonHelper.toMap(this);
        } catch (JSONException e) {
            // On a conversion failure the caller gets an empty, modifiable map, never null.
            return new HashMap<String, Object>();
        }
    }

    /**
     * Joins a list of values (e.g. factor names) into one comma separated property value.
     */
    public static String toListString(List<?> values) {
        if (values == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            // The comma test looks at the builder, not the position, so empty leading strings add
            // no comma: ["", "b"] gives b, [a, b, c] gives a,b,c, and a null element is written as
            // null.
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(value);
        }
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toString());
    }
}
