/*
 * Keeps the browser's open tabs as an in-memory list mirrored to SharedPreferences as one
 * serialized List<BrowserTab> under a single key. The constructor loads that list, or falls back
 * to an empty one that it writes back at once. It also subscribes to session state so that a
 * NOT_AVAILABLE state wipes every tab. Each mutating method changes the list and then rewrites the
 * whole list, and methods that drop a tab also delete its snapshot through WebViewSnapshotHelper.
 */
package com.evvibex.intel.services.local;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.evvibex.core.SessionState;
import com.evvibex.core.SessionStateProvider;
import com.evvibex.intel.model.local.BrowserTab;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.SharedPreferencesAdapter;
import com.evvibex.intel.tools.WebViewSnapshotHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

@Singleton
public class BrowserTabStateStorageService {

    private static final String PREF_BROWSER_TABS = "browserTabs";
    /**
     * Full generic type of the stored value, so the adapter can rebuild a List<BrowserTab> and not
     * a raw list.
     */
    private static final Type TYPE_BROWSER_TAB_LIST = new TypeToken<List<BrowserTab>>() {
    }.getType();

    private final SharedPreferencesAdapter sharedPreferencesAdapter;
    /**
     * Source of truth for every read and never null after construction; a change not followed by
     * storeBrowserTabs exists only in memory.
     */
    private List<BrowserTab> browserTabList;

    @Inject
    public BrowserTabStateStorageService(final SharedPreferences sharedPreferences, final SessionStateProvider sessionStateProvider) {
        sharedPreferencesAdapter = new SharedPreferencesAdapter(sharedPreferences);

        // Any exception while reading or parsing the stored value is treated the same as having no
        // stored value.
        try {
            browserTabList = (List<BrowserTab>) sharedPreferencesAdapter.get(PREF_BROWSER_TABS, TYPE_BROWSER_TAB_LIST);
        } catch (final Exception e) {
            browserTabList = null;
        }

        // A missing or unreadable value is replaced at once by a persisted empty list.
        if (browserTabList == null) {
            browserTabList = new ArrayList<>();
            storeBrowserTabs();
        }

        // The callback runs on a new thread, not the caller's; on NOT_AVAILABLE every tab and its
        // snapshot is cleared, and a failure there is logged instead of thrown.
        sessionStateProvider.getSessionStatePublisher()
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<SessionState>() {
                    @Override
                    public void call(final SessionState sessionState) {
                        if (sessionState == SessionState.NOT_AVAILABLE) {
                            try {
                                clearAllTabs();
                            } catch (final Exception e) {
                                CrashlyticsHelper.logException(e);
                            }
                        }
                    }
                });
    }

    /**
     * Rewrites the entire list under the one key; there is no per-tab storage.
     */
    private void storeBrowserTabs() {
        sharedPreferencesAdapter.set(PREF_BROWSER_TABS, this.browserTabList, TYPE_BROWSER_TAB_LIST);
    }

    public void addTab(final BrowserTab b) {
        browserTabList.add(b);
        storeBrowserTabs();
    }

    /**
     * Snapshots are deleted first, while the tabs are still listed, then the list is emptied and
     * the empty list saved.
     */
    public void clearAllTabs() {
        for (final BrowserTab tab : browserTabList) {
            WebViewSnapshotHelper.removeTabSnapshot(tab.getSnapshotPath());
        }
        browserTabList.clear();
        storeBrowserTabs();
    }

    /**
     * Returns the stored object itself, so edits to it are not persisted until a later write; null
     * when no tab has that id.
     */
    public BrowserTab findTabById(final int tabId) {
        for (final BrowserTab tab : browserTabList)
            if (tab.getId() == tabId) {
                return tab;
            }
        return null;
    }

    /**
     * Shallow copy: callers may change the returned list freely, but the BrowserTab objects are
     * shared with this service.
     */
    public List<BrowserTab> getBrowserTabList() {
        return new ArrayList<>(this.browserTabList);
    }

    /**
     * Removes only the first tab with the id and saves before deleting its snapshot; with no match
     * nothing is written.
     */
    public void removeTabById(final int id) {
        final Iterator<BrowserTab> iterator = browserTabList.iterator();
        while (iterator.hasNext()) {
            final BrowserTab b = iterator.next();
            if (b.getId() == id) {
                iterator.remove();
                storeBrowserTabs();
                WebViewSnapshotHelper.removeTabSnapshot(b.getSnapshotPath());
                break;
            }
        }
    }

    /**
     * Puts the new tab in the old one's position, keeping the old snapshot path and title wherever
     * the new tab has null; an unknown id changes and stores nothing.
     */
    public void updateTab(final BrowserTab tab) {
        int i = 0;
        for (final BrowserTab b : browserTabList) {
            if (b.getId() == tab.getId()) {
                if (tab.getSnapshotPath() == null) {
                    tab.setSnapshotPath(b.getSnapshotPath());
                }
                if (tab.getTitle() == null) {
                    tab.setTitle(b.getTitle());
                }
                // The old snapshot is deleted only when it is being replaced: old path "a" with
                // new path null inherits "a" and deletes nothing, while new path "b" deletes "a".
                if (b.getSnapshotPath() != null && !b.getSnapshotPath().equals(tab.getSnapshotPath())) {
                    WebViewSnapshotHelper.removeTabSnapshot(b.getSnapshotPath());
                }
                browserTabList.set(i, tab);
                storeBrowserTabs();
                return;
            }
            i++;
        }
    }
}
