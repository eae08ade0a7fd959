/*
 * Gives implementers an id plus creation and last-update timestamps.
 */
package com.evvibex.api.v0.models.remote;

import java.util.Date;

public interface Updatable {

  Date getCreationDate();

  Long getId();

  Date getLastUpdateDate();
}
