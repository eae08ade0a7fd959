/*
 * Declares one send operation whose Boolean outcome arrives through an rx Observable.
 */
package com.evvibex.intel.services;

import rx.Observable;

public interface MailService {
    Observable<Boolean> sendLinkEmail();
}
