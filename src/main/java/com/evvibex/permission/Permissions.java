package com.evvibex.permission;

/**
 * Request codes must stay distinct so each permission result is matched to its request.
 */
public class Permissions {

	/** The request code for camera permission */
	public static final int CAMERA_PERMISSIONS_REQUEST_CODE = 1;
	
	/** The request code of fingerprint permission */
	public static final int FINGERPRINT_PERMISSION_REQUEST_CODE = 2;
}
