/*
 * Turns face-capture failures into localized user messages. One method maps a BcaError's numeric
 * code, the other a FaceQuality verdict, each to a string resource through the given Context. Both
 * return an empty string for anything they do not map, so a caller can test for emptiness before
 * showing text.
 */
package com.evvibex.intel.model;

import android.content.Context;

import com.intel.bca.client.lib.BcaError;
import com.intel.bca.client.lib.BcaFactor;
import com.evvibex.android.R;

public class BcaFeedBack {

    public static String getErrorMessageFromBcaError(Context context, BcaError bcaError) {
        // bcaError must not be null. Codes outside the listed ones, such as -1 from a default
        // BcaFaceProviderInitResult, fall through to the empty string.
        switch (bcaError.getErrorCode()) {
            case 5632:
                return context.getString(R.string.face_quality_no_cameras_found);
            case 5633:
                return context.getString(R.string.face_quality_invalid_camera);
            case 5634:
                return context.getString(R.string.face_quality_camera_start_failed);
            case 5635:
                return context.getString(R.string.face_quality_camera_disconnected);
            case 5636:
                return context.getString(R.string.face_quality_camera_not_present);
            case 5637:
                return context.getString(R.string.face_quality_failed_to_start_capture);
            case 5638:
                return context.getString(R.string.face_quality_failed_to_acquire_frame);
            case 5644:
                // 5644 shares its message with FACE_QUALITY_NOT_FOUND in
                // getErrorMessageFromQuality.
                return context.getString(R.string.face_provider_frame_not_found);
            // spoof detection errors
            case 5707:
            // These five codes are the same set that Frame.isSpoofDetected treats as spoofing, so
            // keep the two lists matched.
            case 5708:
            case 5709:
            case 5710:
            case 5711:
                return context.getString(R.string.spoof_detected);
            default:
                return "";
        }
    }

    public static String getErrorMessageFromQuality(Context context, BcaFactor.FaceQuality quality) {
        // Switching on a null quality throws NullPointerException, so callers must pass a verdict;
        // any quality not listed here gets an empty string.
        switch (quality) {
            case FACE_QUALITY_NOT_FRONTAL:
                return context.getString(R.string.face_quality_not_frontal);
            case FACE_QUALITY_NOT_FOUND:
                return context.getString(R.string.face_provider_frame_not_found);
            case FACE_QUALITY_LOW_LIGHT:
                return context.getString(R.string.face_quality_low_light);
            case FACE_QUALITY_DISTANT:
                return context.getString(R.string.face_quality_distant);
            case FACE_QUALITY_LOW_SNR:
                return context.getString(R.string.face_quality_low_snr);
            case FACE_QUALITY_EYES_OBSCURED:
                return context.getString(R.string.face_quality_eyes_obscured);
            default:
                return "";
        }
    }
}
