// Stand-in for the scale animation of the pager animation library (SparkleMotion, not served).
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public class ScaleAnimation extends ViewAnimation {
    private final float fromScaleX;
    private final float fromScaleY;
    private final float toScaleX;
    private final float toScaleY;

    public ScaleAnimation(@NonNull AnimationSettings settings, float fromScaleX, float fromScaleY, float toScaleX, float toScaleY) {
        super(settings);
        this.fromScaleX = fromScaleX;
        this.fromScaleY = fromScaleY;
        this.toScaleX = toScaleX;
        this.toScaleY = toScaleY;
    }

    @Override
    public void onAnimate(View view, float fraction, float offsetPixels) {
        view.setScaleX(fromScaleX + (toScaleX - fromScaleX) * fraction);
        view.setScaleY(fromScaleY + (toScaleY - fromScaleY) * fraction);
    }
}
