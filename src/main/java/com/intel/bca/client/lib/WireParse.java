/*
 * The Wire instance is built once, when the class initializes, from the ExtensionClasses list, and
 * getWire always returns that same shared object.
 */
package com.intel.bca.client.lib;

import com.squareup.wire.Wire;

/**
 * Holds the one Wire instance that parses the factor manager's replies. It knows every provider
 * extension, so getExtension() on a parsed reply yields the provider's message. Callers lock on
 * the instance while they parse.
 */
public class WireParse {
    private static final Wire wire = new Wire(ExtensionClasses.getExtensionClasses());

    public static Wire getWire() {
        return wire;
    }
}
