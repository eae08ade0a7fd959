/*
 * A plain holder that maps each domain to the raw JSON description of its forms; the map is null
 * until something fills it.
 */
package com.evvibex.intel.ui.browser.cs;

import com.google.gson.JsonElement;

import java.util.Map;

/**
 * The answer of the forms service (FormsAPI): the form descriptions of each domain asked for,
 * keyed by domain.
 */
public class AtlasFormsResult {

    Map<String, JsonElement> results;

    public Map<String, JsonElement> getResults() {
        return results;
    }
}
