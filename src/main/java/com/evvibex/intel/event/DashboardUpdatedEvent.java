/*
 * Holds one dashboard info response and hands it back unchanged through its getter; nothing is
 * checked, so a null response passes straight through.
 */
package com.evvibex.intel.event;

import com.evvibex.intel.network.response.GetDashboardInfoResponse;

public class DashboardUpdatedEvent {
    private GetDashboardInfoResponse dashboardInformation;

    public DashboardUpdatedEvent(GetDashboardInfoResponse dashboardInformation) {
        this.dashboardInformation = dashboardInformation;
    }

    public GetDashboardInfoResponse getDashboardInformation() {
        return dashboardInformation;
    }

}
