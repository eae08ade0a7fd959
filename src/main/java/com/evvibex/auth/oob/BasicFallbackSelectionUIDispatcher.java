/*
 * Base for a screen dispatcher that lets the user pick a different login factor. activateUI asks
 * the subclass to show its fragment, then returns a relay on which the screen's results are
 * observed on the main thread. setup must run first: it stores the stats helper that both tracking
 * methods use, then asks the subclass to wire its UI bus.
 */
package com.evvibex.auth.oob;

import android.content.Context;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.auth.AuthUIResultType;
import com.evvibex.auth.UIAuthActionDispatcher;
import com.evvibex.auth.UIResult;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;

import dagger.ObjectGraph;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BasicFallbackSelectionUIDispatcher implements UIAuthActionDispatcher<AuthUIResultType> {

    /**
     * PublishRelay does not replay, so a result pushed before the caller subscribes to
     * activateUI's return value is lost.
     */
    protected PublishRelay<UIResult<AuthUIResultType>> uiResultPublisher = PublishRelay.create();

    protected StatHelper statHelper;

    @Override public Observable<UIResult<AuthUIResultType>> activateUI(Context context, Object... args) {
        launchFragment(context, args);
        return uiResultPublisher.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    @Override public abstract void launchFragment(Context context, Object... args);

    public PublishRelay<UIResult<AuthUIResultType>> provideUIResultPublisher() {
        return uiResultPublisher;
    }

    /**
     * The helper is stored before setupUiBus runs, so subclass code run from setupUiBus already
     * sees statHelper set.
     */
    public void setup(StatHelper statHelper, ObjectGraph objectGraph) {
        this.statHelper = statHelper;
        setupUiBus(objectGraph);
    }

    public abstract void setupUiBus(ObjectGraph objectGraph);

    public void trackChangeFactor(String from_factor_type, String to_factor_type) {
        statHelper.postAuthSignal("Changed login factor", new Props("from_factor_type", from_factor_type, "to_factor_type", to_factor_type));
    }

    public void trackViewedScreen(String view_context) {
        statHelper.postSimpleSignal("Viewed screen", new Props("view_context", view_context));
    }

}
