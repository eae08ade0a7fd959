/*
 * Holds an overlay setup in final fields: content view, page range as first and second, optional
 * previous and next page actions, and dismissible and fullscreen flags. Builder defaults the range
 * to Interval.all(), and build widens the range by one page on each side that gets an action.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public class OverlayConfig {
    public final boolean fullscreen;
    public final int first;
    public final int second;
    public final PageAction prev;
    public final PageAction next;
    public final boolean dismissible;
    @NonNull
    public final View contentView;

    public OverlayConfig(@NonNull View contentView, @NonNull Interval range, boolean dismissible, PageAction prev, PageAction next, boolean fullscreen) {
        this.contentView = contentView;
        this.first = range.start;
        this.second = range.end;
        this.dismissible = dismissible;
        this.prev = prev;
        this.next = next;
        this.fullscreen = fullscreen;
    }

    public static class Builder {
        @NonNull
        public final View contentView;
        public boolean dismissible;
        public Interval range;
        /**
         * These two have no builder method and default to false, so build adds actions only if
         * they are set directly.
         */
        public boolean prevEnabled;
        public boolean nextEnabled;
        public boolean fullscreen;

        public Builder(@NonNull View contentView) {
            // @NonNull is not enforced at run time, so a null view is rejected here explicitly.
            if (contentView == null) {
                throw new NullPointerException("Content View cannot be null");
            }

            this.contentView = contentView;

            range = Interval.all();
        }

        public Builder interval(Interval range) {
            this.range = range;
            return this;
        }

        /**
         * Lays the view behind the pages, as full-screen scenery.
         */
        public Builder fixed() {
            fullscreen = true;
            return this;
        }

        public Builder setDismissible() {
            dismissible = true;
            return this;
        }

        public OverlayConfig build() {
            PreviousPageAction prev = null;
            NextPageAction next = null;
            // Example: range 3 to 7 with both flags set becomes 2 to 7 with a previous action from
            // Interval.at(2), then 2 to 8 with a next action from Interval.at(8); a start of 0
            // gets no previous action.
            if (prevEnabled && range.start > 0) {
                range = Interval.range(Math.max(0, range.start - 1), range.end);
                Interval prevPager = Interval.at(range.start);
                prev = new PreviousPageAction(prevPager);
            }
            // An end of -1 means the range has no upper bound
            if (nextEnabled && range.end != -1) {
                // The next action uses the widened end, so it targets the page just added past the
                // old end.
                range = Interval.range(range.start, range.end + 1);
                Interval nextPager = Interval.at(range.end);
                next = new NextPageAction(nextPager);
            }
            return new OverlayConfig(contentView, range, dismissible, prev, next, fullscreen);
        }
    }

}
