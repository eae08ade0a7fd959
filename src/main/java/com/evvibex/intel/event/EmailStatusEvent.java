/*
 * Pairs an email address with the EmailStatus reported for it; both are stored as given and
 * returned by plain getters, with no checking and no toString override.
 */
package com.evvibex.intel.event;

import com.evvibex.api.v0.models.remote.EmailStatus;

/**
 * Event that carries the status of a given email.
 */
public class EmailStatusEvent {

    private EmailStatus emailStatus;

    private String email;

    public EmailStatusEvent(String email, EmailStatus emailStatus) {
        this.email = email;
        this.emailStatus = emailStatus;
    }

    public String getEmail() {
        return email;
    }

    public EmailStatus getEmailStatus() {
        return emailStatus;
    }
}
