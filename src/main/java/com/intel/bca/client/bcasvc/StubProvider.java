package com.intel.bca.client.bcasvc;

/**
 * Service-side object of the stub provider. bcaJavaInterface hands a new one to the engine, which
 * keeps it as the Java peer of its stub factor; the engine itself holds the provider's state.
 */
public class StubProvider {
}
