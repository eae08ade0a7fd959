/*
 * Feeds a RecyclerView with the saved logins for an in-keyboard picker, followed by fixed rows for
 * creating a login, optionally linking a domain, and a closing logo. getItemCount and
 * getItemViewType derive the row layout from the asset list and includeLinkDomain.
 * onCreateViewHolder inflates one holder per row type, and onBindViewHolder wires clicks that
 * dismiss the floating bubble window before calling the Listener. The asset list is read during
 * counting, binding and clicks, so it must not be null while the adapter is displayed.
 */
package com.evvibex.intel.keyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.autofiller.window.FloatingWindowManager;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.intel.ui.image.ImageToolkit;

import java.util.List;

public class ILIAssetKeyboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Row view types: getItemViewType returns these values and onCreateViewHolder switches on
     * them.
     */
    public static final int ASSET = 1;
    public static final int EMPTY_LIST_ADD = 2;
    public static final int NON_EMPTY_LIST_ADD = 3;
    public static final int LINK = 4;
    public static final int INTEL_LOGO = 5;
    public static final int SEPARATOR = 6;

    /**
     * Reduces each asset's domain with getBaseDomain; the result is the key for that asset's local
     * icon.
     */
    protected final DomainValidator urlHelper;

    protected List<Asset> assets;
    protected boolean includeLinkDomain;

    /**
     * Supplies the id of the last valid asset, whose lock icon stays hidden.
     */
    protected InstantLogInState instantLogInState;

    /**
     * Receives every row click, always after the bubble window has been dismissed.
     */
    protected Listener listener;

    public interface Listener {
        public void onLinkDomainClicked(Context context, int assetsCount);

        public void onCreateAssetClicked(Context context);

        public void onAssetInjectionClicked(Context context, Asset asset);

        public void onEditAssetClicked(Context context, Asset asset);
    }

    public ILIAssetKeyboardAdapter(InstantLogInState instantLogInState, DomainValidator urlHelper, Listener listener, List<Asset> assets, boolean includeLinkDomain) {
        this.instantLogInState = instantLogInState;
        this.urlHelper = urlHelper;
        this.listener = listener;
        this.assets = assets;
        this.includeLinkDomain = includeLinkDomain;
    }

    public int getAssetCount() {
        // Unlike getItemCount, this tolerates a null list and reports zero.
        return assets == null ? 0 : assets.size();
    }

    @Override
    public int getItemCount() {
        // An empty list gives ADD and LOGO (2 rows), or ADD, SEPARATOR, LINK, LOGO (4) with
        // linking. n assets give the assets, SEPARATOR, ADD and LOGO, with LINK inserted before
        // LOGO when linking is on, so n=2 with linking is 6 rows.
        if (assets.isEmpty()) {
            return includeLinkDomain ? 4 : 2;
        } else {
            return assets.size() + (includeLinkDomain ? 4 : 3);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The logo and link checks run first so that they claim the last one or two positions; the
        // remaining checks only ever see the leading rows.
        if (position == getItemCount() -1) {
            return INTEL_LOGO;
        }

        if (position == getItemCount() - 2 && includeLinkDomain) {
            return LINK;
        }

        if (assets.isEmpty()) {
            if (position == 0) {
                return EMPTY_LIST_ADD;
            } else {
                return SEPARATOR;
            }
        } else {
            // Assets fill positions 0 to n-1, so a position in that range is also the list index
            // used when binding.
            if (position < assets.size()) {
                return ASSET;
            } else if (position == assets.size()){
                return SEPARATOR;
            } else {
                return NON_EMPTY_LIST_ADD;
            }
        }
    }

    public boolean hasAssets() {
        return assets != null && !assets.isEmpty();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int type = getItemViewType(position);
        switch (type) {
            case ASSET:
                Asset asset = assets.get(position);
                AssetView assetView = (AssetView) holder;

                assetView.title.setText(asset.getName());
                assetView.user.setText(asset.getLogin());
                // The index is stored as the view's tag and read back by the click handlers, which
                // look up the asset in the list at click time.
                assetView.edit.setTag(position);
                assetView.edit.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        FloatingWindowManager.dismissWindow(v.getContext(), FloatingWindowManager.Type.BUBBLE);
                        listener.onEditAssetClicked(v.getContext(), assets.get((Integer) v.getTag()));
                    }
                });
                // The lock shows only for assets with a security factor turned on that are not the
                // last valid asset. INVISIBLE keeps the icon's space in the row.
                assetView.lock.setVisibility(!asset.isSecurityFactorActivated() ||
                                asset.getId().equals(instantLogInState.getLastValidAssetId())
                                ? View.INVISIBLE : View.VISIBLE);

                final String secondLevelDomainName = urlHelper.getBaseDomain(asset.getDomain());
                ImageToolkit.assignFromLocalAsset( assetView.icon, secondLevelDomainName);

                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        FloatingWindowManager.dismissWindow(v.getContext(), FloatingWindowManager.Type.BUBBLE);
                        listener.onAssetInjectionClicked(v.getContext(), assets.get((Integer) v.getTag()));
                        // Rebinding this row re-reads instantLogInState, so the lock icon follows
                        // any change the injection made to the last valid asset id.
                        notifyItemChanged((Integer) v.getTag());
                    }
                });
                break;
            case EMPTY_LIST_ADD:
                EmptyListAddView emptyListAddView = (EmptyListAddView) holder;
                emptyListAddView.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FloatingWindowManager.dismissWindow(v.getContext(), FloatingWindowManager.Type.BUBBLE);
                        listener.onCreateAssetClicked(v.getContext());
                    }
                });
                break;
            case SEPARATOR:
                // Nothing to do here.
                break;
            case NON_EMPTY_LIST_ADD:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FloatingWindowManager.dismissWindow(v.getContext(), FloatingWindowManager.Type.BUBBLE);
                        listener.onCreateAssetClicked(v.getContext());
                    }
                });
                break;
            case LINK:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FloatingWindowManager.dismissWindow(v.getContext(), FloatingWindowManager.Type.BUBBLE);
                        // The listener gets the current asset count, which is zero when the link
                        // row sits in the empty-list layout.
                        listener.onLinkDomainClicked(v.getContext(), assets.size());
                    }
                });
                break;
            case INTEL_LOGO:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // NON_EMPTY_LIST_ADD and LINK inflate the same layout and differ only by the text their
        // holders set. INTEL_LOGO and any unlisted type fall through to the logo holder.
        switch (viewType) {
            case ASSET:
                return new AssetView(layoutInflater.inflate(R.layout.keyboard_asset_selector, parent, false));
            case EMPTY_LIST_ADD:
                return new EmptyListAddView(layoutInflater.inflate(R.layout.keyboard_first_asset_create, parent, false));
            case NON_EMPTY_LIST_ADD:
                return new NonEmptyListAddView(layoutInflater.inflate(R.layout.keyboard_link_domain, parent, false));
            case LINK:
                return new LinkView(layoutInflater.inflate(R.layout.keyboard_link_domain, parent, false));
            case SEPARATOR:
                return new SeparatorView(layoutInflater.inflate(R.layout.item_ili_separator, parent, false));
        }

        return new IntelLogoView(layoutInflater.inflate(R.layout.keyboard_intel_logo, parent, false));
    }

    public static class AssetView extends RecyclerView.ViewHolder {
        protected ImageView icon;
        protected TextView title;
        protected TextView user;
        protected ImageView edit;
        protected ImageView lock;

        /**
         * Each child view is looked up once here and reused every time the holder is rebound.
         */
        public AssetView(View view) {
            super(view);
            title = (TextView) view.findViewById(com.evvibex.android.R.id.title);
            user = (TextView) view.findViewById(R.id.user);
            icon = (ImageView) view.findViewById(com.evvibex.android.R.id.icon);
            edit = (ImageView) view.findViewById(R.id.edit);
            lock = (ImageView) view.findViewById(R.id.lock);
        }
    }

    public static class EmptyListAddView extends RecyclerView.ViewHolder {
        protected TextView addButton;

        public EmptyListAddView(View view) {
            super(view);
            addButton = (TextView) view.findViewById(R.id.create_asset);
        }
    }

    public static class NonEmptyListAddView extends RecyclerView.ViewHolder {
        /**
         * Assumes the inflated root view is a TextView; any other root fails with a
         * ClassCastException.
         */
        public NonEmptyListAddView(View view) {
            super(view);
            ((TextView) view).setText(view.getResources().getString(R.string.keyboard_create_login));
        }
    }

    public static class LinkView extends RecyclerView.ViewHolder {
        /**
         * Makes the same root-TextView assumption as the add row, but shows the
         * link-existing-asset text.
         */
        public LinkView(View view) {
            super(view);
            ((TextView) view).setText(view.getResources().getString(R.string.keyboard_link_existing_asset));
        }
    }

    /**
     * Separator and logo rows need no binding, so their holders keep only the view.
     */
    public static class SeparatorView extends RecyclerView.ViewHolder {
        public SeparatorView(View view) {
            super(view);
        }
    }

    public static class IntelLogoView extends RecyclerView.ViewHolder {
        public IntelLogoView(View view) {
            super(view);
        }
    }
}
