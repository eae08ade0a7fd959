/*
 * Wraps one value of type T; instances come only from create, because the constructor is private.
 */
package com.evvibex.auth;

public class UIResult<T> {
    private T type;

    private UIResult() {}

    public T getType() {
        return type;
    }

    public static <T> UIResult<T> create(T type) {
        UIResult uiResult = new UIResult();
        uiResult.type = type;
        return uiResult;
    }
}
