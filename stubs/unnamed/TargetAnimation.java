// Stand-in for the hold-in-place animation of the pager animation library (SparkleMotion, not
// served): a view inside a page stays where it is on the screen while its page scrolls away.
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public class TargetAnimation extends ViewAnimation {

    public TargetAnimation(@NonNull AnimationSettings settings) {
        super(settings);
    }

    @Override
    public void onAnimate(View view, float fraction, float offsetPixels) {
        view.setTranslationX(offsetPixels);
    }
}
