/*
 * Lets any code hand a dialog to whoever displays it. The singleton wraps a PublishRelay: publish
 * pushes an Event, and a subscriber calls popDialog to show that event's fragment in that event's
 * context.
 */
package com.evvibex.autofiller;

import android.content.Context;

import com.jakewharton.rxrelay.PublishRelay;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.FragmentUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DialogPublisher {

    public static class Event {
        EvviBexDialogFragment dialogFragment;
        Context activityContext;

        public Event(EvviBexDialogFragment dialogFragment, Context activityContext) {
            this.activityContext = activityContext;
            this.dialogFragment = dialogFragment;
        }

        public void popDialog() {
            FragmentUtils.displayFragment(activityContext, dialogFragment);
        }
    }

    /**
     * Delivers each event only to the subscribers present at publish time; an event published with
     * no subscriber is dropped, not replayed later.
     */
    PublishRelay<Event> dialogPublisher;

    @Inject
    public DialogPublisher() {
        this.dialogPublisher = PublishRelay.<DialogPublisher.Event>create();
    }


    public PublishRelay<Event> getDialogPublisher() {
        return dialogPublisher;
    }

    public void publish(Event event) {
        dialogPublisher.call(event);
    }

}
