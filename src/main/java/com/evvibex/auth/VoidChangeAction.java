/*
 * A StateChangeAction whose type is any Object, set through the static create factory.
 */
package com.evvibex.auth;

public class VoidChangeAction extends StateChangeAction<Object> {
    public static VoidChangeAction create(Object type) {
        VoidChangeAction voidChangeAction = new VoidChangeAction();
        voidChangeAction.type = type;
        return voidChangeAction;
    }
}
