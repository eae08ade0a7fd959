// Stand-in for the animation builder of the pager animation library (SparkleMotion, not served):
// add() takes animations, apply() puts them on overlays (added to the layout over or, when fixed,
// under the pages), bindId() on the view with that id inside the pages.
package unnamed;

import android.view.View;

import com.valvidor.sparklemotion.SparkleViewPagerLayout;

public class AnimationTimeline {
    final SparkleViewPagerLayout layout;
    private final ViewAnimation[] animations;

    AnimationTimeline(SparkleViewPagerLayout layout, ViewAnimation... animations) {
        this.layout = layout;
        this.animations = animations;
    }

    public AnimationTimeline add(ViewAnimation... animations) {
        return new AnimationTimeline(layout, animations);
    }

    public void apply(OverlayConfig... configs) {
        for (OverlayConfig config : configs) {
            layout.addOverlay(config);
            for (ViewAnimation animation : animations) {
                layout.bind(animation, config.contentView, View.NO_ID);
            }
        }
    }

    public void bindId(int viewId) {
        for (ViewAnimation animation : animations) {
            layout.bind(animation, null, viewId);
        }
    }
}
