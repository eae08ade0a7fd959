/*
 * ViewPager adapter whose pages are layout resource IDs, one per page in list order.
 * instantiateItem gets a view for the position, adds it to the pager and returns that view as the
 * page key. destroyItem removes it again. The click listener is attached only to the button on the
 * sixth welcome layout, when that page is inflated.
 */
package com.evvibex.welcome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.evvibex.android.R;

import java.util.ArrayList;
import java.util.List;

public class AnimationPageAdapter extends PagerAdapter
{
    /**
     * The constructor replaces this empty list with the caller's list, so addView appends to the
     * caller's own list object.
     */
    private List<Integer> viewIds = new ArrayList<>();

    private View.OnClickListener onClickListener;

    public AnimationPageAdapter(List<Integer> viewIds)
    {
        this.viewIds = viewIds;
    }

    /**
     * The pager learns of the new count only if notifyDataSetChanged is called.
     */
    public void addView(List<Integer> ViewIds)
    {
        this.viewIds.addAll(ViewIds);
    }

    @Override
    public int getCount()
    {
        return viewIds.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o)
    {
        // The key returned by instantiateItem is the view itself, so matching is by identity.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Only a non-null view is added, and a null is still returned as the page key.
        View view  = getView(container, position);
        if (view != null)
            container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    public View getView(ViewGroup container, int position)
    {
        // The container is first searched for a view whose id equals the layout ID, and it is
        // inflated only if none is found.
        View view = container.findViewById(viewIds.get(position));
        if (view == null)
        {
            view = LayoutInflater.from(container.getContext()).inflate(viewIds.get(position),container,false);

            // The listener is read at inflation time, so setOnClickListener must be called before
            // page 6 is first created or its button gets no listener.
            if (viewIds.get(position) == R.layout.animation_welcome_page_6)
                view.findViewById(R.id.welcome_button_6).setOnClickListener(this.onClickListener);
        }
        return view;
    }

    public void setOnClickListener(View.OnClickListener listener)
    {
        this.onClickListener = listener;
    }
}
