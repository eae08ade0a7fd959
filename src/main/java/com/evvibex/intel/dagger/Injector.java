/*
 * Declares one inject call that implementers run with a context to get their dependencies.
 */
package com.evvibex.intel.dagger;

import android.content.Context;

/**
 * Implemented by fragments that inject themselves from one of the application's object graphs.
 * The context is used to reach the TKApplication that holds the graphs.
 */
public interface Injector {

    void inject(Context context);
}
