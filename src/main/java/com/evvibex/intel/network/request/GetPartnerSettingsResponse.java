/*
 * Response carrying partner settings, filled either through the no-argument constructor or from a
 * JSON string handed to the parent class.
 */
package com.evvibex.intel.network.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.intel.network.response.IdApiResponse;

public class GetPartnerSettingsResponse extends IdApiResponse {
    @Expose
    @SerializedName("partnerSettings")
    protected PartnerSettings partnerSettings;

    public GetPartnerSettingsResponse() {

    }

    public GetPartnerSettingsResponse(String jsonString) {
        super(jsonString);
    }

    public PartnerSettings getPartnerSettings() {
        return partnerSettings;
    }

    /**
     * Creates an empty settings object first when the response had none, so the URL can always be
     * stored.
     */
    public void setCustomerSupportUrl(String url) {
        if (partnerSettings == null) {
            partnerSettings = new PartnerSettings();
        }

        partnerSettings.customerSupportUrl = url;

    }
}
