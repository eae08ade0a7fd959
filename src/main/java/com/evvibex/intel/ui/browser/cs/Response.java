package com.evvibex.intel.ui.browser.cs;

/**
 * Base class of the responses sent back to the content script.
 */
public class Response {
}
