/*
 * Declares no fields or methods, so a response body mapped to it carries no data.
 */
package com.evvibex.autofiller.atlas;

public class AtlasPostResponse {
}
