package com.evvibex.intel.ui.assets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvibex.android.R;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.ui.image.ImageToolkit;
import com.evvibex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of an adapter capable of managing {@link Website}.
 * <p>
 * Offers the ability to update the list from a new source and to manage header items.
 */
public class SuggestionAdapter extends BaseAdapter {

    private final Context context;
    private List<Website> websites;
    private LayoutInflater inflater;

    private int customLayoutId;
    private int customAddMoreLayoutId;

    public SuggestionAdapter(Context context) {
        this.context = context;
        this.websites = new ArrayList<Website>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // -1 means no custom layout, so the built-in layouts are used until a setter replaces it.
        customLayoutId = -1;
        customAddMoreLayoutId = -1;
    }

    @Override
    public int getCount() {
        return websites.size();
    }

    @Override
    public Object getItem(int i) {
        return websites.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they change whenever items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final Website website = websites.get(i);
        // This check comes first, so any item with an image URL is drawn as a thumbnail, even a
        // placeholder.
        if (!StringUtils.isEmpty(website.getImageURL())
                || (website != Website.GENERIC_WEBSITE_ADD_OTHER && website != Website.GENERIC_HEADER)) {
            // Placeholder rows are inflated without a tag. A recycled view without a tag is
            // therefore never reused as a thumbnail row.
            if (view == null || view.getTag() == null) {
                viewHolder = new ViewHolder();

                if (customLayoutId != -1) {
                    view = inflater.inflate(customLayoutId, null);
                } else {
                    view = inflater.inflate(R.layout.item_suggestion_thumbnail, null);
                }
                viewHolder.imageViewSuggestionThumbnail = (ImageView) view.findViewById(R.id.img_suggestion_thumbnail);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            ImageToolkit.assignFromImageUrl(viewHolder.imageViewSuggestionThumbnail, website.getImageURL(), R.drawable.default_icon_browser);
        } else if (website == Website.GENERIC_WEBSITE_ADD_OTHER) {
            // Placeholder rows are inflated fresh on every call and are never recycled through the
            // holder.
            if (customAddMoreLayoutId != -1) {
                view = inflater.inflate(customAddMoreLayoutId, null);
            } else {
                view = inflater.inflate(R.layout.item_suggestion_add_other, null);
            }
        } else if (website == Website.GENERIC_HEADER) {
            view = inflater.inflate(R.layout.item_suggestion_header, null);
            // isEnabled also excludes headers, so they cannot be selected.
            view.setClickable(false);
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header placeholders are compared by identity and are never enabled.
        return websites.get(position) != Website.GENERIC_HEADER;
    }

    /**
     * Replace current layout for add more with the layout identified in resources with the Id provided.
     *
     * @param layoutId identifying the xml layout
     */
    public void setCustomAddOtherLayout(int layoutId) {
        this.customAddMoreLayoutId = layoutId;
    }

    /**
     * Replace current layout for each row with the layout identified in resources with the Id provided.
     *
     * @param layoutId identifying the xml layout
     */
    public void setCustomLayout(int layoutId) {
        this.customLayoutId = layoutId;
    }

    /**
     * Ensure the adapter header matches the expected number.
     * If the number is different we try to match by changing the items at the start of the list.
     *
     * @param targetCount number of items expected
     */
    public void setHeader(int targetCount) {
        int currentHeaders = 0;
        // Counts only the leading run of headers. Headers further down the list are neither
        // counted nor touched.
        for (int i = 0; i < websites.size() && websites.get(i) == Website.GENERIC_HEADER; i++) {
            currentHeaders++;
        }
        int diff = targetCount - currentHeaders;
        if (diff == 0) {
            return;
        } else if (diff > 0) {
            for (int i = 0; i < diff; i++) {
                // Example: a target of 3 with 1 existing header inserts 2 more at the front.
                websites.add(0, Website.GENERIC_HEADER);
            }
        } else {
            for (int i = 0; i < diff * -1; i++) {
                // Items are removed from the front. With a target of 0 and 2 leading headers, both
                // are removed.
                websites.remove(0);
            }
        }
        notifyDataSetChanged();
    }

    public void setWebSites(List<Website> websites) {
        // The list is kept as given. setHeader later adds to and removes from it, so it must be
        // mutable. Nothing is redrawn until notifyDataSetChanged is called.
        this.websites = websites;
    }

    public class ViewHolder {
        ImageView imageViewSuggestionThumbnail;
    }

}
