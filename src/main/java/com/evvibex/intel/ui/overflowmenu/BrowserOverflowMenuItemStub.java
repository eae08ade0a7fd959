/*
 * A MenuItem that carries only an item id, so code written for MenuItem callbacks can receive taps
 * from views outside a real menu. The id is fixed at construction and returned by getItemId. Every
 * other getter and setter throws UnsupportedOperationException rather than returning a default
 * value or this, so a handler may read nothing but the id. Nothing changes after construction.
 */
package com.evvibex.intel.ui.overflowmenu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class BrowserOverflowMenuItemStub implements android.view.MenuItem {
    /**
     * Any int is accepted without validation. For BrowserOverflowMenu it is the tapped view's id.
     */
    private final int itemId;

    /**
     * BrowserOverflowMenu builds a fresh stub on every tap rather than keeping one per id.
     */
    public BrowserOverflowMenuItemStub(int itemId) {
        this.itemId = itemId;
    }
    @Override
    public boolean collapseActionView() {
        // From here on, each method other than getItemId throws, so a shared onOptionsItemSelected
        // handler that inspects the title, group, checked state or visibility will fail at
        // runtime.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean expandActionView() {
        throw new UnsupportedOperationException();

    }

    @Override
    public ActionProvider getActionProvider() {
        throw new UnsupportedOperationException();

    }

    @Override
    public View getActionView() {
        throw new UnsupportedOperationException();

    }

    @Override
    public char getAlphabeticShortcut() {
        throw new UnsupportedOperationException();

    }

    /**
     * Handlers that route by group before id would throw here, because no group is stored.
     */
    @Override
    public int getGroupId() {
        throw new UnsupportedOperationException();

    }

    @Override
    public Drawable getIcon() {
        throw new UnsupportedOperationException();

    }

    @Override
    public Intent getIntent() {
        throw new UnsupportedOperationException();

    }

    /**
     * The only working accessor. For items from BrowserOverflowMenu this is a resource id such as
     * R.id.action_back.
     */
    @Override
    public int getItemId() {
        return itemId;
    }

    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        throw new UnsupportedOperationException();

    }

    @Override
    public char getNumericShortcut() {
        throw new UnsupportedOperationException();

    }

    @Override
    public int getOrder() {
        throw new UnsupportedOperationException();

    }

    @Override
    public SubMenu getSubMenu() {
        throw new UnsupportedOperationException();

    }

    /**
     * Title reads throw, so any code that logs the selected item's title must handle this stub
     * separately.
     */
    @Override
    public CharSequence getTitle() {
        throw new UnsupportedOperationException();

    }

    @Override
    public CharSequence getTitleCondensed() {
        throw new UnsupportedOperationException();

    }

    @Override
    public boolean hasSubMenu() {
        throw new UnsupportedOperationException();

    }

    @Override
    public boolean isActionViewExpanded() {
        throw new UnsupportedOperationException();

    }

    @Override
    public boolean isCheckable() {
        throw new UnsupportedOperationException();

    }

    @Override
    public boolean isChecked() {
        throw new UnsupportedOperationException();

    }

    /**
     * isEnabled and isVisible also throw, so a handler that checks them before acting will throw
     * rather than skip the item.
     */
    @Override
    public boolean isEnabled() {
        throw new UnsupportedOperationException();

    }

    @Override
    public boolean isVisible() {
        throw new UnsupportedOperationException();

    }

    /**
     * Setters throw before returning, so the chained style the interface allows, such as
     * setTitle(...).setIcon(...), cannot be used on this type.
     */
    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        throw new UnsupportedOperationException();

    }

    @Override
    public MenuItem setActionView(View view) {
        throw new UnsupportedOperationException();

    }

    @Override
    public MenuItem setActionView(int resId) {
        throw new UnsupportedOperationException();

    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        throw new UnsupportedOperationException();

    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        throw new UnsupportedOperationException();

    }

    @Override
    public MenuItem setChecked(boolean checked) {
        throw new UnsupportedOperationException();

    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        throw new UnsupportedOperationException();

    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        throw new UnsupportedOperationException();

    }

    @Override
    public MenuItem setIcon(int iconRes) {
        throw new UnsupportedOperationException();

    }

    @Override
    public MenuItem setIntent(Intent intent) {
        throw new UnsupportedOperationException();

    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        throw new UnsupportedOperationException();

    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        throw new UnsupportedOperationException();

    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        throw new UnsupportedOperationException();

    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        throw new UnsupportedOperationException();

    }

    /**
     * This setter returns void, as the interface declares, and it throws like the rest.
     */
    @Override
    public void setShowAsAction(int actionEnum) {
        throw new UnsupportedOperationException();

    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        throw new UnsupportedOperationException();

    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MenuItem setTitle(int title) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        throw new UnsupportedOperationException();
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        throw new UnsupportedOperationException();

    }
}
