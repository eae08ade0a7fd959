/*
 * Holds two references fixed in the constructor; the fields and the getters give the same values.
 * With no equals or hashCode, two pairs are equal only when they are the same object.
 */
package com.evvibex.autofiller;

/**
 * Two values carried together.
 */
public class Pair<K, V> {

    public final K key;
    public final V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "(" + key + ", " + value + ")";
    }
}
