package com.intel.bca.client.bcasvc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Environment;
import android.view.Surface;
import android.view.WindowManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@SuppressLint("NewApi")
public class BCAServiceCamera {

	private static final String className = BCAServiceCamera.class
			.getSimpleName();

	private static final int PREVIEW_WIDTH = 640;
	private static final int PREVIEW_HEIGHT = 480;

	private static final int CAMERA_PREVIEW_FORMAT_NV21 = 1;
	private static final int CAMERA_PREVIEW_FORMAT_RGBA = 2;

	private static final int CAMERA_START_SUCCESS = 0;
	private static final int CAMERA_START_FAILURE = 3;

	private static final int CAMERA_START_PREVIEW_FAILED = 4;

	private static final int CAMERA_SET_EXPOSURE_SUCCESS = 1;
	private static final int CAMERA_SET_EXPOSURE_ERROR = 2;

	private static final int CAMERA_EXPOSURE_AVAILABLE = 1;
	private static final int CAMERA_EXPOSURE_NOT_AVAILABLE = 2;
	private static final int CAMERA_EXPOSURE_DEFAULT = 0;

	private static final int DEVICE_FACE_UP = 1;
	private static final int DEVICE_FACE_DOWN = 2;

	private static final int INVALID_CAMERA_INDEX = -1;

	private static final int CAMERA_SET_EXPOSURE_DEFAULT_AUTO = 100;

	private static final int CAMERA_SET_ISO_SUCCESS = 1;
	private static final int CAMERA_SET_ISO_ERROR = 2;
	private static final int CAMERA_ISO_AVAILABLE = 1;
	private static final int CAMERA_ISO_NOT_AVAILABLE = 2;

	private static final int CAMERA_GET_SCREEN_BRIGHTNESS_ERROR = -1;
	private static final int CAMERA_GET_AUTO_SCREEN_BRIGHTNESS_ERROR = 2;
	private static final int CAMERA_SET_SCREEN_BRIGHTNESS_SUCCESS = 1;
	private static final int CAMERA_SET_SCREEN_BRIGHTNESS_ERROR = 2;
	private static final int CAMERA_SET_AUTO_SCREEN_BRIGHTNESS_SUCCESS = 1;
	private static final int SCREEN_BRIGHTNESS_MODE_AUTO = 256;
	private static final int SCREEN_BRIGHTNESS_AUTO = 0;

	/**
	 * camIndex is static, so it is shared by every instance. Only getFrontCamera assigns it.
	 */
	private static int camIndex = INVALID_CAMERA_INDEX;
	private static byte[] mBuffer;
	private SurfaceTexture mSurfaceTexture;

	/**
	 * The context argument is not used. All context access goes through BcaSvc.contx.
	 */
	public BCAServiceCamera(Context context) {
	};

	/**
	 * Gets the dataset zip from the "etc" raw resource or, if that is missing,
	 * from the external obb directory, and unzips it into the dataset
	 * directory of the application's files directory
	 * 
	 * @return dataset path
	 */
	private String getDatasetFromRawOrExternalDir() {

		ZipInputStream zis = null;
		ZipEntry ze;

		int id = BcaSvc.contx.getResources().getIdentifier(
					"etc", "raw",
					BcaSvc.contx.getPackageName());
		// getIdentifier returns 0 when no raw resource named "etc" is packaged. Only then is the
		// external obb zip used.
		if (id == 0) {
			Logger.printDebugLogs(className,
					"getDatasetFromRaw - no Cognitec dataset found in raw, getting from external");
			File obbPath = null;
			try {
				obbPath = new File(Environment.getExternalStorageDirectory() + "/Android/obb/"
						+ BcaSvc.contx.getPackageName());
				File datasetFile = new File(obbPath,
							"faceDataset.zip");
				InputStream in = new FileInputStream(datasetFile);

				zis = new ZipInputStream(in);
			} catch (FileNotFoundException e1) {
				Logger.printErrorLogs(
							className,
							"getDatasetFromRawOrExternalDir - get dataset from External dir returned file not found");
				return null;
			}
		} else {
			try {
				InputStream in = BcaSvc.contx.getResources().openRawResource(id);
				zis = new ZipInputStream(in);
			} catch (Exception e1) {
				Logger.printErrorLogs(className,
							"getDatasetFromRaw - openRawResource on Cognitec dataset error");
				return null;
			}
		}

		String path = BcaSvc.contx.getFilesDir() + "/BCADataset";
		File dir = new File(path);
		// An existing directory is taken as already unpacked and returned without extraction.
		// Delete it to force a fresh unzip.
		if (dir.exists()) {
			return dir.getAbsolutePath();
		}

		if (dir.mkdirs()) {
			Logger.printDebugLogs(className, "Directory got created. Path: "
						+ dir.getAbsolutePath());
		} else {
			return null;
		}

		try {
			// Unzip each entry of the dataset into the dataset directory
			while ((ze = zis.getNextEntry()) != null) {
				String name = ze.getName();
				File f = new File(dir.getAbsolutePath() + "/" + name);
				// Skip entries that would land outside the dataset directory
				if (!f.getCanonicalPath().startsWith(
							dir.getCanonicalPath() + File.separator)) {
					continue;
				}
				Logger.printDebugLogs(className,
							"File Name: " + f.getAbsolutePath());
				String dirPath = f.getAbsolutePath();
				// This creates each entry's parent folders, because an archive may list a file
				// before, or without, its directory entry.
				int x = dirPath.lastIndexOf("/");
				if (x > 0) {
					String subDir = dirPath.substring(0, x);
					File subDirf = new File(subDir);
					subDirf.mkdirs();
					Logger.printDebugLogs(className, "Dir PATH: " + subDir);
				}

				// Files that already exist are never overwritten.
				if (f.exists()) {
					continue;
				}

				if (ze.isDirectory()) {
					f.mkdirs();
					continue;
				}

				byte[] buffer = new byte[4096];
				FileOutputStream fout = new FileOutputStream(f);
				BufferedOutputStream bos = new BufferedOutputStream(fout,
							4096);
				while (true) {
					int count = zis.read(buffer, 0, buffer.length);
					if (count == -1) {
						break;
					}
					bos.write(buffer, 0, count);
				}
				bos.flush();
				bos.close();
			}
			zis.close();

		} catch (FileNotFoundException e) {
			Logger.printErrorLogs(className,
						"Unzip of dataset failed - File not found");
			return null;
		} catch (IOException e) {
			Logger.printErrorLogs(className,
						"Unzip of dataset failed - IOException");
			return null;
		}

		// This check only logs whether the "etc/cara" folder exists. The result does not change
		// the return value.
		String testCaraPath = (path + "/etc/cara");
		File caraFolder = new File(testCaraPath);
		if (caraFolder.exists()) {
			Logger.printDebugLogs(className, "Cara directory exists.");
		} else {
			Logger.printDebugLogs(className, "Cara directory DOES NOT exist");
		}

		String[] list = dir.list();
		for (int i = 0; i < list.length; i++) {
			String name = list[i].toString();
			Logger.printDebugLogs(className, "File name: " + name);
		}

		return dir.getAbsolutePath();
	}

	/**
	 * Passes a captured preview frame to native code
	 * 
	 * @param previewFrame
	 *            : the current preview frame
	 * @param width
	 *            : the width of the preview frame
	 * @param height
	 *            : the height of the preview frame
	 * @param format
	 *            : preview format
	 */
	public static native void onRecvPreviewFrame(byte[] previewFrame,
				int width, int height, int format);

	/**
	 * Method to extract the face cascade file from raw folder and return the
	 * path to the extracted cascade file
	 *
	 * @return the path to the extracted cascade file
	 */
	public String getCascadeFilePath() {
		try {
			
			Logger.printDebugLogs(className, "Enter getCascadeFilePath()");
			
			int cascadeId = BcaSvc.contx.getResources().getIdentifier(
						"lbpcascade_frontalface", "raw",
						BcaSvc.contx.getPackageName());
			
			Logger.printDebugLogs(className, "cascade id: " + cascadeId);

			// If the resource is missing, getIdentifier gives 0 and openRawResource throws. The
			// catch below then makes this method return null.
			InputStream is = BcaSvc.contx.getResources()
					.openRawResource(cascadeId);

			File cascadeDir = BcaSvc.contx.getDir("cascade",
						Context.MODE_PRIVATE);

			// The cascade file is rewritten on every call. The returned path is the same each
			// time.
			File mCascadeFile = new File(cascadeDir,
						"lbpcascade_frontalface.xml");
			FileOutputStream os = new FileOutputStream(mCascadeFile);

			byte[] buffer = new byte[4096];
			int bytesRead;
			while ((bytesRead = is.read(buffer)) != -1) {
				os.write(buffer, 0, bytesRead);
			}
			is.close();
			os.close();

			Logger.printDebugLogs(
					className,
					"Face cascade file absolute path: "
								+ mCascadeFile.getAbsolutePath());
			return mCascadeFile.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	public String getCognitecDatasetPath() {
		return getDatasetFromRawOrExternalDir();
	}

	/**
	 * Method to get the device orientation of the front camera of the device 
	 * based on its orientation, for rotation of images (phone about its z-axis) before face detection
	 * 
	 * @return the device orientation for the frontal camera
	 */
	public int getDeviceOrientation() {
		int degrees = 0;
		Camera.CameraInfo camInfo = new Camera.CameraInfo();

		int rotation = ((WindowManager) BcaSvc.contx
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getRotation();

		Logger.printDebugLogs(className, "rotation: " + rotation);

		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		// camIndex stays -1 until getFrontCamera finds a front camera, so that call must come
		// first. Until then this method returns -1.
		if (camIndex == INVALID_CAMERA_INDEX) {
			Logger.printErrorLogs(className, "Invalid camera index");
			return -1;
		}

		Camera.getCameraInfo(camIndex, camInfo);
		Logger.printDebugLogs(className, "camInfo orientation: "
					+ camInfo.orientation);
		// Worked example: a sensor orientation of 270 with display rotation 90 gives (270 + 90) %
		// 360 = 0, and 0 is returned. With rotation 0 it gives 270, and (360 - 270) % 360 = 90 is
		// returned.
		degrees = (camInfo.orientation + degrees) % 360;
		return (360 - degrees) % 360;
	}

	/**
	 * Method to get the maximum exposure value supported by the camera
	 * 
	 * @return the maximum exposure value supported by the camera
	 */
	public synchronized int getExposureMaxValue() {
		// The camera is opened lazily if no one has opened it yet. If opening fails,
		// CAMERA_START_FAILURE (3) is returned in place of the value.
		if (BcaSvc.cam == null) {
			Logger.printDebugLogs(className, "Initialize camera first.");
			try {
				BcaSvc.cam = Camera.open(camIndex);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.printErrorLogs(className, e.getLocalizedMessage());
				return CAMERA_START_FAILURE;
			}
		}
		// This locks the shared camera object as well as this instance, so that parameter get/set
		// sequences do not interleave with other code holding the same lock.
		synchronized(BcaSvc.cam) {
			Camera.Parameters params = BcaSvc.cam.getParameters();
			return params.getMaxExposureCompensation();
		}
	}

	/**Method to get the minimum exposure value supported by the camera
	 * 
	 * @return the minimum exposure value supported by the camera
	 */
	public synchronized int getExposureMinValue() {
		if (BcaSvc.cam == null) {
			Logger.printDebugLogs(className, "Initialize camera first.");
			try {
				BcaSvc.cam = Camera.open(camIndex);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.printErrorLogs(className, e.getLocalizedMessage());
				return CAMERA_START_FAILURE;
			}
		}
		synchronized(BcaSvc.cam) {
			Camera.Parameters params = BcaSvc.cam.getParameters();
			return params.getMinExposureCompensation();
		}		
	}

	/**
	 * Method to get the exposure step value supported by the camera. The step
	 * value for change in exposure values supported by a given camera device will 
	 * be different
	 * 
	 * @return the exposure step value supported by the camera
	 */
	public synchronized int getExposureStepValue() {
		if (BcaSvc.cam == null) {
			Logger.printDebugLogs(className, "Initialize camera first.");
			try {
				BcaSvc.cam = Camera.open(camIndex);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.printErrorLogs(className, e.getLocalizedMessage());
				return CAMERA_START_FAILURE;
			}
		}
		synchronized(BcaSvc.cam) {
			Camera.Parameters params = BcaSvc.cam.getParameters();
			float exposureStep = params.getExposureCompensationStep();
			// Steps of 1 or less are reported as 1, and larger steps are truncated. For example,
			// 0.5 gives 1 and 2.7 gives 2.
			if (exposureStep > 1) {
				return (int) exposureStep;
			}
			return 1;
		}
	};

	/**
	 * Method to get the exposure value currently set in the camera
	 * 
	 * @return the exposure value currently set in the camera
	 */
	public synchronized int getExposureValue() {
		if (BcaSvc.cam == null) {
			Logger.printDebugLogs(className, "Initialize camera first.");
			try {
				BcaSvc.cam = Camera.open(camIndex);
			} catch (Exception e) {
				e.printStackTrace();
				return CAMERA_START_FAILURE;
			}
		}
		synchronized(BcaSvc.cam) {
			Camera.Parameters params = BcaSvc.cam.getParameters();
			int value = params.getExposureCompensation();
			Logger.printDebugLogs(className, "Get exposure value: " + value);
			return value;
		}
	};

	@SuppressLint("NewApi")
	public int getFrontCamera() {

		// The method returns 1 when a front-facing camera is found and 0 otherwise. camIndex is
		// only updated when one is found, so on failure it keeps its earlier value.
		int pos = Camera.CameraInfo.CAMERA_FACING_BACK;

		Logger.printDebugLogs(className, " - Enter getFrontCamera()");

		Camera.CameraInfo ci = new Camera.CameraInfo();

		int numbOfCameras = Camera.getNumberOfCameras();

		Logger.printDebugLogs(className, "Number of cameras: " + numbOfCameras);

		int i;

		for (i = 0; i < numbOfCameras; i++) {
			Camera.getCameraInfo(i, ci);
			Logger.printDebugLogs(className, "Camera Info: " + ci.facing);
			Logger.printDebugLogs(className, "Camera Info: " + ci.orientation);
			if (ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				pos = Camera.CameraInfo.CAMERA_FACING_FRONT;
				camIndex = i;
				break;
			}
		} // end of for loop i

		if (pos == Camera.CameraInfo.CAMERA_FACING_BACK) {
			pos = 0;
		} else {
			pos = 1;
		}

		return pos;

	}

	/**
	 * Checks if exposure is supported in the existing device's camera.
	 * 
	 * @return {@link #CAMERA_EXPOSURE_AVAILABLE} if exposure adjustment is
	 *         supported
	 *         {@link #CAMERA_EXPOSURE_NOT_AVAILABLE} if exposure adjustment is
	 *         not supported
	 *         {@link #CAMERA_START_FAILURE} if the camera could not be opened
	 */
	public synchronized int isExposureAvailable() {

		if (BcaSvc.cam == null) {
			Logger.printDebugLogs(className, "Initialize camera first.");
			try {
				BcaSvc.cam = Camera.open(camIndex);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.printErrorLogs(className, e.getLocalizedMessage());
				return CAMERA_START_FAILURE;
			}
		}
		
		if (BcaSvc.cam == null) {
			Logger.printErrorLogs(className,
						"Global camera not available, so exposure is null");
			return CAMERA_SET_EXPOSURE_ERROR;
		}

		int minExposure = 0, maxExposure = 0;

		synchronized(BcaSvc.cam) {
			try {
				Camera.Parameters params = BcaSvc.cam.getParameters();
				minExposure = params.getMinExposureCompensation();
				// Android reports 0 for both bounds when exposure compensation is unsupported. A
				// nonzero value in either bound means it is available.
				if (minExposure != 0) {
					return CAMERA_EXPOSURE_AVAILABLE;
				} else {
					maxExposure = params.getMaxExposureCompensation();
					if (maxExposure != 0) {
						return CAMERA_EXPOSURE_AVAILABLE;
					} else {
						return CAMERA_EXPOSURE_NOT_AVAILABLE;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.printErrorLogs(className, e.getLocalizedMessage());
				return CAMERA_EXPOSURE_NOT_AVAILABLE;
			}
		}
	}

	/**
	 * Method to adjust the exposure of the camera and set it to the required
	 * value. The value {@link #CAMERA_SET_EXPOSURE_DEFAULT_AUTO} resets the
	 * exposure compensation to 0 and locks auto exposure, if supported
	 * 
	 * @return {@link #CAMERA_SET_EXPOSURE_SUCCESS} if the exposure was set
	 *         {@link #CAMERA_SET_EXPOSURE_ERROR} if the exposure could not be
	 *         set
	 *         {@link #CAMERA_START_FAILURE} if the camera could not be opened
	 */
	public synchronized int setExposureValue(int exposureValue) {

		if (BcaSvc.cam == null) {
			Logger.printDebugLogs(className, "Initialize camera first.");
			try {
				BcaSvc.cam = Camera.open(camIndex);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.printErrorLogs(className, e.getLocalizedMessage());
				return CAMERA_START_FAILURE;
			}
		}
		
		if (BcaSvc.cam == null) {
			return CAMERA_SET_EXPOSURE_ERROR;
		}

		Logger.printDebugLogs(className, "Input exposure: " + exposureValue);
		synchronized(BcaSvc.cam) {
			// The value 100 is a sentinel, not a compensation value. The lock is released before
			// compensation is reset to 0, so the reset takes effect. The lock is then set again so
			// the resulting exposure is held.
			if (exposureValue == CAMERA_SET_EXPOSURE_DEFAULT_AUTO) {
				// lock auto exposure, if supported
				Camera.Parameters params = BcaSvc.cam.getParameters();
				params.setAutoExposureLock(false);
				params.setExposureCompensation(0);
				BcaSvc.cam.setParameters(params);
				if (params.isAutoExposureLockSupported()) {
					params.setAutoExposureLock(true);
					BcaSvc.cam.setParameters(params);
				}
				return CAMERA_SET_EXPOSURE_SUCCESS;
			}
			try {
				
				Camera.Parameters params = BcaSvc.cam.getParameters();
				// The lock is cleared so the new compensation is applied. setParameters throws for
				// a value outside the min..max range, and the catch below turns that into
				// CAMERA_SET_EXPOSURE_ERROR.
				params.setAutoExposureLock(false);
				params.setExposureCompensation(exposureValue);
				BcaSvc.cam.setParameters(params);	
					
				return CAMERA_SET_EXPOSURE_SUCCESS;
				
		
			} catch (Exception e) {
				e.printStackTrace();
				Logger.printErrorLogs(className, e.getLocalizedMessage());
				return CAMERA_SET_EXPOSURE_ERROR;
			}
		}

	}
	
	private Camera.PreviewCallback previewCallbackListener = new Camera.PreviewCallback() {

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			
			if (data != null) {
				
				// hand the preview frame to native code
				BCAServiceCamera.onRecvPreviewFrame(data,PREVIEW_WIDTH,PREVIEW_HEIGHT, CAMERA_PREVIEW_FORMAT_NV21);

				if (camera != null) {
					// With setPreviewCallbackWithBuffer the camera only fills buffers that have
					// been queued. Without this re-queue, no frame arrives after the first. The
					// same array is reused, so native code must not keep it after
					// onRecvPreviewFrame returns.
					camera.addCallbackBuffer(mBuffer);
				}
			}			
		}
	};

	/**
	 * Method to start the camera and do a preview and return status.
	 * 
	 * @return {@link #CAMERA_START_SUCCESS} if camera was started successfully
	 *         {@link #CAMERA_START_FAILURE} if failed to open the front camera
	 *         {@link #CAMERA_START_PREVIEW_FAILED} if failed to start the
	 *         preview
	 */
	public synchronized int startPreview() {
		
		Logger.printDebugLogs(className, "Enter startPreview()");
		
		// startPreview requires camIndex to be set by getFrontCamera first.
		if (camIndex == INVALID_CAMERA_INDEX) {
			Logger.printErrorLogs(className, "Camera didn't get initialized.");
			return CAMERA_START_FAILURE;
		}

		if (BcaSvc.cam == null) {
			try {
				BcaSvc.cam = Camera.open(camIndex);
			} catch (Exception e) {
				e.printStackTrace();
				return CAMERA_START_FAILURE;
			}
		}
		Logger.printDebugLogs(className, "Opened front camera");

		synchronized(BcaSvc.cam) {
			try {
				// we need to create a surface for preview to display as we need
				// to set the surface to the camera
				mSurfaceTexture = new SurfaceTexture(10);
				
				Camera.Parameters parameters = BcaSvc.cam.getParameters();
				Logger.printDebugLogs(className, "Set preview size");
				// The picture size and preview size are set to the same 640x480 that the frame
				// callback reports.
				parameters.setPictureSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);				
				parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
				parameters.setPreviewFormat(ImageFormat.NV21);
				
				Logger.printDebugLogs(className,"Set camera parameters before starting preview");
				BcaSvc.cam.setParameters(parameters);
				
				BcaSvc.cam.setPreviewTexture(mSurfaceTexture);
				
				int bitsPerPixel = ImageFormat.getBitsPerPixel(parameters.getPreviewFormat());
				Logger.printDebugLogs(className, "BITS PERPIXEL: "+bitsPerPixel);
				// NV21 reports 12 bits per pixel, so this gives 12 * 409600 / 8 = 614400 bytes.
				// That is at least the 640 * 480 * 12 / 8 = 460800 bytes that one 640x480 NV21
				// frame needs.
				int bufferSize = bitsPerPixel * 409600 / 8;
				
				// The buffer is static and sized on the first call only. Preview size and format
				// are fixed here, so later calls need the same size. If either one changes, this
				// buffer must be recreated.
				if(mBuffer==null){//Create the buffer only once.
					mBuffer = new byte[bufferSize];
				}
					
				BcaSvc.cam.addCallbackBuffer(mBuffer);
				BcaSvc.cam.setPreviewCallbackWithBuffer (previewCallbackListener);
				Logger.printDebugLogs(className, "Start preview now");
				BcaSvc.cam.startPreview();

			} catch (Exception ex) {

				ex.printStackTrace();
				return CAMERA_START_PREVIEW_FAILED;

			}
		}
		return CAMERA_START_SUCCESS;
	}

	/**
	 * Stops free running preview of camera image and releases the camera
	 */
	public synchronized void stopPreview() {
		Logger.printDebugLogs(className, "Enter stopPreview().");
		
		if (BcaSvc.cam == null) {
			return;
		}
		
		synchronized(BcaSvc.cam) {
			try {
				// Preview is stopped before the camera is released. Then the field is cleared so
				// the next call reopens the camera.
				BcaSvc.cam.stopPreview();
				BcaSvc.cam.release();
				if (mSurfaceTexture != null) {
					mSurfaceTexture.release();
				}
				BcaSvc.cam = null;
				mSurfaceTexture = null;
				Logger.printDebugLogs(className, "Released camera");
			} catch (Exception e) {
				Logger.printErrorLogs(className, e.getLocalizedMessage());
				e.printStackTrace();
			}
		}		
	}
}
