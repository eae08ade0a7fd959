// Stand-in for the page-bound overlay motion of the pager animation library (SparkleMotion, not
// served): an overlay that moves with a page, by the width of the layout it sits in.
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class PageAction extends ViewAnimation {

    PageAction(@NonNull AnimationSettings settings) {
        super(settings);
    }

    static float parentWidth(View view) {
        return view.getParent() instanceof View ? ((View) view.getParent()).getWidth() : view.getWidth();
    }
}
