/*
 * Relays dialog requests, each a context with a yes and a no action, from publishers to
 * subscribers through one shared PublishRelay. The class is a singleton, so all injected users
 * share one relay. Subscribers only receive events published after they subscribe, and the relay
 * never sends a completion or error.
 */
package com.evvibex.tools;

import android.content.Context;

import com.jakewharton.rxrelay.PublishRelay;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Action0;

@Singleton
public class DialogEventPublisher {

  PublishRelay<Event> eventRelay = PublishRelay.create();

  public static class Event {
    final Context context;
    final Action0 yay;
    final Action0 nay;

    public Event(Context context, Action0 yay, Action0 nay) {
      this.context = context;
      this.yay = yay;
      this.nay = nay;
    }

    public Context getContext() {
      return context;
    }

    public Action0 getNay() {
      return nay;
    }

    public Action0 getYay() {
      return yay;
    }
  }

  @Inject
  public DialogEventPublisher() {}

  public Observable<Event> getEventRelayObservable() {
    return eventRelay;
  }

  public void publish(Event event) {
    eventRelay.call(event);
  }

}
