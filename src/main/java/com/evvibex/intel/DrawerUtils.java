/*
 * Chooses which fragment to show when a drawer section is picked. It builds an UpdateDrawerEvent
 * for the current fragment to find the section already on screen. It returns a fresh fragment only
 * when the picked section is different and has a screen of its own.
 */
package com.evvibex.intel;

import androidx.fragment.app.Fragment;

import com.evvibex.documents.safenotes.SafeNotesFragment;
import com.evvibex.intel.event.UpdateDrawerEvent;
import com.evvibex.intel.fragment.WalletListFragment;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.ui.browser.TabbedBrowserContainer;
import com.evvibex.intel.ui.generator.PasswordFragment;
import com.evvibex.intel.ui.settings.SettingsFragment;
import com.evvibex.launchpad.LaunchpadFragment;

/**
 * Maps a drawer section to the fragment that shows it. The opposite mapping, fragment to section,
 * is in {@link UpdateDrawerEvent}.
 */
public class DrawerUtils {

    private DrawerUtils() {
    }

    /**
     * @return a new fragment for the section, or null to keep the current one: when the current
     * fragment already shows the section, or when the section has no fragment (logout, debug menu,
     * unknown).
     */
    public static Fragment getTargetDrawerFragment(DrawerHandler.Section section, Fragment current) {
        // Checking the current section first keeps a tap on the open section from recreating its
        // fragment and losing its state.
        if (section == null || new UpdateDrawerEvent(current).getSection() == section) {
            return null;
        }
        switch (section) {
            case SECTION_MY_LOGINS:
                return new LaunchpadFragment();
            case SECTION_BROWSER:
                return new TabbedBrowserContainer();
            case SECTION_SAFE_NOTES:
                return new SafeNotesFragment();
            case SECTION_WALLET:
                return new WalletListFragment();
            case SECTION_PASSWORD_GENERATOR:
                // The generator is the only section built through a factory, here with true as its
                // argument; the other sections use plain constructors.
                return PasswordFragment.newInstance(true);
            case SECTION_SETTINGS:
                return new SettingsFragment();
            default:
                return null;
        }
    }
}
