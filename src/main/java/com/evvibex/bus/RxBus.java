package com.evvibex.bus;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.intel.tools.CrashlyticsHelper;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Queue;

import rx.Observable;
import rx.functions.Action1;

/**
 * This class represents a bus for events, based on RxJava.
 *
 * Creating an object of this class and subscribing to it, means that methods
 * will be called from a given event;
 *
 * The RxBus attempts to replace clients for certain events for future use,
 * when introduced to newly arrived clients subscribing on them in the future.
 */
public class RxBus<T> {
 protected PublishRelay<T> relay = PublishRelay.create();

  /**
   * Current bus subscribers can be notified of a bus event just after subscribing
   * to it. This is useful in "state less" scenarios where events always happen at
   * the same time (like data requests/responses), but where receivers of it might
   * not be instantiated yet.
   *
   * During the dispatch of a given {@link CacheEvent}, and if no observers
   * commited so far, the event will be saved for later in here.
   *
   * Right after a subscription of this bus (and before actually letting any new events
   * pass), all cached events will be emitted for the subscriber.
   */
 protected final Queue<T> cachedEvents;
 protected RxBusLogger logger;

 public static <T> RxBus<T> create() {
  return new RxBus<>();
 }

 public RxBus() {

  try {
   // Replaces the relay's private onAdded hook through reflection, so each new subscriber triggers
   // emitAllCachedEvents. This depends on the relay's internal field names. If the lookup fails,
   // events are still cached but are not flushed on subscribe.
   Field declaredStateField = relay.getClass().getDeclaredField("state");
   declaredStateField.setAccessible(true);
   Object stateObject = declaredStateField.get(relay);

   Field onAddedField = stateObject.getClass().getDeclaredField("onAdded");
   onAddedField.setAccessible(true);

   // Stubbing action to flush cached events after subscription
   onAddedField.set(stateObject, new Action1<T>() {
    @Override public void call(T t) {
     emitAllCachedEvents();
    }
   });
  } catch (Exception ex) {
   CrashlyticsHelper.log("Not able to stub action to relay");
   CrashlyticsHelper.logException(ex);
  }

  // Assigned after the hook is installed. That works because the hook only runs on a later
  // subscribe.
  cachedEvents = new LinkedList();

  // Logging disabled
  logger = new RxBusLogger(false);
 }

 /**
  * Clears all cached events on the bus.
  */
 public void clearCachedEvents() {
  synchronized (cachedEvents) {
   cachedEvents.clear();
  }
 }

 /**
  * Posts the given event to the bus. No explicity restrictions on the event data
  * per se, but {@link CacheEvent} should be considered to avoid unwanted duplicates
  * of the event in the sequence.
  * @param object Event to be delivered for all subscribers. Null values might not be replicated well
  *               between subscribers.
  */
 public void dispatch(T object) {
  // Shares the lock with emitAllCachedEvents, so nothing is cached while a flush is draining. With
  // no observers, only CacheEvent instances are kept; anything else is dropped.
  synchronized (cachedEvents) {
   if (relay.hasObservers()) {
    relay.call(object);

    // Only logs when the logger is enabled.
    logger.logDispatch(object);
   } else if (object instanceof CacheEvent) {

    if (((CacheEvent)object).isStackable()) {
     // If the event is stackable, simply put in the list
     cachedEvents.add(object);
    } else {
     // Otherwise, reset de queue for the new event.
     cachedEvents.clear();
     cachedEvents.add(object);
    }

   }
  }
 }

 /**
  * Emits in FIFO order through the relay. Every current observer receives the flushed events, not
  * only the one that just subscribed.
  */
 public void emitAllCachedEvents() {
  synchronized (cachedEvents) {
   while (!cachedEvents.isEmpty()) {
    T event = cachedEvents.poll();

    // Only logs when the logger is enabled.
    logger.logDispatch(event);

    relay.call(event);
   }
  }
 }

 /**
  * Subscribes to this bus, an observable to give events from the bus.
  * In an immediate sequence of actions, all events stored as cached will
  * be delivered as well. Consecutive calls by the subscriber will deliver
  * current events from the bus scheme.
  *
  * @return Subscriber to bus events and pending cached events stored on it.
  */
 public Observable<T> subscribeToBus() {
  return relay.asObservable();
 }
}
