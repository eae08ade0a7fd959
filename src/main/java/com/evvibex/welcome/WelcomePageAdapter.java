/*
 * Supplies the seven static onboarding pages to the ViewPager of the low-memory welcome screen.
 * instantiateItem builds a page through getView and adds it to the container, and destroyItem
 * removes it. The page view itself serves as the key object. The click listener reaches only the
 * last page's button, so it must be set before that page is instantiated.
 */
package com.evvibex.welcome;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.evvibex.android.R;

/*
 * Pager adapter serving the static welcome pages used on low-memory devices
 */

@SuppressWarnings("deprecation")
public class WelcomePageAdapter extends PagerAdapter {

    private View.OnClickListener onClickListener;

    /**
     * Page order; getCount comes from this array's length.
     */
    private static int[] layouts = new int[] {
            R.layout.static_welcome_page_0,
            R.layout.static_welcome_page_1,
            R.layout.static_welcome_page_2,
            R.layout.static_welcome_page_3,
            R.layout.static_welcome_page_4,
            R.layout.static_welcome_page_5,
            R.layout.static_welcome_page_6
    };

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        View page = getView(viewGroup, position);
        if (page != null) {
            viewGroup.addView(page);
        }
        // For a position past the last page this returns null and adds nothing.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View)view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return layouts.length;
    }

    public View getView(ViewGroup container, int position) {
        if (position >= layouts.length) {
            // Position is beyond the last page
            return null;
        }

        // Reuses an existing child whose id equals the layout resource id. Otherwise the page is
        // inflated detached, because instantiateItem adds it.
        View page = container.findViewById(layouts[position]);
        int orientation = LinearLayout.HORIZONTAL;

        if (page == null) {
            page = LayoutInflater.from(container.getContext()).inflate(layouts[position], container, false);

            if(layouts[position] ==  R.layout.static_welcome_page_6){
                page.findViewById(R.id.welcome_button_6).setOnClickListener(this.onClickListener);
            }
        }

        LinearLayout layout = page.findViewById(R.id.welcome_screen_container);
        if (null != layout) {
            // The page is vertical unless landscape, read from the page's current configuration on
            // every call.
            if(Configuration.ORIENTATION_LANDSCAPE != page.getContext().getResources().getConfiguration().orientation)
                orientation = LinearLayout.VERTICAL;

            layout.setOrientation(orientation);
            layout.requestLayout();
        }
        return page;
    }

    public void setOnClickListener(View.OnClickListener listener){
        this.onClickListener = listener;
    }
}
