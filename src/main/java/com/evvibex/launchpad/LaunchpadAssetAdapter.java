/*
 * Feeds a RecyclerView with the launchpad rows: a header at position 0, an optional review card at
 * position 1, one row per asset, and a footer as the last row. The reviewActive flag shifts every
 * asset and footer position by one. getItemCount, getItemViewType and translateToAssetPosition
 * must therefore all apply the same offset. onCreateViewHolder builds one holder class per view
 * type. onBindViewHolder fills each holder from the asset list, the sort type, the grid or list
 * mode and the review satisfaction state. Only the two review update methods notify the
 * RecyclerView; the other setters just store values and leave the refresh to the caller.
 */
package com.evvibex.launchpad;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.intel.animation.TinyBounceButtonAnimator;
import com.evvibex.intel.ui.image.AssetIconContainer;
import com.evvibex.intel.ui.image.ImageToolkit;
import com.evvibex.intel.ui.views.EvviBexTextView;
import com.evvibex.launchpad.LaunchpadFragment.ViewType;
import com.evvibex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LaunchpadAssetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Grid or list mode. onBindViewHolder reads it to pick the header switch icon and the asset
     * row layout, so a change only shows up once the rows are rebound.
     */
    protected ViewType type = ViewType.GRID;
    /**
     * Assets in display order. The first asset sits at adapter position 1, or at position 2 while
     * the review card is shown. setAssets replaces this reference.
     */
    protected List<LocalAsset> assets = new ArrayList<LocalAsset>();
    /**
     * Called from every asset row's click listener with the bound asset; the boolean it returns is
     * ignored.
     */
    protected OnAssetClickedListener onAssetClickedListener;
    protected View.OnClickListener onFooterClickListener;
    protected View.OnClickListener onHeaderViewTypeClickListener;
    /**
     * Handed to each LaunchpadReview when it is created, so setting it later does not reach review
     * holders that already exist.
     */
    protected View.OnClickListener onReviewOptionClickedListener;
    /**
     * When true, an extra review row exists at REVIEW_ITEM_POSITION and every asset and footer
     * position moves down by one.
     */
    private boolean reviewActive = false;
    /**
     * Rendered into the review card on bind. It is reset to INIT every time updateReviewState
     * runs.
     */
    private ReviewSatisfactionState reviewSatisfactionState;

    /**
     * renderView has cases only for SATISFY and UNSATISFIED, so INIT leaves the card's views
     * unchanged.
     */
    public static enum ReviewSatisfactionState {
        INIT,
        SATISFY,
        UNSATISFIED
    }

    /**
     * View type codes returned by getItemViewType. ViewModelLaunchpad's span lookup also switches
     * on them, so they must stay distinct.
     */
    protected static final int ASSET = 1;
    protected static final int FOOTER = 3;
    protected static final int HEADER = 2;
    protected static final int REVIEW = 4;

    /**
     * The review card is always placed directly under the header.
     */
    protected static final int REVIEW_ITEM_POSITION = 1;
    private AssetSortType sortType;

    public LaunchpadAssetAdapter(ViewType type, AssetSortType sortType) {
        super();
        this.type = type;
        this.sortType = sortType;
        this.reviewSatisfactionState = ReviewSatisfactionState.INIT;
    }

    /**
     * Counts only assets, unlike getItemCount, which also counts the header, the footer and the
     * review card when it is shown.
     */
    public int getAssetCount() {
        return assets.size();
    }

    @Override
    public int getItemCount() {
        // Header plus footer plus the optional review row. For example, 5 assets give 7 rows with
        // review off and 8 with review on.
        return assets.size() + (reviewActive ? 3 : 2);
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, so position 0 is the header whether or not review is active.
        if (position == 0) {
            return HEADER;
        }

        if (reviewActive && position == REVIEW_ITEM_POSITION) {
            return REVIEW;
        }

        // The footer is the last index. With 5 assets and review on, 5 + 2 = 7, which equals
        // getItemCount() - 1 = 8 - 1.
        if (position == assets.size() + (reviewActive ? 2 : 1)) {
            return FOOTER;
        }

        // Every remaining position is an asset. Callers convert it with translateToAssetPosition
        // before indexing assets.
        return ASSET;
    }

    public boolean isReviewActive() {
        return reviewActive;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the same view type that chose the holder class in onCreateViewHolder, which
        // is what keeps the casts below valid.
        switch (getItemViewType(position)) {
            case HEADER:
                final LaunchpadHeader header = (LaunchpadHeader) holder;
                LaunchpadHeader.getViewTypeSwitch(header).setOnClickListener(onHeaderViewTypeClickListener);
                // FAVORITES, MOST_RECENT and MOST_USED get their own titles; every other sort type
                // falls through to the title-sort label.
                switch (sortType) {
                    case FAVORITES:
                        LaunchpadHeader.getSortTitle(header).setText(R.string.logins_filter_favorites);
                        break;

                    case MOST_RECENT:
                        LaunchpadHeader.getSortTitle(header).setText(R.string.logins_sort_recently_used);
                        break;

                    case MOST_USED:
                        LaunchpadHeader.getSortTitle(header).setText(R.string.logins_sort_most_frequent);
                        break;

                    default:
                        LaunchpadHeader.getSortTitle(header).setText(R.string.logins_sort_by_title);
                        break;

                }
                // The switch shows the mode the user would change to: the list icon while in grid
                // mode, the grid icon while in list mode.
                LaunchpadHeader.getViewTypeSwitch(header).setImageDrawable(holder.itemView.getContext().getResources().getDrawable(type == ViewType.GRID ? R.drawable.launch_pad_list_icon : R.drawable.launch_pad_grid_icon));

                break;
            case ASSET:
                // For example, with review active, adapter position 2 maps to assets index 0.
                final LocalAsset asset = assets.get(translateToAssetPosition(position));
                final String login = asset.getAsset().getLogin();
                // A new listener is set on each bind and captures this asset, so a recycled holder
                // reports the asset it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAssetClickedListener.onClick(v, asset);
                    }
                });

                final LaunchpadAssetView assetView = (LaunchpadAssetView) holder;

                LaunchpadAssetView.getImageViewFavorite(assetView).setVisibility(asset.isFavorite() ? View.VISIBLE : View.GONE);
                LaunchpadAssetView.getImageViewLock(assetView).setVisibility(asset.getAsset().isSecurityFactorActivated() ? View.VISIBLE : View.GONE);
                LaunchpadAssetView.getAssetName(assetView).setText(asset.getAsset().getName());

                // Both branches set text, colour and style. Holders are reused across assets, so
                // leaving any of these unset would carry over the previous asset's look. An empty
                // login gets the placeholder text in bold primary colour; otherwise the login is
                // shown in normal charcoal.
                if (StringUtils.isEmpty(login)) {
                    LaunchpadAssetView.getTextViewUserName(assetView).setText(R.string.item_login_no_username);
                    LaunchpadAssetView.getTextViewUserName(assetView).setTextColor(LaunchpadAssetView.getTextViewUserName(assetView).getResources().getColor(R.color.tk_primary));
                    LaunchpadAssetView.getTextViewUserName(assetView).setTextStyle(Typeface.BOLD);
                } else {
                    LaunchpadAssetView.getTextViewUserName(assetView).setText(asset.getAsset().getLogin());
                    LaunchpadAssetView.getTextViewUserName(assetView).setTextColor(LaunchpadAssetView.getTextViewUserName(assetView).getResources().getColor(R.color.tk_charcoal));
                    LaunchpadAssetView.getTextViewUserName(assetView).setTextStyle(Typeface.NORMAL);
                }

                //depends on grid view or list view,
                //One view holder is being reused for both grid view and list view
                //need to change view's property dynamically
                if (type == ViewType.LIST) {
                    // List mode: the row fills the width, the header container loses its gravity,
                    // the list container is shown and the grid icon is hidden.
                    holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams headerContainerLayoutParams = (LinearLayout.LayoutParams) LaunchpadAssetView.getHeaderContainer(assetView).getLayoutParams();
                    headerContainerLayoutParams.gravity = Gravity.NO_GRAVITY;
                    LaunchpadAssetView.getHeaderContainer(assetView).setLayoutParams(headerContainerLayoutParams);
                    LaunchpadAssetView.getGridIconContainer(assetView).setVisibility(View.GONE);
                    LaunchpadAssetView.getListContainer(assetView).setVisibility(View.VISIBLE);
                    LaunchpadAssetView.getTextViewUserName(assetView).setGravity(Gravity.START);
                    ImageToolkit.assignFromLocalAsset(LaunchpadAssetView.getListIconContainer(assetView), asset, false);
                    LaunchpadAssetView.getListIconContainer(assetView).getIconContent().setVisibility(View.VISIBLE);
                } else {
                    // Grid mode: the cell wraps its content with a centred header container. The
                    // username is centred only for the placeholder text and left-aligned for a
                    // real login.
                    holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    LinearLayout.LayoutParams headerContainerLayoutParams = (LinearLayout.LayoutParams) LaunchpadAssetView.getHeaderContainer(assetView).getLayoutParams();
                    headerContainerLayoutParams.gravity = Gravity.CENTER;
                    LaunchpadAssetView.getHeaderContainer(assetView).setLayoutParams(headerContainerLayoutParams);
                    LaunchpadAssetView.getGridIconContainer(assetView).setVisibility(View.VISIBLE);
                    LaunchpadAssetView.getListContainer(assetView).setVisibility(View.GONE);
                    if (StringUtils.isEmpty(login)) {
                        LaunchpadAssetView.getTextViewUserName(assetView).setGravity(Gravity.CENTER);
                    } else {
                        LaunchpadAssetView.getTextViewUserName(assetView).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    }
                    ImageToolkit.assignFromLocalAsset(LaunchpadAssetView.getGridIconContainer(assetView), asset, true);
                }
                break;
            case REVIEW:
                ((LaunchpadReview) holder).renderView(this.reviewSatisfactionState);
                break;
            case FOOTER:
                // The footer binds nothing but its click listener.
                holder.itemView.setOnClickListener(onFooterClickListener);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Every type other than ASSET, HEADER and REVIEW, FOOTER included, produces a footer
        // holder.
        switch (viewType) {
            case ASSET:
                holder = new LaunchpadAssetView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_login_asset, parent, false));
                break;
            case HEADER:
                holder = new LaunchpadHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.launchpad_header, parent, false));
                break;
            case REVIEW:
                holder = new LaunchpadReview(LayoutInflater.from(parent.getContext()).inflate(R.layout.launchpad_review_popup, parent, false), onReviewOptionClickedListener);
                break;
            default:
                holder = new LaunchpadFooter(LayoutInflater.from(parent.getContext()).inflate(R.layout.launchpad_footer, parent, false));
                break;
        }

        return holder;
    }

    /**
     * Only the reference is stored and nothing is notified. Rows refresh only when the caller
     * notifies the adapter.
     */
    public void setAssets(List<LocalAsset> assets) {
        this.assets = assets;
    }

    public void setOnAssetClickedListener(OnAssetClickedListener onAssetClickedListener) {
        this.onAssetClickedListener = onAssetClickedListener;
    }

    public void setOnFooterClickListener(View.OnClickListener onFooterClickListener) {
        this.onFooterClickListener = onFooterClickListener;
    }

    public void setOnHeaderViewTypeClickListener(View.OnClickListener onHeaderViewTypeClickListener) {
        this.onHeaderViewTypeClickListener = onHeaderViewTypeClickListener;
    }

    public void setOnReviewOptionClickedListener(View.OnClickListener onReviewOptionClickedListener) {
        this.onReviewOptionClickedListener = onReviewOptionClickedListener;
    }

    /**
     * The inverse of the row layout. With review off, position 1 gives 0; with review on, position
     * 2 gives 0. The header, review and footer positions give indexes outside the list, so only
     * ASSET positions should be passed in.
     */
    public int translateToAssetPosition(int position) {
        return position - (reviewActive ? 2 : 1);
    }

    /**
     * Rebinds only position 1, so the new state appears on screen only while the review row is
     * present.
     */
    public void updateReviewSatisfactionState(ReviewSatisfactionState reviewSatisfactionState) {
        this.reviewSatisfactionState = reviewSatisfactionState;
        notifyItemChanged(REVIEW_ITEM_POSITION);
    }

    /**
     * The state is reset before the flag changes. The insert or remove notice at position 1 lets
     * RecyclerView shift every following row by one, matching the new offset used in
     * getItemViewType.
     */
    public void updateReviewState(boolean active) {
        this.reviewSatisfactionState = ReviewSatisfactionState.INIT;
        this.reviewActive = active;
        if (this.reviewActive) {
            notifyItemInserted(REVIEW_ITEM_POSITION);
        } else {
            notifyItemRemoved(REVIEW_ITEM_POSITION);
        }
    }

    /**
     * Stored without any notify call. The header title updates on its next bind.
     */
    public void updateSortType(AssetSortType type) {
        sortType = type;
    }

    /**
     * Stored without any notify call. Asset rows switch layout only when they are next bound.
     */
    public void updateViewType(ViewType type) {
        this.type = type;
    }

    /**
     * A single holder class serves both grid and list mode. The constructor configures both icon
     * containers once, and onBindViewHolder only toggles visibility and layout params between
     * them.
     */
    public static class LaunchpadAssetView extends RecyclerView.ViewHolder {

        private FrameLayout headerContainer;
        private LinearLayout listContainer;
        private EvviBexTextView textViewUserName;
        private AssetIconContainer gridIconContainer;
        private AssetIconContainer listIconContainer;
        private ImageView imageViewLock;
        private ImageView imageViewFavorite;
        private EvviBexTextView assetName;

        public LaunchpadAssetView(View itemView) {
            super(itemView);

            textViewUserName = (EvviBexTextView) itemView.findViewById(R.id.asset_username);
            imageViewFavorite = (ImageView) itemView.findViewById(R.id.asset_favorite);
            imageViewLock = (ImageView) itemView.findViewById(R.id.asset_lock);
            listIconContainer = (AssetIconContainer) itemView.findViewById(R.id.list_icon_container);
            assetName = itemView.findViewById(R.id.asset_name);
            // The list icon is built in code, with minimum size from dimension resources, and
            // placed in the list container. Its layout params are passed as null.
            ImageView listIcon = new ImageView(itemView.getContext());
            listIcon.setMinimumHeight(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.asset_icon_min_height_list));
            listIcon.setMinimumWidth(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.asset_icon_min_width_list));
            listIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            listIconContainer.setCustomizedIconView(listIcon, null);

            gridIconContainer = (AssetIconContainer) itemView.findViewById(R.id.grid_icon_container);
            // The grid container keeps its own icon and name views (null arguments) but gets
            // centred params. The icon has a margin on all four sides, while the name has side
            // margins only.
            FrameLayout.LayoutParams layoutParamsIcon = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            FrameLayout.LayoutParams layoutParamsName = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            int iconMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.launch_pad_icon_margin);
            int textMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.launch_pad_text_margin);
            layoutParamsIcon.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
            layoutParamsName.setMargins(textMargin, 0, textMargin, 0);
            gridIconContainer.setCustomizedIconView(null, layoutParamsIcon);
            gridIconContainer.setCustomizedNameView(null, layoutParamsName);
            headerContainer = (FrameLayout) itemView.findViewById(R.id.asset_header_container);
            listContainer = (LinearLayout) itemView.findViewById(R.id.list_header_container);


        }

        /**
         * The static accessors take the holder as an argument and return the view found in the
         * constructor.
         */
        public static EvviBexTextView getAssetName(LaunchpadAssetView view) {
            return view.assetName;
        }

        public static AssetIconContainer getGridIconContainer(LaunchpadAssetView view) {
            return view.gridIconContainer;
        }

        public static FrameLayout getHeaderContainer(LaunchpadAssetView view) {
            return view.headerContainer;
        }

        public static ImageView getImageViewFavorite(LaunchpadAssetView view) {
            return view.imageViewFavorite;
        }

        public static ImageView getImageViewLock(LaunchpadAssetView view) {
            return view.imageViewLock;
        }

        public static LinearLayout getListContainer(LaunchpadAssetView view) {
            return view.listContainer;
        }

        public static AssetIconContainer getListIconContainer(LaunchpadAssetView view) {
            return view.listIconContainer;
        }

        public static EvviBexTextView getTextViewUserName(LaunchpadAssetView view) {
            return view.textViewUserName;
        }
    }

    public static class LaunchpadFooter extends RecyclerView.ViewHolder {
        public LaunchpadFooter(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the sort title text and the image that switches between grid and list mode.
     */
    public static class LaunchpadHeader extends RecyclerView.ViewHolder {
        private TextView sortTitle;
        private ImageView viewTypeSwitch;

        public LaunchpadHeader(View itemView) {
            super(itemView);
            sortTitle = itemView.findViewById(R.id.header);
            viewTypeSwitch = itemView.findViewById(R.id.view_type);
        }

        public static TextView getSortTitle(LaunchpadHeader header) {
            return header.sortTitle;
        }

        public static ImageView getViewTypeSwitch(LaunchpadHeader header) {
            return header.viewTypeSwitch;
        }
    }

    /**
     * The review card. It has two satisfaction choices in the selection section and three buttons
     * in the result section.
     */
    public static class LaunchpadReview extends RecyclerView.ViewHolder {
        private View acceptButton;
        private View laterButton;
        private View refuseButton;
        private View resultSection;
        private View selectionSection;
        private ImageView satisfy;
        private TextView title;
        private ImageView unSatisfy;

        /**
         * All five buttons forward to the same listener through TinyBounceButtonAnimator. Both
         * satisfaction choices start tagged FALSE, and renderView later tags the three result
         * buttons.
         */
        public LaunchpadReview(View itemView, View.OnClickListener onReviewOptionClickedListener) {
            super(itemView);
            satisfy = itemView.findViewById(R.id.review_positive);
            satisfy.setTag(Boolean.FALSE);
            unSatisfy = itemView.findViewById(R.id.review_negative);
            unSatisfy.setTag(Boolean.FALSE);
            title = itemView.findViewById(R.id.review_title);
            selectionSection = itemView.findViewById(R.id.review_selection);
            resultSection = itemView.findViewById(R.id.review_result);
            acceptButton = itemView.findViewById(R.id.review_accept_button);
            refuseButton = itemView.findViewById(R.id.review_refuse_button);
            laterButton = itemView.findViewById(R.id.review_later_button);
            satisfy.setOnTouchListener(new TinyBounceButtonAnimator(onReviewOptionClickedListener));
            unSatisfy.setOnTouchListener(new TinyBounceButtonAnimator(onReviewOptionClickedListener));
            laterButton.setOnTouchListener(new TinyBounceButtonAnimator(onReviewOptionClickedListener));
            acceptButton.setOnTouchListener(new TinyBounceButtonAnimator(onReviewOptionClickedListener));
            refuseButton.setOnTouchListener(new TinyBounceButtonAnimator(onReviewOptionClickedListener));
        }

        /**
         * SATISFY and UNSATISFIED both hide the selection section and show the result section.
         * They differ in the title and in the tag on the three result buttons: TRUE for SATISFY,
         * FALSE for UNSATISFIED.
         */
        public void renderView(ReviewSatisfactionState reviewSatisfactionState) {
            switch (reviewSatisfactionState) {
                case SATISFY:
                    title.setText(itemView.getResources().getText(R.string.app_review_satisfied_title));
                    selectionSection.setVisibility(View.GONE);
                    resultSection.setVisibility(View.VISIBLE);
                    laterButton.setTag(Boolean.TRUE);
                    acceptButton.setTag(Boolean.TRUE);
                    refuseButton.setTag(Boolean.TRUE);
                    break;
                case UNSATISFIED:
                    title.setText(itemView.getResources().getText(R.string.app_review_unsatisfied_title));
                    selectionSection.setVisibility(View.GONE);
                    resultSection.setVisibility(View.VISIBLE);
                    laterButton.setTag(Boolean.FALSE);
                    acceptButton.setTag(Boolean.FALSE);
                    refuseButton.setTag(Boolean.FALSE);
                    break;
            }
        }
    }

    /**
     * The adapter calls this on every asset row click and ignores the boolean it returns.
     */
    public interface OnAssetClickedListener {
        boolean onClick(View view, LocalAsset asset);
    }
}
