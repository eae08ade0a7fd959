/*
 * Contract for opening an authentication UI and observing its results as UIResult values.
 */
package com.evvibex.auth;

import android.content.Context;

import rx.Observable;

public interface UIAuthActionDispatcher<T> {
    Observable<UIResult<T>> activateUI(Context context, Object... objects);

    void launchFragment(Context context, Object... objects);
}
