/*
 * Base type for what a factor manager publishes: a typed kind plus optional extras keyed by
 * integers. The map is null until the first setExtra, so getExtra needs at least one earlier
 * setExtra.
 */
package com.evvibex.auth;

import java.util.HashMap;
import java.util.Map;

public abstract class FactorManagerResponse<T> {
    protected T type;

    private Map<Integer, Object> extras;

    public FactorManagerResponse() {
    }

    public Object getExtra(int key) {
        return extras.get(key);
    }

    public T getType() {
        return type;
    }

    public void setExtra(int key, Object value) {
        if (extras == null) {
            extras = new HashMap<Integer, Object>();
        }
        extras.put(key, value);
    }
}
