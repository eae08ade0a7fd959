// Stand-in for the translation animation of the pager animation library (SparkleMotion, not
// served): moves the view from (startX, startY) to (endX, endY); absolute values are pixels,
// otherwise fractions of the view's own width and height.
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public class TranslateAnimation extends ViewAnimation {
    private final float startX;
    private final float startY;
    private final float endX;
    private final float endY;
    private final boolean absolute;

    public TranslateAnimation(@NonNull AnimationSettings settings, float startX, float startY, float endX, float endY, boolean absolute) {
        super(settings);
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.absolute = absolute;
    }

    @Override
    public void onAnimate(View view, float fraction, float offsetPixels) {
        float unitX = absolute ? 1f : view.getWidth();
        float unitY = absolute ? 1f : view.getHeight();
        view.setTranslationX((startX + (endX - startX) * fraction) * unitX);
        view.setTranslationY((startY + (endY - startY) * fraction) * unitY);
    }
}
