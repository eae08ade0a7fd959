/*
 * Describes one known screen as returned by the server: a web-view flag, a field list, signature
 * format, form type, domain and package version. fetchFields renders the field list as JSON text
 * through the shared GsonHolder instance.
 */
package com.evvibex.autofiller.atlas;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.GsonHolder;

public class ScreenInfo {

	@Expose
	@SerializedName("isWebView")
	public Boolean webView;

	@Expose
	@SerializedName("fields")
	public List<AtlasFieldInfo> fieldInformation;

	@Expose
	@SerializedName("signatureFormat")
	public Integer signatureFormat;

	@Expose
	@SerializedName("formType")
	public String formType;

	@Expose
	@SerializedName("userDomain")
	public String domain;

	@Expose
	@SerializedName("packageVersionCode")
	public String packageVersionCode;

	@Expose
	@SerializedName("packageVersionName")
	public String packageVersionName;

	public String fetchFields() {
		return GsonHolder.gson.toJson(fieldInformation);
	}
}
