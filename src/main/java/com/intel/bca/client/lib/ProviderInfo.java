/*
 * Immutable holder: the constructor stores its four values in public final fields without checks,
 * so any of them may be null, including the boxed version.
 */
package com.intel.bca.client.lib;

/**
 * Information about a factor provider, as the factor manager reports it: version, provider id,
 * name and vendor of the factor.
 */
public class ProviderInfo {
    public final Integer version;
    public final FPID fpid;
    public final String factorName;
    public final String factorVendor;

    public ProviderInfo(Integer version, FPID fpid, String factorName, String factorVendor) {
        this.version = version;
        this.fpid = fpid;
        this.factorName = factorName;
        this.factorVendor = factorVendor;
    }
}
