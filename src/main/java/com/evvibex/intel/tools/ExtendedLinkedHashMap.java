/*
 * String-to-string LinkedHashMap that also keeps its keys in a list in insertion order. Entries
 * can be read by index through keyAt and valueAt, and a value's index found with indexOfValue.
 * put, remove and putAll update the list alongside the map. Indexes from indexOfValue and keyAt
 * line up because both follow insertion order.
 */
package com.evvibex.intel.tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExtendedLinkedHashMap extends LinkedHashMap<String, String> {

    public ExtendedLinkedHashMap() {
        super();
        keys = new ArrayList<>();
    }

    public ExtendedLinkedHashMap(int capacity) {
        super(capacity);
        keys = new ArrayList<>();
    }

    public ExtendedLinkedHashMap(Map<String, String> map) {
        super(map);
        keys = new ArrayList<>();
        keys.addAll(keySet());
    }

    protected List<String> keys;

    @Override
    public String put(String key, String value) {
        // Putting a new value for an existing key keeps the key's position, matching
        // LinkedHashMap's insertion order.
        if (!containsKey(key)) {
            keys.add(key);
        }
        return super.put(key, value);
    }

    @Override
    public String remove(Object key) {
        if (keys.contains(key)) {
            keys.remove(key);
        }
        return super.remove(key);
    }

    /**
     * Matches case-insensitively and returns the first match's index, or -1 if none; for example,
     * values ["a", "B"] and "b" give 1.
     */
    public int indexOfValue(String value) {
        int position = -1;
        String[] collArray = (new ArrayList<String>(this.values())).toArray(new String[0]);
        for (int i = 0; i < collArray.length; i++) {
            if (collArray[i].equalsIgnoreCase(value)) {
                position = i;
                break;
            }
        }
        return position;
    }

    public String keyAt(int index) {
        return (index >= 0 && index < keys.size()) ? keys.get(index) : null;
    }

    @Override
    public void putAll(Map<? extends String, ? extends String> map) {
        super.putAll(map);
        for (String key : keySet()) {
            if (!keys.contains(key)) {
                keys.add(key);
            }
        }
    }

    /**
     * An out-of-range index makes keyAt return null, so this reads get(null), which is null unless
     * a null key is stored.
     */
    public String valueAt(int index) {
        return get(keyAt(index));
    }

}
