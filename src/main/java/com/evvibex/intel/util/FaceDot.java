/*
 * Marks selected face landmarks on a bitmap as white dots. drawLandmarks checks the list is long
 * enough and takes 25 dots from faceDotsFromLandMarks: 23 copied landmarks plus two derived
 * points. It scales the dot radius from the horizontal gap between landmarks 37 and 38, then draws
 * every dot through a Canvas wrapping the bitmap. The bitmap itself is altered, so it must be
 * mutable.
 */
package com.evvibex.intel.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.intel.bca.client.lib.FacePoint;

import java.util.List;

public class FaceDot {

  private static final float EYES_DISTANCE = 35.0f;

  private int x;
  private int y;

  public FaceDot(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public FaceDot(FacePoint facePoint) {
    x = facePoint.x;
    y = facePoint.y;
  }

  public static void drawLandmarks(Bitmap bitmap, List<FacePoint> points) {
    // faceDotsFromLandMarks reads indices up to 34, so with fewer than 35 points nothing is drawn
    // instead of an index error.
    if (points == null || points.size() <= 34) {
      return;
    }

    Canvas canvas = new Canvas(bitmap);
    Paint paint = new Paint();
    paint.setColor(Color.WHITE);

    FaceDot[] faceDots = faceDotsFromLandMarks(points);

    float eyesDistance = 0.0f;
    // Index 38 is needed for the radius; with 35 to 38 points the radius stays 0 and the clamp
    // below raises it to the minimum.
    if (points.size() > 38) {
      eyesDistance =
          Math.abs((points.get(38).x - points.get(37).x) / EYES_DISTANCE);
    }
    // Radius is clamped to 1..7: a gap of 140 gives 140 / 35 = 4, while a gap of 350 gives 10 and
    // is drawn as 7.
    if (eyesDistance < 1.0f) {
      eyesDistance = 1.0f;
    } else if (eyesDistance > 7.0f) {
      eyesDistance = 7.0f;
    }
    for (FaceDot dot : faceDots) {
      dot.draw(eyesDistance, paint, canvas);
    }
  }

  private static FaceDot[] faceDotsFromLandMarks(List<FacePoint> landMarks) {
    // Fixed layout: slots 0-22 hold landmarks 4-10, 12, 14-17, 22, 20 and 26-34 in that order, and
    // slots 23-24 hold the two derived points.
    FaceDot[] faceDots = new FaceDot[25];
    FaceDot chin = new FaceDot(landMarks.get(4));
    FaceDot chin1 = new FaceDot(landMarks.get(5));
    FaceDot chin2 = new FaceDot(landMarks.get(6));
    FaceDot chin3 = new FaceDot(landMarks.get(7));
    FaceDot chin4 = new FaceDot(landMarks.get(8));
    FaceDot chin5 = new FaceDot(landMarks.get(9));
    FaceDot chin6 = new FaceDot(landMarks.get(10));
    FaceDot mouth1 = new FaceDot(landMarks.get(12));
    FaceDot mouth2 = new FaceDot(landMarks.get(14));
    FaceDot mouth3 = new FaceDot(landMarks.get(15));
    FaceDot mouth4 = new FaceDot(landMarks.get(16));
    FaceDot mouth5 = new FaceDot(landMarks.get(17));
    FaceDot mouth6 = new FaceDot(landMarks.get(22));
    FaceDot nose1 = new FaceDot(landMarks.get(20));
    FaceDot rightEye1 = new FaceDot(landMarks.get(26));
    FaceDot rightEye2 = new FaceDot(landMarks.get(27));
    FaceDot rightEye3 = new FaceDot(landMarks.get(28));
    FaceDot rightEye4 = new FaceDot(landMarks.get(29));
    FaceDot rightEye5 = new FaceDot(landMarks.get(30));
    FaceDot leftEye1 = new FaceDot(landMarks.get(31));
    FaceDot leftEye2 = new FaceDot(landMarks.get(32));
    FaceDot leftEye3 = new FaceDot(landMarks.get(33));
    FaceDot leftEye4 = new FaceDot(landMarks.get(34));

    // Reflects landmark 26 vertically away from landmark 27: with y26 = 100 and y27 = 110 the dot
    // lands at y = 90 with the same x; the next point does the same with 34 and 33.
    FaceDot rightEyeCenter = new FaceDot(landMarks.get(26).x,
                                         landMarks.get(26).y
                                         - (landMarks.get(27).y - landMarks.get(26).y));

    FaceDot leftEyeCenter = new FaceDot(landMarks.get(34).x,
                                        landMarks.get(34).y
                                        - (landMarks.get(33).y - landMarks.get(34).y));

    faceDots[0] = chin;
    faceDots[1] = chin1;
    faceDots[2] = chin2;
    faceDots[3] = chin3;
    faceDots[4] = chin4;
    faceDots[5] = chin5;
    faceDots[6] = chin6;
    faceDots[7] = mouth1;
    faceDots[8] = mouth2;
    faceDots[9] = mouth3;
    faceDots[10] = mouth4;
    faceDots[11] = mouth5;
    faceDots[12] = mouth6;
    faceDots[13] = nose1;
    faceDots[14] = rightEye1;
    faceDots[15] = rightEye2;
    faceDots[16] = rightEye3;
    faceDots[17] = rightEye4;
    faceDots[18] = rightEye5;
    faceDots[19] = leftEye1;
    faceDots[20] = leftEye2;
    faceDots[21] = leftEye3;
    faceDots[22] = leftEye4;
    faceDots[23] = rightEyeCenter;
    faceDots[24] = leftEyeCenter;

    return faceDots;
  }

  /**
   * The centre is this dot's stored integer point; radius and paint come from the caller.
   */
  public void draw(float radius, Paint paint, Canvas canvas) {
    canvas.drawCircle(x, y, radius, paint);
  }
}
