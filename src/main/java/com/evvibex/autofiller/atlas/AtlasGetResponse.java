/*
 * Holds the server's reply for one package: a blocked flag, a list of known screens, and package,
 * domain, certificate and installer strings.
 */
package com.evvibex.autofiller.atlas;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

public class AtlasGetResponse {

	@Expose
	@SerializedName("blocked")
	public Boolean isBlocked;

	@Expose
	@SerializedName("screens")
	public LinkedList<ScreenInfo> screens;

	@Expose
	@SerializedName("packageName")
	public String packageName;

	@Expose
	@SerializedName("domain")
	public String domain;

	@Expose
	@SerializedName("packageCertificate")
	public String packageCertificate;

	@Expose
	@SerializedName("installerPackageName")
	public String installerPackageName;

	public boolean isPackageBlocked() {
		// The blocked property may be missing from the JSON and stay null; that case counts as not
		// blocked.
		return isBlocked != null && isBlocked;
	}
}
