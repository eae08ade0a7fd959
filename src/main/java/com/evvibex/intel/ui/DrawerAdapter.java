/*
 * Feeds the main navigation drawer from a fixed list of Item entries that initItems builds.
 * getView binds the icon, the label (with an optional typeface), a counter and a background that
 * marks the selected section. assetCountUpdated and setSelectedItem store new state and call
 * notifyDataSetChanged so visible rows rebind. setTypeface only stores the typeface, so it applies
 * to rows bound afterwards. Each Item carries its text, icon resource, Section, color resource and
 * whether it shows the counter.
 */
package com.evvibex.intel.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.intel.tools.DrawerHandler.Section;

import java.util.ArrayList;
import java.util.List;

import static com.evvibex.intel.tools.DrawerHandler.Section.SECTION_BROWSER;
import static com.evvibex.intel.tools.DrawerHandler.Section.SECTION_LOGOUT;
import static com.evvibex.intel.tools.DrawerHandler.Section.SECTION_MY_LOGINS;
import static com.evvibex.intel.tools.DrawerHandler.Section.SECTION_PASSWORD_GENERATOR;
import static com.evvibex.intel.tools.DrawerHandler.Section.SECTION_SAFE_NOTES;
import static com.evvibex.intel.tools.DrawerHandler.Section.SECTION_SETTINGS;
import static com.evvibex.intel.tools.DrawerHandler.Section.SECTION_WALLET;

/**
 * Adapter providing data to the main drawer.
 *
 */
public class DrawerAdapter extends BaseAdapter {

    /**
     * Shown only on items built with hasCounter true, and only when greater than zero.
     */
    private int assetCount;

    protected Context context;

    protected List<Item> drawerItems;

    private Typeface typeface;

    /**
     * Starts as UNKNOWN_SECTION, which no entry in initItems uses, so no row is highlighted until
     * setSelectedItem is called.
     */
    private Section selectedItem = Section.UNKNOWN_SECTION;

    /**
     * Creates new instance of {@link DrawerAdapter} with
     * given additional data.
     *
     * @param context context for adapter.
     */
    public DrawerAdapter(Context context, int assetCount) {

        this.context = context;
        this.assetCount = assetCount;
        // context must be assigned before this call because initItems reads string resources
        // through it.
        initItems();

    }

    /**
     * Notifies adapter about updated asset count
     * showed in the list.
     *
     * @param newAssetCount new asset count.
     */
    public void assetCountUpdated(int newAssetCount) {

        assetCount = newAssetCount;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {

        return drawerItems.size();

    }

    @Override
    public Object getItem(int position) {

        return drawerItems.get(position);

    }

    @Override
    public long getItemId(int position) {

        return position;

    }

    public Section getSection(int i) {

        // The cast holds because drawerItems only ever contains Item instances.
        return ((Item) getItem(i)).getSection();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View result = convertView;
        if (result == null) {
            // Rows are inflated without a parent, and recycled rows are reused as they are. Every
            // field below is rebound on each call so that a reused row shows the current item.
            result = View.inflate(context, R.layout.drawer_list_item, null);
        }

        Item item = (Item) getItem(position);


        ImageView icon = result.findViewById(R.id.drawer_list_item_icon);
        icon.setImageResource(item.getImageId());

        TextView labelTextView = result.findViewById(R.id.drawer_list_item_label);
        // With no typeface set, the label keeps whatever typeface the inflated or recycled view
        // already has.
        if (typeface != null) {
            labelTextView.setTypeface(typeface);
        }
        labelTextView.setText(item.getText());
        // getTextColor holds a color resource id, so it is resolved to a color value here on each
        // bind.
        labelTextView.setTextColor(context.getResources().getColor(item.getTextColor()));

        TextView counterTextView = result.findViewById(R.id.drawer_list_item_counter);
        // For example, with assetCount 5 the passwords entry shows "5", and with 0 its counter is
        // hidden. Entries without the counter flag always hide it.
        if (Item.hasCounter(item) && assetCount > 0) {
            counterTextView.setVisibility(View.VISIBLE);
            counterTextView.setText(String.valueOf(assetCount));
        } else {
            counterTextView.setVisibility(View.GONE);
        }

        // A row counts as selected when its Section is the same reference as selectedItem.
        if (item.getSection() == selectedItem) {
            result.setBackgroundResource(R.drawable.bg_drawer_item_selected);
        } else {
            result.setBackgroundResource(R.drawable.bg_drawer_item);
        }

        result.setEnabled(true);

        return result;
    }

    /**
     * Initializes the list items.
     */
    public void initItems() {

        // Builds a new list each time; the order of the add calls fixes each entry's position.
        // Only the first entry is created with a counter. Calling this after construction does not
        // notify the adapter by itself.
        drawerItems = new ArrayList<>();
        drawerItems.add(new Item(context.getString(R.string.drawer_my_passwords), R.drawable.ic_key, SECTION_MY_LOGINS, true));
        drawerItems.add(new Item(context.getString(R.string.drawer_browser), R.drawable.ic_browser, SECTION_BROWSER));
        drawerItems.add(new Item(context.getString(R.string.drawer_safe_notes), R.drawable.ic_safe_note, SECTION_SAFE_NOTES));
        drawerItems.add(new Item(context.getString(R.string.drawer_wallet), R.drawable.ic_wallet, SECTION_WALLET));


        drawerItems.add(new Item(context.getString(R.string.drawer_password_generator), R.drawable.ic_pw_generator, SECTION_PASSWORD_GENERATOR));

        drawerItems.add(new Item(context.getString(R.string.drawer_settings), R.drawable.ic_settings, SECTION_SETTINGS));

        drawerItems.add(new Item(context.getString(R.string.drawer_logout), R.drawable.ic_sign_out, SECTION_LOGOUT));

    }

    /**
     * Selects a particular list item.
     *
     * @param selectedSection item to select.
     */
    public void setSelectedItem(Section selectedSection) {

        selectedItem = selectedSection;
        notifyDataSetChanged();

    }

    public void setTypeface(Typeface typeface) {

        // No notifyDataSetChanged here, unlike the other setters, so rows already on screen keep
        // their old typeface until they rebind.
        this.typeface = typeface;

    }

    /**
     * Drawer list item wrapper.
     */
    public static class Item {

        private int imageId;

        private Section section;

        private String text;

        private int textColor;

        private boolean hasCounter;

        public static boolean hasCounter(Item item) {

            return item.hasCounter;

        }

        /**
         * Creates new instance of {@link Item}.
         *
         * @param text       item text.
         * @param imageId    item image.
         * @param section    drawer section represented by this list item.
         * @param hasCounter whether the item shows the asset counter.
         */
        public Item(String text, int imageId, Section section, boolean hasCounter) {

            this.text = text;
            this.imageId = imageId;
            this.hasCounter = hasCounter;
            this.section = section;
            // Entries made with the four- and three-argument constructors use the standard text
            // color resource.
            this.textColor = R.color.tk_text_standard;

        }

        public Item(String text, int imageId, Section section) {

            this.text = text;
            this.imageId = imageId;
            this.hasCounter = false;
            this.section = section;
            this.textColor = R.color.tk_text_standard;

        }

        /**
         * The only constructor that takes a custom color resource; it always sets hasCounter to
         * false.
         */
        public Item(String text, int imageId, Section section, int textColor) {

            this.text = text;
            this.imageId = imageId;
            this.hasCounter = false;
            this.section = section;
            this.textColor = textColor;

        }

        /**
         * @return resource id of the image contained
         * in this item.
         */
        public int getImageId() {

            return imageId;

        }

        public Section getSection() {

            return section;

        }

        /**
         * @return text contained in the item.
         */
        public String getText() {

            return text;

        }

        public int getTextColor() {

            return textColor;

        }

    }
}
