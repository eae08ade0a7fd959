// Stand-in for the rotation animation of the pager animation library (SparkleMotion, not served):
// degrees, clockwise.
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public class RotateAnimation extends ViewAnimation {
    private final float fromDegrees;
    private final float toDegrees;

    public RotateAnimation(@NonNull AnimationSettings settings, float fromDegrees, float toDegrees) {
        super(settings);
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
    }

    @Override
    public void onAnimate(View view, float fraction, float offsetPixels) {
        view.setRotation(fromDegrees + (toDegrees - fromDegrees) * fraction);
    }
}
