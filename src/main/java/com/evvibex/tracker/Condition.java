/*
 * Abstract yes/no test that subclasses answer through isSatisfied.
 */
package com.evvibex.tracker;

public abstract class Condition {
    public abstract boolean isSatisfied();
}
