/*
 * Tags a state change with a type value and optional extras, keyed either by integer index or by
 * string; each map is created lazily on its first set.
 */
package com.evvibex.auth;

import java.util.HashMap;
import java.util.Map;

public class StateChangeAction<T> {

    private Map<Integer, Object> extras;
    private Map<String, Object> stringExtras;

    protected T type;

    /**
     * Requires an earlier setExtra call, because before it the map is null and the get throws
     * NullPointerException; getStringExtra has the same rule.
     */
    public Object getExtra(int index) {
        return extras.get(index);
    }

    public Object getStringExtra(String key) {
        return stringExtras.get(key);
    }

    public T getType() {
        return type;
    }

    public void setExtra(int index, Object extra) {
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(index, extra);
    }

    public void setStringExtra(String key, Object extra) {
        if (stringExtras == null) {
            stringExtras = new HashMap<>();
        }
        stringExtras.put(key, extra);
    }
}
