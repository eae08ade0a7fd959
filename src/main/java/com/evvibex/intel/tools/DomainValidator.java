/*
 * Finds the registrable base domain of a URL or host using a public suffix list. The list is
 * loaded once per instance, either from the effective_tld_names.dat asset or from a given non-null
 * stream. Any failure while loading is swallowed and leaves the list null. getBaseDomain then
 * falls back to the plain host, or to the raw input when no host is found.
 */
package com.evvibex.intel.tools;

import android.content.Context;

import com.evvibex.utils.StringUtils;

import de.malkusch.whoisServerList.publicSuffixList.PublicSuffixList;
import de.malkusch.whoisServerList.publicSuffixList.PublicSuffixListFactory;

import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DomainValidator {
    private PublicSuffixList publicSuffixList;

    @Inject public DomainValidator(Context context) {
        if(publicSuffixList == null) {
            try {
                InputStream suffixListInputStream = context.getResources().getAssets().open("effective_tld_names.dat");
                publicSuffixList = new PublicSuffixListFactory().build(suffixListInputStream);
            } catch (Throwable e) {

            }
        }
    }

    public DomainValidator(InputStream suffixListInputStream) {
        if(publicSuffixList == null && suffixListInputStream != null) {
            try {
                publicSuffixList = new PublicSuffixListFactory().build(suffixListInputStream);
            } catch (Throwable e) {

            }
        }
    }

    public PublicSuffixList getPublicSuffixList() {
        return publicSuffixList;
    }

    /**
     * get the base domain or the host of the site that was entered
     * @param site
     * @return the base domain, or the entered site
     */
    public String getBaseDomain(String site) {
        String result = null;
        String siteName = StringUtils.getUrlHost(site);

        if(getPublicSuffixList() == null) {
            result = siteName != null ? siteName : site;
        } else {
            // The library keeps one label above the public suffix, so the host mail.example.co.uk
            // gives example.co.uk.
            String domain = getPublicSuffixList().getRegistrableDomain(siteName);
            if(StringUtils.isEmpty(domain)) {
                // An empty result, as for a host that is itself a suffix, returns the host
                // unchanged, even when it is null.
                result = siteName;
            } else {
                result = domain;
            }
        }

        return result;
    }
}
