// Stand-in for the entry point of the pager animation library (SparkleMotion, not served): the
// timeline of a SparkleViewPagerLayout, run by the layout as its pager scrolls.
package unnamed;

import com.valvidor.sparklemotion.SparkleViewPagerLayout;

public class PagerAnimation extends AnimationTimeline {

    private PagerAnimation(SparkleViewPagerLayout layout) {
        super(layout);
    }

    public static PagerAnimation from(SparkleViewPagerLayout layout) {
        return new PagerAnimation(layout);
    }
}
