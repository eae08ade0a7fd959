// Stand-in for the pager layout of the pager animation library (SparkleMotion, not served): a
// FrameLayout holding a ViewPager (id R.id.presenter_id) and the overlays; fixed overlays sit under
// the pages, the others over them. As the pager scrolls, an overlay on pages start..end shows while
// the scroll position p is within start..end + 1, and every bound animation is run for p: those whose
// pages are still ahead stand at their beginning (the earliest one last, so it decides), then the
// others in page order, past ones at their end.
package com.valvidor.sparklemotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.OverlayConfig;
import unnamed.ViewAnimation;

public class SparkleViewPagerLayout extends FrameLayout {
    private static final Comparator<ViewAnimation> BY_START_PAGE = new Comparator<ViewAnimation>() {
        @Override
        public int compare(ViewAnimation a, ViewAnimation b) {
            return a.getStartPage() - b.getStartPage();
        }
    };

    private final ViewPager viewPager;
    private final List<OverlayConfig> overlays = new ArrayList<>();
    private final List<Binding> bindings = new ArrayList<>();
    private final Set<View> hiddenOverlays = new HashSet<>();
    /**
     * The scroll position last reported by the pager; NaN until it reports one.
     */
    private float position = Float.NaN;

    public SparkleViewPagerLayout(Context context) {
        this(context, null);
    }

    public SparkleViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(R.id.presenter_id);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {
                position = page + pageOffset;
                animateTo(position);
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void addOverlay(OverlayConfig config) {
        if (overlays.contains(config)) {
            return;
        }
        overlays.add(config);
        if (config.fullscreen) {
            addView(config.contentView, indexOfChild(viewPager));
        } else {
            addView(config.contentView);
        }
        if (config.prev != null) {
            bind(config.prev, config.contentView, View.NO_ID);
        }
        if (config.next != null) {
            bind(config.next, config.contentView, View.NO_ID);
        }
    }

    /**
     * Runs the animation on the view, or when view is null on the view with viewId inside the pages.
     */
    public void bind(ViewAnimation animation, View view, int viewId) {
        bindings.add(new Binding(animation, view, viewId));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Overlays and pages added since the last scroll start from where the pager is.
        animateTo(Float.isNaN(position) ? viewPager.getCurrentItem() : position);
    }

    private static final class Binding {
        final ViewAnimation animation;
        final View view;
        final int viewId;

        Binding(ViewAnimation animation, View view, int viewId) {
            this.animation = animation;
            this.view = view;
            this.viewId = viewId;
        }
    }

    private void animateTo(float position) {
        for (OverlayConfig config : overlays) {
            View view = config.contentView;
            boolean shown = position >= config.first && (config.second == -1 || position <= config.second + 1);
            if (shown && hiddenOverlays.remove(view)) {
                view.setVisibility(VISIBLE);
            } else if (!shown && view.getVisibility() == VISIBLE) {
                view.setVisibility(INVISIBLE);
                hiddenOverlays.add(view);
            }
        }

        Map<View, List<ViewAnimation>> animationsByView = new LinkedHashMap<>();
        for (Binding binding : bindings) {
            View view = binding.view != null ? binding.view : viewPager.findViewById(binding.viewId);
            if (view != null) {
                List<ViewAnimation> animations = animationsByView.get(view);
                if (animations == null) {
                    animations = new ArrayList<>();
                    animationsByView.put(view, animations);
                }
                animations.add(binding.animation);
            }
        }

        int pageWidth = viewPager.getWidth() + viewPager.getPageMargin();
        for (Map.Entry<View, List<ViewAnimation>> entry : animationsByView.entrySet()) {
            List<ViewAnimation> animations = entry.getValue();
            Collections.sort(animations, BY_START_PAGE);
            for (int i = animations.size() - 1; i >= 0; i--) {
                if (position < animations.get(i).getStartPage()) {
                    animations.get(i).animate(entry.getKey(), position, pageWidth);
                }
            }
            for (ViewAnimation animation : animations) {
                if (position >= animation.getStartPage()) {
                    animation.animate(entry.getKey(), position, pageWidth);
                }
            }
        }
    }
}
