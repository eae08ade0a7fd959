/*
 * Shows wallet documents as tiles in a RecyclerView. For each row, the item's class is mapped to a
 * DocumentKind, and convertModel turns the item into a WalletAdaptedData. That data sets the
 * title, content and type label, and tints both the color bar and the type icon. A tap reads the
 * holder's current position and passes that item's id and kind to the listener. filterItems swaps
 * the whole list and rebinds every row.
 */
package com.evvibex.wallet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.AbstractWallet;
import com.evvibex.api.v0.models.local.documents.AddressBook;
import com.evvibex.api.v0.models.local.documents.CreditCard;
import com.evvibex.api.v0.models.local.documents.DriversLicense;
import com.evvibex.api.v0.models.local.documents.Membership;
import com.evvibex.api.v0.models.local.documents.Passport;
import com.evvibex.api.v0.models.local.documents.SocialSecurityNumber;
import com.evvibex.api.v0.models.remote.Document;
import com.evvibex.api.v0.models.remote.Document.DocumentKind;
import com.evvibex.intel.tools.CountryProvider;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.utils.StringUtils;

import java.util.List;

/**
 * Adapter to display a list of wallet items
 */
public class WalletItemAdapter extends RecyclerView.Adapter<WalletItemAdapter.WalletItem> {

    /**
     * Called on every tap; it is used without a null check.
     */
    protected OnWalletItemClickedListener onWalletItemClickedListener;
    protected CountryProvider countryProvider;
    /**
     * Backing list read by getItemCount, getItemId and binding. It is replaced as a whole by
     * filterItems.
     */
    protected List<AbstractWallet> walletItems;

    /**
     * Holder for Wallet View
     */
    public static class WalletItem extends RecyclerView.ViewHolder {

        /**
         * Views found once per holder in the tile layout, so binding does not search the view tree
         * again.
         */
        private ImageView colorBar;
        private TextView content;
        private TextView title;
        private TextView type;

        public WalletItem(View itemView) {

            super(itemView);
            setColorBar((ImageView) itemView.findViewById(R.id.wallet_item_tile_color_bar));
            setTitle((TextView) itemView.findViewById(R.id.wallet_item_tile_title));
            setContent((TextView) itemView.findViewById(R.id.wallet_item_tile_content));
            setType((TextView) itemView.findViewById(R.id.wallet_item_tile_type));
        }

        public ImageView getColorBar() {
            return colorBar;
        }

        public TextView getContent() {
            return content;
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getType() {
            return type;
        }

        public void setColorBar(ImageView colorBar) {
            this.colorBar = colorBar;
        }

        public void setContent(TextView content) {
            this.content = content;
        }

        public void setTitle(TextView title) {
            this.title = title;
        }

        public void setType(TextView type) {
            this.type = type;
        }
    }

    /**
     * Listener for clicks on a wallet item
     */
    public interface OnWalletItemClickedListener {

        /**
         * The id comes from the tapped wallet's getId, and the kind is resolved from its runtime
         * class.
         */
        void onWalletItemClicked(long id, Document.DocumentKind kind);
    }

    /**
     * Default Constructor
     *
     * @param walletItems list to update
     */
    public WalletItemAdapter(Context context, List<AbstractWallet> walletItems, OnWalletItemClickedListener onWalletItemClickedListener) {

        // The list reference is kept, not copied, so later changes to the caller's list show
        // through, but only after a notify call.
        this.walletItems = walletItems;
        this.onWalletItemClickedListener = onWalletItemClickedListener;
        // One CountryProvider per adapter, which is passed to convertModel on every bind.
        this.countryProvider = new CountryProvider(context);
    }

    /**
     * public method to convert a wallet object to a {@link WalletAdaptedData} object
     *
     * @param wallet generic type
     * @param kind   document kind
     * @return A model holding the values to display
     */
    public static WalletAdaptedData convertModel(AbstractWallet wallet, Document.DocumentKind kind, CountryProvider countryProvider) {

        // Starts from the WalletAdaptedData defaults and overwrites them per kind. Each case casts
        // wallet to the class for its kind, so the kind must match the wallet's class or a
        // ClassCastException follows. A kind with no case keeps the default empty texts, type -1
        // and null icon.
        WalletAdaptedData walletAdaptedData = new WalletAdaptedData();
        walletAdaptedData.setHexColor(wallet.getHexColor());
        // Switching on a null enum throws a NullPointerException, so callers must resolve a kind
        // first, as onBindViewHolder does.
        switch (kind) {
            case DOC_KIND_CC:
                walletAdaptedData.setTypeIcon(R.drawable.ic_credit_card);
                CreditCard creditCard = (CreditCard) wallet;
                walletAdaptedData.setTitle(StringUtils.sanitizeNullStringValue(creditCard.getTitle()));
                walletAdaptedData.setType(R.string.search_type_credit_card);
                // Content is two lines, holder name then expiry as month and year. Each part goes
                // through sanitizeNullStringValue before being joined with a newline.
                walletAdaptedData.setContent(StringUtils.sanitizeNullStringValue(creditCard.getCardHolder())
                        + "\n" + StringUtils.sanitizeNullStringValue(StringUtils.formatDate(creditCard.getExpiryDate(), StringUtils.MONTH_YEAR_FORMATTER)));
                break;
            case DOC_KIND_DRIVERS:
                walletAdaptedData.setTypeIcon(R.drawable.ic_driver_license);
                DriversLicense driversLicense = (DriversLicense) wallet;
                walletAdaptedData.setTitle(StringUtils.sanitizeNullStringValue(driversLicense.getTitle()));
                walletAdaptedData.setType(R.string.search_type_drivers_license);
                walletAdaptedData.setContent(StringUtils.sanitizeNullStringValue(driversLicense.getFullName())
                        + "\n" + StringUtils.sanitizeNullStringValue(StringUtils.formatDate(driversLicense.getExpirationDate(), StringUtils.FULL_YEAR_FORMATTER)));
                break;
            case DOC_KIND_IDENTITY:
                // The identity kind is stored as an AddressBook, and its content is the
                // single-line full address.
                walletAdaptedData.setTypeIcon(R.drawable.ic_address);
                AddressBook addressBook = (AddressBook) wallet;
                walletAdaptedData.setTitle(StringUtils.sanitizeNullStringValue(addressBook.getTitle()));
                walletAdaptedData.setType(R.string.search_type_identity);
                walletAdaptedData.setContent(StringUtils.sanitizeNullStringValue(addressBook.getFullAddress()));
                break;
            case DOC_KIND_PASSPORT:
                walletAdaptedData.setTypeIcon(R.drawable.ic_passport);
                Passport passport = (Passport) wallet;
                countryProvider.getNameFromCode(passport.getCountry());
                walletAdaptedData.setTitle(StringUtils.sanitizeNullStringValue(passport.getTitle()));
                walletAdaptedData.setType(R.string.search_type_passport);
                walletAdaptedData.setContent(StringUtils.sanitizeNullStringValue(passport.getFullName())
                        + "\n" + StringUtils.sanitizeNullStringValue(StringUtils.formatDate(passport.getExpirationDate(), StringUtils.FULL_YEAR_FORMATTER)));
                break;
            case DOC_KIND_SSN:
                walletAdaptedData.setTypeIcon(R.drawable.ic_ssn);
                SocialSecurityNumber socialSecurityNumber = (SocialSecurityNumber) wallet;
                // For this kind, the title shown is the number itself, not a title field.
                walletAdaptedData.setTitle(StringUtils.sanitizeNullStringValue(socialSecurityNumber.getNumber()));
                walletAdaptedData.setType(R.string.search_type_ssn);
                walletAdaptedData.setContent(StringUtils.sanitizeNullStringValue(socialSecurityNumber.getFullName()));
                break;
            case DOC_KIND_MEMBERSHIP:
                walletAdaptedData.setTypeIcon(R.drawable.ic_membership);
                Membership membership = (Membership) wallet;
                walletAdaptedData.setTitle(StringUtils.sanitizeNullStringValue(membership.getTitle()));
                walletAdaptedData.setType(R.string.search_type_membership);
                walletAdaptedData.setContent(StringUtils.sanitizeNullStringValue(membership.getFullName())
                        + "\n" + StringUtils.sanitizeNullStringValue(StringUtils.formatDate(membership.getExpiryDate(), StringUtils.FULL_YEAR_FORMATTER)));
                break;
        }
        return walletAdaptedData;
    }

    /**
     * Replaces the list of items and notifies adapter
     *
     * @param walletItems new items to be placed in the adapter for viewing
     */
    public void filterItems(List<AbstractWallet> walletItems) {

        // notifyDataSetChanged rebinds every visible row, with no per-item diff, so it works for
        // any size of change.
        this.walletItems = walletItems;
        this.notifyDataSetChanged();
    }

    /**
     * @return Number of items in adapter
     */
    @Override
    public int getItemCount() {

        // Row count is the list size; the list must not be null once the adapter is attached.
        return walletItems.size();
    }

    /**
     * @param position index of element
     * @return item id of element at the specified index
     */
    @Override
    public long getItemId(int position) {

        // RecyclerView only consults this when stable ids are turned on with
        // setHasStableIds(true).
        return walletItems.get(position).getId();
    }

    /**
     * Creates a WalletItem using the tile layout
     *
     * @param viewGroup WalletItem's container
     * @param i         view type
     * @return new WalletItem
     */
    @Override
    public WalletItem onCreateViewHolder(ViewGroup viewGroup, int i) {

        // With a null root, the tile's top-level layout_ attributes are not applied against
        // viewGroup, and RecyclerView gives the view default layout params when it adds it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wallet_item_tile, null);

        WalletItem walletItemTile = new WalletItem(v);
        return walletItemTile;
    }

    /**
     * When WalletItem is made visible in view, this method binds data to view objects such as text views, images, and color bars
     *
     * @param holder   the view holder to bind data to
     * @param position index of element in list
     */
    @Override
    public void onBindViewHolder(final WalletItem holder, int position) {


        // Kind is resolved from the item's runtime class. If it is null, the row still gets a
        // click listener, but no text, color or icon is set below.
        final AbstractWallet walletItem = walletItems.get(position);
        DocumentKind documentKind = DocumentKind.getDocumentKindByClass(walletItem.getClass());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind time, so inserts or
                // removals since binding still reach the right item. NO_POSITION means the holder
                // is no longer tied to a row.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                AbstractWallet wallet = walletItems.get(adapterPosition);
                onWalletItemClickedListener.onWalletItemClicked(wallet.getId(), DocumentKind.getDocumentKindByClass(wallet.getClass()));
            }
        });

        if (documentKind != null) {
            WalletAdaptedData adaptedModel = convertModel(walletItem, documentKind, countryProvider);
            // mutate gives this row its own drawable state, so tinting one row's icon does not
            // tint the same icon in other rows. The icon id is unboxed here, so it must not be
            // null.
            Drawable image = holder.itemView.getContext().getResources().getDrawable(adaptedModel.getTypeIcon()).mutate();
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, such
            // as "#12". The catch logs the error and tints with the wallet's first available color
            // instead.
            try {
                holder.getColorBar().setColorFilter(Color.parseColor(adaptedModel.getHexColor()), PorterDuff.Mode.SRC_ATOP);
                if (image != null) {
                    // Clears any earlier filter before the new SRC_ATOP tint is applied, which
                    // replaces the icon's visible color with the wallet color.
                    image.clearColorFilter();
                    image.setColorFilter(Color.parseColor(adaptedModel.getHexColor()), PorterDuff.Mode.SRC_ATOP);
                }
            } catch (IllegalArgumentException e) {
                CrashlyticsHelper.logException(e);
                holder.getColorBar().setColorFilter(Color.parseColor(walletItem.availableColors()[0]), PorterDuff.Mode.SRC_ATOP);
                if (image != null) {
                    image.clearColorFilter();
                    image.setColorFilter(Color.parseColor(walletItem.availableColors()[0]), PorterDuff.Mode.SRC_ATOP);
                }
            }
            holder.getTitle().setText(adaptedModel.getTitle());
            // getType is a string resource id, so the int overload of setText looks up the label
            // text.
            holder.getType().setText(adaptedModel.getType());
            if (image != null) {

                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // intrinsic size first, or the icon would not be sized.
                image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                holder.getType().setCompoundDrawables(image, null, null, null);
                // Asks for a new layout so the text view is measured again with the icon beside
                // it.
                holder.getType().requestLayout();
            }
            holder.getContent().setText(adaptedModel.getContent());
        }
    }
}
