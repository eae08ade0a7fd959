package com.evvibex.bus;

import androidx.annotation.Nullable;

import java.util.HashMap;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Stores event bus instances by type (class)
 */
public class BusTerminal {

  /**
   * Keyed by Class.getName(). Every access is synchronized on this map.
   */
  protected final HashMap<String, RxBus> busSchedule = new HashMap<>();

  /**
   * Creates an event bus to handle a given event type
   * @param clazz Type of events to be passed on
   */
  public <T> void addBus(Class<T> clazz) {
    addBus(clazz, RxBus.<T>create());
  }

  /**
   * Inserts the event bus in the terminal to handle a given event type
   * @param clazz Type of events to be passed on
   * @param bus Bus to handle events of type clazz
   */
  public <T> void addBus(Class<T> clazz, RxBus<T> bus) {
    String typeName = clazz.getName();
    synchronized (busSchedule) {
      if (!busSchedule.containsKey(typeName)) {
        busSchedule.put(typeName, bus);
      }
    }
  }

  /**
   * If the bus for a given type supports cached events,
   * they will be dropped from the bus and considered handled.
   *
   * If the bus does not exist on the terminal, this call will be ignored.
   * @param clazz Type of bus/events to be cleared.
   */
  public void clearBusCache(Class clazz) {
    String typeName = clazz.getName();
    synchronized (busSchedule) {
      if (busSchedule.containsKey(typeName)) {
        busSchedule.get(typeName).clearCachedEvents();
      }
    }
  }

  /**
   * Dispatches an event for all listeners on the given type channel.
   *
   * The instance will consider the class type from the referenced object.
   * In case of not event not being consumed and supporting a cached event
   * (via {@link CacheEvent} interface), it will be stored for future dispatch.
   * @param object
   */
  public <T> void dispatch(T object) {
    String typeName = object.getClass().getName();
    synchronized (busSchedule) {
      if (busSchedule.containsKey(typeName)) {
        busSchedule.get(typeName).dispatch(object);
      }
    }
  }

  /**
   * Selectively subscribes to events of a certain type.
   *
   * Inside the subscription the Bus/Terminal will filter all others and only
   * events of a given type will flow, along with a potential set of cached events
   * for the same type.
   *
   * @param clazz Class for all events considered for the subscription
   * @param scheduler Scheduler to be participated on all interactions
   * @return the filtered subscriber (as an Observable) to a selective event bus
   */
  public @Nullable <T> Observable<T> getEventBus(Class<T> clazz, Scheduler scheduler) {
    String typeName = clazz.getName();
    synchronized (busSchedule) {
      if (!busSchedule.containsKey(typeName)) {
        return null;
      }

      return busSchedule.get(typeName)
          .subscribeToBus()
          .observeOn(scheduler)
          .doOnNext(new Action1<Object>() {
            @Override public void call(Object o) {
              String logMessage = "==> Handling event:" + o;
            }
          });
    }
  }

  public @Nullable <T> Observable<T> getEventBusForUI(Class<T> clazz) {
    return getEventBus(clazz, AndroidSchedulers.mainThread());
  }

  /**
   * Tests if the terminal has a given event bus (class)
   * @param clazz Type of bus
   * @return true if the Terminal has the bus already
   */
  public boolean hasBus(Class clazz) {
    String typeName = clazz.getName();
    synchronized (busSchedule) {
      return busSchedule.containsKey(typeName);
    }
  }

  /**
   * Removes a bus configuration from this Terminal
   * @param clazz Type of bus/events
   */
  public void removeBus(Class clazz) {
    String typeName = clazz.getName();
    synchronized (busSchedule) {
      if (busSchedule.containsKey(typeName)) {
        busSchedule.remove(typeName);
      }
    }
  }
}
