/*
 * One-shot countdown delivered through an RxJava relay, which can be paused and resumed.
 * setTimerInMillis must come first: it resets state and returns the observable. resume starts an
 * Observable.timer for the remaining time, and pause unsubscribes it. Once the timer emits, fired
 * blocks further resumes until the timer is set again.
 */
package com.evvibex.intel.util;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PausableTimerObservable implements PausableTimer {
  protected long start = -1;
  protected long remainingTime = 0;
  protected Subscription timerSubscription;
  private volatile boolean fired;

  protected PublishRelay<Long> timerObservable;

  @Override
  public boolean isSet() {
    return timerSubscription != null && remainingTime > 0;
  }

  @Override
  synchronized public void pause() {
    if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
      timerSubscription.unsubscribe();
    }
  }

  @Override
  synchronized public void resume() {
    if (!fired && (timerSubscription == null || timerSubscription.isUnsubscribed())) {
      start = System.currentTimeMillis();
      timerSubscription = Observable.timer(remainingTime, TimeUnit.MILLISECONDS)
          .observeOn(Schedulers.newThread())
          .doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
              // Runs whenever a run is unsubscribed, pause included, so the next resume waits only
              // for the rest: with 5000 ms paused after 2000 it waits 3000.
              remainingTime -= (System.currentTimeMillis() - start);
            }
          })
          .subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
              fired = true;
              if (timerObservable != null) {
                timerObservable.call(aLong);
              }
            }
          });
    }
  }

  public Observable<Long> setTimerInMillis(long timer) {
    if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
      timerSubscription.unsubscribe();
      timerSubscription = null;
    }

    start = -1;
    fired = false;
    remainingTime = timer;
    // A new relay per call, so subscribers from an earlier call never see this timer's emission.
    timerObservable = PublishRelay.create();
    return timerObservable.doOnUnsubscribe(new Action0() {
      @Override
      public void call() {
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
          timerSubscription.unsubscribe();
        }
      }
    });
  }
}
