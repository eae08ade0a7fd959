/*
 * Checks the next token of a Gson JsonReader without consuming it. When the token is not the
 * expected kind, it throws the unchecked JsonParseException.
 */
package com.evvibex.intel.tools;

import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.Arrays;

/**
 * Utils class for common json reader actions
 */
public class JsonUpdaterUtils {

    /**
     * A call with a single token resolves to this overload rather than the varargs one.
     */
    public static JsonToken checkToken(JsonReader reader, JsonToken expectedToken) throws IOException {
        JsonToken token = reader.peek();
        if (token != expectedToken) {
            throw new JsonParseException("Expected " + expectedToken + " , but got : " + token);
        }
        return token;
    }

    /**
     * Accepts any of several tokens, such as BEGIN_OBJECT or NULL; an empty list always throws.
     */
    public static JsonToken checkToken(JsonReader reader, JsonToken... expectedToken) throws IOException {
        JsonToken token = reader.peek();
        for(JsonToken t : expectedToken) {
            if (token == t) {
                return token;
            }
        }
        throw new JsonParseException("Expected " + Arrays.toString(expectedToken) + " , but got : " + token);
    }
}
