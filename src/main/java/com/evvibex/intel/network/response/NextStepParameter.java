/*
 * Declares a marker annotation kept only in source, so it leaves nothing in compiled classes.
 */
package com.evvibex.intel.network.response;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NextStepParameter {
}
