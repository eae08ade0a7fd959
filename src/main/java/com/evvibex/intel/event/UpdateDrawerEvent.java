/*
 * Tells the navigation drawer what to change, either through a State or through a
 * DrawerHandler.Section. Each constructor sets only one of the two fields and leaves the other at
 * its default: section UNKNOWN_SECTION and state REFRESH_SELECTED_ITEM. The Fragment constructor
 * derives the section from the fragment's type, and isUpdateableSection lets listeners skip
 * unknown and debug sections.
 */
package com.evvibex.intel.event;

import androidx.fragment.app.Fragment;

import com.evvibex.documents.safenotes.SafeNotesFragment;
import com.evvibex.intel.fragment.WalletListFragment;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.ui.browser.TabbedBrowserContainer;
import com.evvibex.intel.ui.generator.PasswordFragment;
import com.evvibex.intel.ui.settings.SettingsFragment;
import com.evvibex.launchpad.LaunchpadFragment;

public class UpdateDrawerEvent {

    public DrawerHandler.Section getSection() {
        return section;
    }

    public enum State {
        LOCK,
        UNLOCK,
        REFRESH_SELECTED_ITEM,
        SHOW_BROWSER_SIZE
    }

    /**
     * Default kept by the State constructor and by a fragment of an unlisted type, which makes
     * isUpdateableSection return false.
     */
    private DrawerHandler.Section section = DrawerHandler.Section.UNKNOWN_SECTION;

    private State state = State.REFRESH_SELECTED_ITEM;

    public UpdateDrawerEvent(State state) {
        this.state = state;
    }

    public UpdateDrawerEvent(DrawerHandler.Section section) {
        this.section = section;
    }

    /**
     * The first matching instanceof wins, so a fragment that matches several listed types maps to
     * the earliest branch; a null fragment matches none and keeps UNKNOWN_SECTION.
     */
    public UpdateDrawerEvent(Fragment fragment) {

        if (fragment instanceof LaunchpadFragment) {
            section = DrawerHandler.Section.SECTION_MY_LOGINS;
        } else if (fragment instanceof TabbedBrowserContainer) {
            section = DrawerHandler.Section.SECTION_BROWSER;
        } else if (fragment instanceof PasswordFragment) {
            section = DrawerHandler.Section.SECTION_PASSWORD_GENERATOR;
        } else if (fragment instanceof WalletListFragment) {
            section = DrawerHandler.Section.SECTION_WALLET;
        } else if (fragment instanceof SafeNotesFragment) {
            section = DrawerHandler.Section.SECTION_SAFE_NOTES;
        } else if (fragment instanceof SettingsFragment) {
            section = DrawerHandler.Section.SECTION_SETTINGS;
        }

    }

    /**
     * True only for LOCK; events built from a section or a fragment keep REFRESH_SELECTED_ITEM and
     * so are never locked.
     */
    public boolean isLocked() {
        return state == State.LOCK;
    }

    public State getState() {
        return state;
    }

    /**
     * Returns true if this is an updateable section in the drawer.
     * @return true if the section is not unknown or debug.
     */
    public boolean isUpdateableSection() {
        return section != DrawerHandler.Section.UNKNOWN_SECTION
                && section != DrawerHandler.Section.SECTION_DEBUG_MENU;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{}";
    }

}
