/*
 * Gson-mapped holder of partner settings and a string-keyed property map; the map starts null and
 * is created by the first setAfProperty call, so getAfProperties returns null until then unless
 * deserialization filled it, and later calls with the same key overwrite the earlier value.
 */
package com.evvibex.api.meta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.network.request.PartnerSettings;

import java.util.HashMap;
import java.util.Map;

public class InstallationDetails {
    @Expose
    @SerializedName("partnerSettings")
    private PartnerSettings partnerSettings;

    @Expose
    @SerializedName("afProperties")
    private Map<String, Object> afProperties;

    public Map<String, Object> getAfProperties() {
        return afProperties;
    }

    public PartnerSettings getPartnerSettings() {
        return partnerSettings;
    }

    public void setAfProperty(String key, String value) {
        if (afProperties == null) {
            afProperties = new HashMap<>();
        }
        afProperties.put(key, value);
    }

    public void setPartnerSettings(PartnerSettings partnerSettings) {
        this.partnerSettings = partnerSettings;
    }
}
