/*
 * Holds a relying party's display name, logo URL and an int auth type; only the type has a setter,
 * so name and logo stay as constructed.
 */
package com.evvibex.intel.model;

public class RpAuthData {

    private String rpName;
    private String rpLogoUrl;
    /** The value that represents the auth type used for this RP **/
    private int rpType;

    public RpAuthData(String rpName, String rpLogoUrl, int rpType) {
        this.rpName = rpName;
        this.rpLogoUrl = rpLogoUrl;
        this.rpType = rpType;
    }

    public String getRpLogoUrl() {
        return rpLogoUrl;
    }

    public String getRpName() {
        return rpName;
    }

    public int getRpType() {
        return rpType;
    }

    public void setRpType(int rpType) {
        this.rpType = rpType;
    }
}
