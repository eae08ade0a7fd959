package com.evvibex.bus;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import rx.Observable;
import rx.Subscription;

/**
 * This class represents a list of subscriptions, and provide methods to cancel
 * previous subscriptions and overwrite them.
 */
public class SubscriptionManager {

  public interface SubscriptionFactory<T> {
    Subscription build(Observable<T> observable);
  }

  public interface SubscriptionAggregator {
    void createSubscriptions();
    SubscriptionManager getSubscriptionManager();
  }

  protected WeakHashMap<String, Subscription> subscriptions = new WeakHashMap<>();

  // Holds the key strings strongly so entries stay until cancelled or cleared.
  private final Set<String> heldKeys = new HashSet<>();

  /**
   * Inserts a subscription on the manager, following a certain key
   * name for further reference
   * @param key Name to keep subscription and identify it on the manager
   * @param subscription Active subscription to be stored and checked in the future
   */
  public void addSubscription(String key, Subscription subscription) {
    // A key already in use has its old subscription unsubscribed before it is replaced.
    if (subscriptions.containsKey(key)) {
      cancelSubscription(key);
    }
    subscriptions.put(key, subscription);
    heldKeys.add(key);
  }

  /**
   * Inserts a UI subscription for the given event bus on the manager, following a certain key
   * name for further reference
   * @param bus Event bus to act as source of events
   * @param clazz Identifies type of events to watch and use in the subscription
   * @param factory Factory that produces the subscription (to handle events) from the bus
   */
  public <T> void addUISubscriptionByEvent(
          @NonNull BusTerminal bus,
          @NonNull Class<T> clazz,
          @NonNull SubscriptionFactory<T> factory) {
    // Keyed by the event class name, which shares the key space with addSubscription.
    String channel = clazz.getName();

    // The previous subscription is cancelled even if the bus is missing. In that case nothing
    // replaces it.
    if (subscriptions.containsKey(channel)) {
      cancelSubscription(channel);
    }

    Observable<T> eventBusForUI = bus.getEventBusForUI(clazz);
    if (eventBusForUI != null) {
      Subscription subscription = factory.build(eventBusForUI);
      subscriptions.put(channel, subscription);
      heldKeys.add(channel);
    }
  }

  /**
   * Cancels a subscription on the manager, if it actually exists.
   * @param key Name referenced to the subscription to be unsubscribed
   */
  public void cancelSubscription(String key) {
    // Unknown keys are ignored.
    if (subscriptions.containsKey(key)) {
      subscriptions.get(key).unsubscribe();
      subscriptions.remove(key);
      heldKeys.remove(key);
    }
  }

  /**
   * Cancels all subscriptions currently pending on the manager, and clears
   * list of subscriptions.
   */
  public void clearSubscriptions() {
    // Every value is unsubscribed before the map is cleared, so no subscription is dropped while
    // still running.
    Collection<Subscription> allSubscriptions = subscriptions.values();
    for (Subscription subscription : allSubscriptions) {
      subscription.unsubscribe();
    }
    subscriptions.clear();
    heldKeys.clear();
  }

  /**
   * Checks if a named subscription is pending on the manager
   * @param key Name associated to a subscription on the manager
   * @return True if the subscription exists, false otherwise
   */
  public boolean isSubscriptionActive(String key) {
    // True only means the key is held. It does not mean the subscription is still emitting.
    return subscriptions.containsKey(key);
  }
}
