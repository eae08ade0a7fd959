// Stand-in for the alpha animation of the pager animation library (SparkleMotion, not served).
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public class FadeAnimation extends ViewAnimation {
    private final float fromAlpha;
    private final float toAlpha;

    public FadeAnimation(@NonNull AnimationSettings settings, float fromAlpha, float toAlpha) {
        super(settings);
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    @Override
    public void onAnimate(View view, float fraction, float offsetPixels) {
        view.setAlpha(fromAlpha + (toAlpha - fromAlpha) * fraction);
    }
}
