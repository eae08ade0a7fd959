/*
 * Empty marker interface that the credential phishing validator implements.
 */
package com.evvibex.browser;

public interface PhishingValidator {

}
