// Stand-in for the pager animation library's (SparkleMotion, not served) slide-out of an overlay:
// it leaves to the left with the page that goes.
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public class NextPageAction extends PageAction {

    public NextPageAction(@NonNull AnimationSettings settings) {
        super(settings);
    }

    @Override
    public void onAnimate(View view, float fraction, float offsetPixels) {
        view.setTranslationX(-fraction * parentWidth(view));
    }
}
