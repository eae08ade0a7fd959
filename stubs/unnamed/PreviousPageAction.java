// Stand-in for the pager animation library's (SparkleMotion, not served) slide-in of an overlay:
// it comes in from the right with the page that comes in.
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public class PreviousPageAction extends PageAction {

    public PreviousPageAction(@NonNull AnimationSettings settings) {
        super(settings);
    }

    @Override
    public void onAnimate(View view, float fraction, float offsetPixels) {
        view.setTranslationX((1f - fraction) * parentWidth(view));
    }
}
