// Stand-in for the animation base class of the pager animation library (SparkleMotion, not
// served): onAnimate gets the view, how far (0..1) the pager has scrolled through the animation's
// pages, and that distance in pixels.
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ViewAnimation {
    final AnimationSettings settings;

    public ViewAnimation(@NonNull AnimationSettings settings) {
        this.settings = settings;
    }

    public abstract void onAnimate(View view, float fraction, float offsetPixels);

    /**
     * Runs the animation for scroll position p; before its pages it stands at 0, after them at 1.
     */
    public final void animate(View view, float position, int pageWidth) {
        float span = settings.span();
        float moved = Math.max(0f, Math.min(span, position - settings.start));
        onAnimate(view, moved / span, moved * pageWidth);
    }

    public final int getStartPage() {
        return settings.start;
    }
}
