/*
 * Adapts a mixed list of LocalAsset and Website items to a list or grid, optionally with a header
 * row, a review popup row and a footer. The header and popup each fill a whole row of numColumns
 * slots: the first slot shows the view and the rest get InvisibleView placeholders of the same
 * height. The footer starts a fresh row after padding slots. getCount, convertToAssetPosition,
 * getItem, getItemId and getView all use this slot arithmetic, so numColumns must be set, and be
 * non-zero when any extra row exists, before the list queries the adapter. Item rows come from an
 * inflated layout bound through a ViewHolder and switch between a list style when numColumns is 1
 * and a grid style otherwise.
 */
package com.evvibex.intel.ui.assets;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.ui.image.AssetIconContainer;
import com.evvibex.intel.ui.image.ImageToolkit;
import com.evvibex.intel.ui.views.EvviBexTextView;
import com.evvibex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AssetsAdapter extends BaseAdapter {

    /**
     * A value of 1 selects the list style in getView and the icon binders; any other value selects
     * the grid style.
     */
    protected int numColumns;
    /**
     * May hold LocalAsset or Website objects; getView binds only those two types and leaves other
     * types unbound.
     */
    protected List<?> items = new ArrayList<>();
    protected LayoutInflater layoutInflater;
    protected OnAssetClickedListener onAssetClickedListener;
    protected RowView header;
    /**
     * Typed as View but set only through setReviewPopup, which wraps it in a RowView; null means
     * no popup row.
     */
    protected View reviewPopup;
    protected RowView footer;

    public AssetsAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Looks up the row's views and prepares both icon containers. The list container gets a new
     * ImageView with the list minimum size and FIT_CENTER scaling. The grid container gets only
     * centered layout params, with margins on all sides for the icon and side margins for the
     * name.
     */
    private ViewHolder generateItem(View v) {
        ViewHolder holder = new ViewHolder();
        holder.textViewUserName = (EvviBexTextView) v.findViewById(R.id.asset_username);
        holder.imageViewFavorite = (ImageView) v.findViewById(R.id.asset_favorite);
        holder.imageViewLock = (ImageView) v.findViewById(R.id.asset_lock);
        holder.listIconContainer = (AssetIconContainer) v.findViewById(R.id.list_icon_container);
        holder.assetName = (EvviBexTextView) v.findViewById(R.id.asset_name);
        ImageView iconView = new ImageView(v.getContext());
        iconView.setMinimumHeight(v.getContext().getResources().getDimensionPixelSize(R.dimen.asset_icon_min_height_list));
        iconView.setMinimumWidth(v.getContext().getResources().getDimensionPixelSize(R.dimen.asset_icon_min_width_list));
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.listIconContainer.setCustomizedIconView(iconView, null);

        holder.gridIconContainer = (AssetIconContainer) v.findViewById(R.id.grid_icon_container);
        FrameLayout.LayoutParams iconlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        FrameLayout.LayoutParams titlelp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        int iconMargin = v.getContext().getResources().getDimensionPixelSize(R.dimen.launch_pad_icon_margin);
        int textMargin = v.getContext().getResources().getDimensionPixelSize(R.dimen.launch_pad_text_margin);
        iconlp.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
        titlelp.setMargins(textMargin, 0, textMargin, 0);
        holder.gridIconContainer.setCustomizedIconView(null, iconlp);
        holder.gridIconContainer.setCustomizedNameView(null, titlelp);

        holder.headerContainer = (FrameLayout) v.findViewById(R.id.asset_header_container);
        holder.listContainer = (LinearLayout) v.findViewById(R.id.list_header_container);
        return holder;
    }

    private void loadAssetDetails(ViewHolder holder, LocalAsset asset) {
        // The lock icon follows the asset's security factor flag, not the favorite flag.
        holder.imageViewFavorite.setVisibility(asset.isFavorite() ? View.VISIBLE : View.GONE);
        holder.imageViewLock.setVisibility(asset.getAsset().isSecurityFactorActivated() ? View.VISIBLE : View.GONE);

        if (holder.assetName != null) {
            holder.assetName.setText(asset.getAsset().getName());
        }

        // Both branches set text, colour and style, so the holder keeps nothing from any earlier
        // binding.
        if (StringUtils.isEmpty(asset.getAsset().getLogin())) {
            holder.textViewUserName.setText(R.string.item_login_no_username);
            holder.textViewUserName.setTextColor(holder.textViewUserName.getResources().getColor(R.color.tk_primary));
            holder.textViewUserName.setTextStyle(Typeface.BOLD);
        } else {
            holder.textViewUserName.setText(asset.getAsset().getLogin());
            holder.textViewUserName.setTextColor(holder.textViewUserName.getResources().getColor(R.color.tk_charcoal));
            holder.textViewUserName.setTextStyle(Typeface.NORMAL);
        }

        // Only the list container's icon content is made visible; the grid binding passes true as
        // the last argument instead.
        if (numColumns == 1) {
            ImageToolkit.assignFromLocalAsset(holder.listIconContainer, asset, false);
            holder.listIconContainer.getIconContent().setVisibility(View.VISIBLE);
        } else {
            ImageToolkit.assignFromLocalAsset(holder.gridIconContainer, asset, true);
        }
    }

    /**
     * Websites never show favorite or lock marks and always use the placeholder username styling.
     */
    private void loadWebsiteDetails(ViewHolder holder, Website website) {
        holder.imageViewFavorite.setVisibility(View.GONE);
        holder.imageViewLock.setVisibility(View.GONE);

        holder.textViewUserName.setText(R.string.item_login_no_username);
        holder.textViewUserName.setTextColor(holder.textViewUserName.getResources().getColor(R.color.tk_primary));
        holder.textViewUserName.setTextStyle(Typeface.BOLD);

        if (holder.assetName != null) {
            holder.assetName.setText(website.getName());
        }

        ImageToolkit.assignFromImageUrl(numColumns == 1 ? holder.listIconContainer : holder.gridIconContainer, website.getImageURL());
    }


    /**
     * Subtracts one full row for the header and one for the popup: with numColumns 2 and both
     * present, slot 4 maps to item 0.
     */
    public int convertToAssetPosition(int position) {
        return position - (header == null ? 0 : numColumns) - (reviewPopup != null ? numColumns : 0);
    }

    public void dismissReviewPopup() {
        reviewPopup = null;
    }

    @Override
    public int getCount() {
        // Returning 0 here keeps the footer arithmetic below from taking a modulus by zero
        // columns.
        if (numColumns == 0 && (header != null || footer != null || reviewPopup != null)) {
            return 0;
        }
        int count = items.size();
        count += header == null ? 0 : numColumns;
        count += reviewPopup == null ? 0 : numColumns;

        if (footer != null) {
            // Padding fills the last item row so the footer begins a new row: with 3 columns, a
            // header and 7 items, this adds 1 + 2, giving 13 slots with padding at slots 10 and 11
            // and the footer at 12.
            count += 1 + (numColumns - items.size() % numColumns) % numColumns;
        }
        return count;
    }

    public RowView getHeader() {
        return header;
    }

    @Override
    public Object getItem(int position) {
        // Slots outside the item range, and the review popup row while one is shown, map to no
        // item and return null.
        if (position < (header == null ? 0 : numColumns)
                || position >= items.size() + (header == null ? 0 : numColumns) + (reviewPopup == null ? 0 : numColumns)) {
            return null;
        } else if (position < (header == null ? 0 : numColumns) + (reviewPopup != null ? numColumns : 0)) {
            return null;
        }

        return items.get(convertToAssetPosition(position));
    }

    /**
     * Slots without an item get id 0; LocalAsset items use their asset's id and other items their
     * hashCode.
     */
    @Override
    public long getItemId(int position) {
        if (position < (header == null ? 0 : numColumns)
                || position >= items.size() + (header == null ? 0 : numColumns) + (reviewPopup == null ? 0 : numColumns)) {
            return 0;
        } else if (position < (header == null ? 0 : numColumns) + (reviewPopup != null ? numColumns : 0)) {
            return 0;
        }
        Object item = items.get(convertToAssetPosition(position));
        if (item instanceof LocalAsset) {
            return ((LocalAsset) item).getAsset().getId();
        }
        return item.hashCode();
    }

    public int getItemsCount() {
        // Reports the raw item count, without header, popup or footer slots.
        return items == null ? 0 : items.size();
    }

    public View getReviewPopup() {
        return reviewPopup;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (header != null && position < numColumns) {
            if ((position == 0)) {
                return header;
            }

            // Placeholder slots share the header's height so the whole grid row lines up.
            return new InvisibleView(parent.getContext(), header.getHeight());
        } else if (reviewPopup != null && position < (header == null ? 0 : numColumns) + numColumns) {
            if (position == (header == null ? 0 : numColumns)) {
                return reviewPopup;
            }

            return new InvisibleView(parent.getContext(), reviewPopup.getHeight());
        } else if (footer != null && position >= items.size() +
                (header == null ? 0 : numColumns) +
                (reviewPopup == null ? 0 : numColumns)) {
            // Header and popup rows add whole multiples of numColumns and the padding aligns the
            // end, so the footer slot is the first footer-region position divisible by numColumns;
            // the padding slots before it get the one-argument InvisibleView sized from dimension
            // resources.
            if (position % numColumns == 0) {
                return footer;
            }

            return new InvisibleView(parent.getContext());
        } else {
            final ViewHolder holder;
            final int itemPosition = convertToAssetPosition(position);
            // A recycled view is reused only when it carries a tag; otherwise a new row is
            // inflated and its holder built.
            if (convertView == null || convertView.getTag() == null) {
                convertView = layoutInflater.inflate(R.layout.item_login_asset, null);
                holder = generateItem(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every binding reapplies either list or grid styling: the layout params, the header
            // container's gravity, which icon container is visible and the username gravity.
            if (numColumns == 1) {
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.headerContainer.getLayoutParams();
                lp.gravity = Gravity.NO_GRAVITY;
                holder.headerContainer.setLayoutParams(lp);
                holder.gridIconContainer.setVisibility(View.GONE);
                holder.listContainer.setVisibility(View.VISIBLE);
                holder.textViewUserName.setGravity(Gravity.START);
            } else {
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.headerContainer.getLayoutParams();
                lp.gravity = Gravity.CENTER;
                holder.headerContainer.setLayoutParams(lp);
                holder.gridIconContainer.setVisibility(View.VISIBLE);
                holder.listContainer.setVisibility(View.GONE);
                holder.textViewUserName.setGravity(Gravity.CENTER);
            }
            if (items.get(itemPosition) instanceof LocalAsset) {
                loadAssetDetails(holder, (LocalAsset) items.get(itemPosition));
            } else if (items.get(itemPosition) instanceof Website) {
                loadWebsiteDetails(holder, (Website) items.get(itemPosition));
            }

            if (onAssetClickedListener != null) {
                // The listener captures itemPosition at bind time; clicks on Website items do
                // nothing.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (items.get(itemPosition) instanceof LocalAsset) {
                            onAssetClickedListener.onClick(v, (LocalAsset) items.get(itemPosition));
                        }
                    }
                });
            }
            return convertView;
        }
    }

    public void setFooter(View v, View padding) {
        footer = new RowView(v.getContext(), v, padding);
    }

    public void setHeader(View v, View padding) {
        header = new RowView(v.getContext(), v, padding);
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setOnAssetClickedListener(OnAssetClickedListener listener) {
        this.onAssetClickedListener = listener;
    }

    public void setReviewPopup(View v, View padding) {
        reviewPopup = new RowView(v.getContext(), v, padding);
    }

    public interface OnAssetClickedListener {
        void onClick(View v, LocalAsset asset);
    }

    public static class ViewHolder {
        EvviBexTextView textViewUserName;
        ImageView imageViewFavorite;
        ImageView imageViewLock;
        AssetIconContainer listIconContainer;
        AssetIconContainer gridIconContainer;
        FrameLayout headerContainer;
        LinearLayout listContainer;
        EvviBexTextView assetName;

        private ViewHolder() {}
    }

    /**
     * Hosts a header, popup or footer view at full width, while measuring to the width of a
     * separate content view.
     */
    public static class RowView extends FrameLayout {

        private View row;
        private View content;

        public RowView(Context context, View row, View content) {
            super(context);
            this.content = content;
            this.row = row;
            this.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public View getRow() {
            return row;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width becomes the content view's measured width minus its horizontal padding,
            // keeping the incoming measure mode: content 1080 wide with padding 16 and 16 gives
            // 1048. The content must already be measured for this to be non-zero.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    content.getMeasuredWidth() - (content.getPaddingLeft() + content.getPaddingRight()),
                    MeasureSpec.getMode(widthMeasureSpec));
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Placeholder for the unused slots in header, popup and footer rows.
     */
    public static final class InvisibleView extends View {

        public InvisibleView(Context context) {
            super(context);
            setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.my_logins_item_image_height_extended));
            setMinimumWidth(context.getResources().getDimensionPixelSize(R.dimen.my_logins_item_image_height));
        }

        /**
         * Used for header and popup row slots; it is sized to that row's height and hidden while
         * still taking up its space.
         */
        public InvisibleView(Context context, int height) {
            super(context);
            setMinimumHeight(height);
            setMinimumWidth(context.getResources().getDimensionPixelSize(R.dimen.my_logins_item_image_height));
            setVisibility(INVISIBLE);
        }
    }
}
