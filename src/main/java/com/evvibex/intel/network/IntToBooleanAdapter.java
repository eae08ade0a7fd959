/*
 * Gson adapter that reads booleans leniently from JSON booleans, numbers or strings, and writes
 * them back as plain JSON true, false or null.
 */
package com.evvibex.intel.network;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class IntToBooleanAdapter extends TypeAdapter<Boolean> {

    @Override public Boolean read(JsonReader reader) throws IOException {
        JsonToken peek = reader.peek();
        switch (peek) {
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            case NUMBER:
                // Any integer other than zero is true, e.g. 2 reads as true; a non-integer number
                // such as 1.5 makes nextInt throw NumberFormatException.
                return reader.nextInt() == 0? false: true;
            case STRING:
                String stringValue = reader.nextString();
                Integer value = null;
                try {
                    // Numeric strings follow the number rule, so "0" is false and "7" is true;
                    // anything else, including " 1" with spaces, goes to parseBoolean on the
                    // trimmed text, which is true only for "true" in any letter case.
                    value = Integer.valueOf(stringValue);
                } catch (NumberFormatException exception){
                    return Boolean.parseBoolean(stringValue.trim());
                }
                return value == null? null: value == 0? false: true;
            default:
                throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
        }
    }

    @Override public void write(JsonWriter writer, Boolean value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if(value){
            writer.value(true);
        } else{
            writer.value(false);
        }
    }
}
