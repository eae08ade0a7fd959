// Stand-in for the page range factories of the pager animation library (SparkleMotion, not
// served): one page, a range of pages, or every page.
package unnamed;

public class Interval extends AnimationSettings {

    private Interval(int start, int end) {
        super(start, end);
    }

    public static Interval at(int page) {
        return new Interval(page, page);
    }

    public static Interval range(int start, int end) {
        return new Interval(start, end);
    }

    public static Interval all() {
        return new Interval(0, -1);
    }
}
