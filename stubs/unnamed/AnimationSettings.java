// Stand-in for the page range of the pager animation library (SparkleMotion, not served): the
// pages an animation or overlay belongs to. Scroll position p runs from 0 (first page) up; an
// animation on pages start..end runs while p goes from start to end + 1.
package unnamed;

public class AnimationSettings {
    public final int start;
    /**
     * -1: no upper bound.
     */
    public final int end;

    AnimationSettings(int start, int end) {
        if (start < 0 || (end != -1 && end < start)) {
            throw new IllegalArgumentException("Bad page range " + start + ".." + end);
        }
        this.start = start;
        this.end = end;
    }

    /**
     * How many pages the range spans; an open range is measured over its first page.
     */
    float span() {
        return end == -1 ? 1 : end - start + 1;
    }
}
