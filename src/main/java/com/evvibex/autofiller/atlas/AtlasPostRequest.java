/*
 * Carries what the device reports about a login form of an app. This covers the SDK level, package
 * name, version and certificate, installer, web-view flag, detected fields and domain, all
 * serialized by Gson under the annotated names.
 */
package com.evvibex.autofiller.atlas;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AtlasPostRequest {

	/**
	 * Every request built by the full constructor sends this form type, and no setter can change
	 * it afterwards.
	 */
	private static final String DEFAULT_FORM_TYPE = "login";

	private static final int SIGNATURE_FORMAT = 1;

	@Expose
	@SerializedName("sdkVersion")
	private Integer deviceSdkVersion;

	@Expose
	@SerializedName("packageName")
	private String packageName;

	@Expose
	@SerializedName("packageVersionName")
	private String versionName;

	@Expose
	@SerializedName("packageVersionCode")
	private Integer versionCode;

	@Expose
	@SerializedName("isWebView")
	private Boolean webView;

	@Expose
	@SerializedName("fields")
	private List<AtlasFieldInfo> fields;

	@Expose
	@SerializedName("formType")
	private String formType;

	@Expose
	@SerializedName("signatureFormat")
	private Integer signatureFormat;

	@Expose
	@SerializedName("userDomain")
	private String domain;

	@Expose
	@SerializedName("packageCertificate")
	private String packageCertificate;

	@Expose
	@SerializedName("installerPackageName")
	private String installerPackageName;

	public AtlasPostRequest() {
		//intentionally empty constructor to enable GSON.
	}

	public AtlasPostRequest(int deviceSdkVersion,
							String packageName,
							String versionName,
							int versionCode,
							String packageCertificate,
							boolean webView,
							String installerPackageName,
							List<AtlasFieldInfo> fields,
							String domain) {
		// Primitive arguments are boxed into the wrapper properties, so a request made here never
		// has a null number or flag. A request made through the empty constructor leaves them all
		// null.
		this.deviceSdkVersion = deviceSdkVersion;
		this.packageName = packageName;
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.webView = webView;
		// The list is kept by reference, not copied, so any later change by the caller shows up
		// when the request is serialized.
		this.fields = fields;
		this.formType = DEFAULT_FORM_TYPE;
		this.signatureFormat = SIGNATURE_FORMAT;
		this.domain = domain;
		this.packageCertificate = packageCertificate;
		this.installerPackageName = installerPackageName;
	}
}
