package com.evvibex.intel.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.intel.bca.client.lib.AnimationData;
import com.intel.bca.client.lib.BcaFactor;
import com.intel.bca.client.lib.FP_float3;
import com.intel.bca.client.lib.FP_location;
import com.intel.bca.client.lib.FaceFrame;
import com.evvibex.intel.model.AvatarInfo;
import com.evvibex.intel.model.Frame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Turns biometric library frames into app Frame objects and renders frames as bitmaps.
 */
public final class FrameUtils {

  private static final int COMPRESS_QUALITY = 50;

  /**
   * Create an app-compatible object of a {@link FaceFrame} and put a {@link BcaFactor.FaceLivenessType}.
   *
   * @param vcacFrame {@link FaceFrame} whose properties will be extracted to the new {@link Frame}
   * @param faceLivenessType {@link BcaFactor.FaceLivenessType} type of liveness to put on the new
   * {@link Frame}
   * @return The new {@link Frame}
   */
  public static Frame createFrame(FaceFrame vcacFrame,
                                  BcaFactor.FaceLivenessType faceLivenessType) {
    AnimationData animation = vcacFrame.animation;
    AvatarInfo avatarInfo = null;
    // Avatar info stays null unless the frame has animation with an avatar. Tilt comes from the
    // rotation's z component.
    if (animation != null && animation.avatar != null) {
      avatarInfo = new AvatarInfo();
      FP_location avatar = vcacFrame.animation.avatar;
      FP_float3 translation = avatar.translation;
      avatarInfo.x = translation.x;
      avatarInfo.y = translation.y;
      avatarInfo.z = translation.z;
      avatarInfo.tilt = avatar.rotation.z;
    }

    return new Frame(vcacFrame.width,
                     vcacFrame.height,
                     vcacFrame.frameSize,
                     vcacFrame.frameData,
                     vcacFrame.b64Attestation,
                     vcacFrame.quality,
                     avatarInfo,
                     vcacFrame.landmarks,
                     faceLivenessType);
  }

  /**
   * Create an app-compatible object of a {@link FaceFrame}.
   *
   * @param vcacFrame {@link FaceFrame} whose properties will be extracted to the new {@link Frame}
   * @return The new {@link Frame}
   */
  public static Frame createFrame(FaceFrame vcacFrame) {
    AnimationData animation = vcacFrame.animation;
    AvatarInfo avatarInfo = null;
    if (animation != null && animation.avatar != null) {
      avatarInfo = new AvatarInfo();
      FP_location avatar = vcacFrame.animation.avatar;
      FP_float3 translation = avatar.translation;
      avatarInfo.x = translation.x;
      avatarInfo.y = translation.y;
      avatarInfo.z = translation.z;
      avatarInfo.tilt = avatar.rotation.z;
    }

    // Same as the other overload, but no liveness type is passed to the Frame.
    return new Frame(vcacFrame.width,
                     vcacFrame.height,
                     vcacFrame.frameSize,
                     vcacFrame.frameData,
                     vcacFrame.b64Attestation,
                     vcacFrame.quality,
                     avatarInfo,
                     vcacFrame.landmarks);
  }

  private FrameUtils() {
  }

  /**
   * Creates a bitmap image from an RGBA frame byte array. If the given {@link Frame} should draw
   * landmarks, those are drawn in the returned bitmap image. Also, if the {@link
   * Frame#getLivenessType()} returns {@link BcaFactor.FaceLivenessType#FACE_LV_POSE}, the returned
   * image has a color filter applied.
   *
   * @param frame {@link Frame}
   * @return Bitmap with image, or null if the frame is null.
   */
  public static Bitmap convertFrameToBitmap(Frame frame) {
    if (frame == null) {
      return null;
    }

    byte[] frameData = frame.getFrameData();

    Bitmap bitmap =
        Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
    // Frame data is copied as raw 4-byte pixels, so it must hold at least width * height * 4
    // bytes. A 640x480 frame needs 1,228,800 bytes.
    bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(frameData));

    // Landmarks are drawn before compression so they appear in the returned image.
    if (frame.shouldDrawLandmarks()) {
      FaceDot.drawLandmarks(bitmap, frame.getLandmarks());
    }

    // The image goes through JPEG at quality 50 and is decoded again, so the result is a new,
    // lossy bitmap and not the one drawn on.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    if (frame.getLivenessType() == BcaFactor.FaceLivenessType.FACE_LV_POSE) {
      // Pose-liveness frames go through BitmapColorFilter with this colour, alpha 204 of 255,
      // before compression.
      BitmapColorFilter.applyFilter(bitmap, Color.argb(204, 0, 113, 197))
          .compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, baos);
    } else {
      bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, baos);
    }

    return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
  }
}
