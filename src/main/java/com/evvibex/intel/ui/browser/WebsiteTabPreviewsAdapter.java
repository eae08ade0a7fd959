/*
 * Backs a list of browser-tab preview rows, each showing a stored snapshot, a title and a remove
 * button. The adapter reads straight from the list given to its constructor, so removeAtPosition
 * shrinks that same list. It then refreshes the rows and tells the registered listener which tab
 * left and from which index. Rows are recycled through a ViewHolder kept in the view's tag, so
 * getView resets every part it sets.
 */
package com.evvibex.intel.ui.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.intel.model.local.BrowserTab;
import com.evvibex.intel.tools.WebViewSnapshotHelper;

import java.util.List;

public class WebsiteTabPreviewsAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Stored by reference, so removals here change the caller's list as well.
     */
    private List<BrowserTab> browserTabList;

    private WebsiteTabPreviewListener listener;

    public WebsiteTabPreviewsAdapter(Context context, List<BrowserTab> browserTabList) {
        this.context = context;
        this.browserTabList = browserTabList;
    }

    @Override
    public int getCount() {
        return browserTabList.size();
    }

    @Override
    public BrowserTab getItem(int position) {
        return browserTabList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the tab itself, not from its position.
        return getItem(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BrowserTab item = getItem(position);

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_website_tab_preview, null);

            viewHolder = new ViewHolder();
            viewHolder.snapshot = (ImageView) convertView.findViewById(R.id.item_website_tab_preview_snapshot);
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_website_tab_preview_title);
            viewHolder.removeButton = convertView.findViewById(R.id.item_website_tab_preview_remove);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The snapshot is decoded at the preview height for both dimensions. With no path the
        // image is cleared, so a recycled row drops the previous tab's picture.
        if (item.getSnapshotPath() != null) {
            // load the preview bitmap off the disk
            Bitmap percentSnapshot = WebViewSnapshotHelper.decodeSnapshotFromFile(
                    item.getSnapshotPath(),
                    convertView.getResources().getDimensionPixelSize(R.dimen.website_tab_preview_height),
                    convertView.getResources().getDimensionPixelSize(R.dimen.website_tab_preview_height));

            // apply to the imageview
            Drawable drawable = new BitmapDrawable(null, percentSnapshot);
            viewHolder.snapshot.setImageDrawable(drawable);
        } else {
            viewHolder.snapshot.setImageDrawable(null);
        }

        if (item.getTitle() != null) {
            viewHolder.title.setText(item.getTitle());
        } else {
            viewHolder.title.setText(context.getString(R.string.new_tab));
        }

        // The click handler is set again on every call because a recycled row may still carry the
        // handler for another position.
        viewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAtPosition(position);
            }
        });

        return convertView;
    }

    public void removeAtPosition(final int position) {
        // A null list or a position at or past the end is ignored, for example position 3 when
        // there are three tabs.
        if (browserTabList == null || position >= browserTabList.size()) {
            return;
        }

        BrowserTab removedItem = browserTabList.remove(position);

        // The rows are refreshed before the callback runs. For example, removing index 1 of three
        // tabs leaves two rows and then reports onRemove(1, removed tab).
        notifyDataSetChanged();

        if (listener != null) {
            listener.onRemove(position, removedItem);
        }
    }

    public void setWebsiteTabPreviewListener(WebsiteTabPreviewListener listener) {
        this.listener = listener;
    }

    public interface WebsiteTabPreviewListener {
        void onRemove(int position, BrowserTab browserTab);
    }

    public static class ViewHolder {
        ImageView snapshot;
        TextView title;
        View removeButton;
    }

}
