/*
 * Dagger binding for DialogEventPublisher, registered under its class key and member key as a
 * singleton, that creates the instance by calling the no-argument constructor directly.
 */
package com.evvibex.tools;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class DialogEventPublisher$$InjectAdapter extends Binding<DialogEventPublisher> implements Provider<DialogEventPublisher>{

    public DialogEventPublisher$$InjectAdapter() {
        super("com.evvibex.tools.DialogEventPublisher", "members/com.evvibex.tools.DialogEventPublisher", true, DialogEventPublisher.class);
    }

    @Override
    public DialogEventPublisher get() {
        return new DialogEventPublisher();
    }
}
