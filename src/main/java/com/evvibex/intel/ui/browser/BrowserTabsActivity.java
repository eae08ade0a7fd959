/*
 * Shows the stored browser tabs as a list and lets the user pick one, swipe tabs away, or ask for
 * a new tab. Each choice is kept in fields, and finish turns them into the result Intent sent back
 * to the caller. Injection in onCreate has to come before the adapter is built, since the adapter
 * is filled from the injected storage service. Swipe removals pass through onDismiss to the
 * adapter, and onRemove then deletes the tab from storage, records its id and closes the screen
 * once the list is empty.
 */
package com.evvibex.intel.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evvibex.android.R;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.EvviBexActivity;
import com.evvibex.intel.model.local.BrowserTab;
import com.evvibex.intel.services.local.BrowserTabStateStorageService;
import com.evvibex.intel.ui.SwipeDismissListViewTouchListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BrowserTabsActivity extends EvviBexActivity
        implements WebsiteTabPreviewsAdapter.WebsiteTabPreviewListener, View.OnClickListener,
                   AdapterView.OnItemClickListener,
                   SwipeDismissListViewTouchListener.OnDismissCallback {

    /**
     * Extra keys the caller reads from the result Intent; the removed ids travel as a Serializable
     * list.
     */
    public static final String RESULT_CHANGED_TAB_ID = "resultChangedTabId";
    public static final String RESULT_NEW_TAB = "resultNewTab";
    public static final String RESULT_REMOVED_TAB_IDS = "resultRemovedTabIds";

    /**
     * Sent under RESULT_CHANGED_TAB_ID when no row was clicked before closing.
     */
    public static final int TAB_DID_NOT_CHANGE = -1;

    //================
    // Inject
    //================
    @Inject BrowserTabStateStorageService browserTabStateStorageService;

    //================
    // Internal
    //================
    private Button newTabButton;
    private ListView listView;
    private WebsiteTabPreviewsAdapter adapter;
    /**
     * Ids of the tabs deleted on this screen, filled by onRemove and returned to the caller.
     */
    private List<Integer> removedTabIds;

    private boolean resultNewTab;
    private int resultChangeTabId;

    //=========================
    // Static
    //=========================
    public static Intent intent(Context context) {
        return new Intent(context, BrowserTabsActivity.class);
    }

    //=========================
    // Overrides
    // EvviBexActivity
    //=========================
    @Override
    public void finish() {
        // The result must be set before super.finish() so the caller receives it; the new-tab
        // button, a row click and removing the last tab all end here.
        setActivityResult();
        super.finish();
        // Swaps the default closing animation for a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    //=========================
    // Interface
    // View.OnClickListener
    //=========================
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.screen_browser_tabs_switcher_new_tab) {
            resultNewTab = true;
            finish();
        }
    }

    //=========================
    // Template
    // EvviBexActivity
    //=========================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Initialize Injection
        TKApplication application = (TKApplication) getApplication();
        // Must run before the adapter below is created, because the adapter reads its tab list
        // from the injected service.
        application.getApplicationGraph().inject(this);

        setContentView(R.layout.screen_browser_tabs_switcher);

        newTabButton = (Button) findViewById(R.id.screen_browser_tabs_switcher_new_tab);
        listView = (ListView) findViewById(R.id.screen_browser_tabs_switcher_listview);

        // The result state starts fresh on each creation and is not restored from
        // savedInstanceState.
        removedTabIds = new ArrayList<Integer>();
        resultNewTab = false;
        resultChangeTabId = TAB_DID_NOT_CHANGE;

        adapter = new WebsiteTabPreviewsAdapter(this, browserTabStateStorageService.getBrowserTabList());
        adapter.setWebsiteTabPreviewListener(this);

        // The empty header and footer only add spacing; the header shifts list positions by one
        // relative to adapter indexes.
        View listHeaderView = new View(this);
        listHeaderView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.screen_browser_tab_preview_header_height)
        ));
        listView.addHeaderView(listHeaderView);

        View listFooterView = new View(this);
        listFooterView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.screen_browser_tab_preview_footer_height)
        ));
        listView.addFooterView(listFooterView);

        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        // The swipe handler needs both the touch events and the scroll events of the list.
        SwipeDismissListViewTouchListener swipeDismissListViewHandler = new SwipeDismissListViewTouchListener(listView, this);
        listView.setOnTouchListener(swipeDismissListViewHandler);
        listView.setOnScrollListener(swipeDismissListViewHandler.makeScrollListener());

        newTabButton.setOnClickListener(this);

        getSupportActionBar().hide();
    }

    //=========================
    // Interface
    // SwipeDismissListViewTouchListener.OnDismissCallback
    //=========================
    @Override
    public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        // Positions come highest first, so removing one does not shift those still pending; for
        // example [5, 2] removes adapter index 4, then index 1.
        for (int position : reverseSortedPositions) {
            // A position that fails to remove, such as the header row mapping to index -1, is
            // swallowed so the rest are still handled.
            try {
                // positions are offset by the list header view
                adapter.removeAtPosition(position - 1);
            } catch (Exception ex) {
                // Nothing
            }
        }
    }

    //=========================
    // Interface
    // AdapterView.OnItemClickListener
    //=========================
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's row id is returned as the selected tab id, and the screen closes at once.
        resultChangeTabId = (int) id;
        finish();
    }

    //=========================
    // Interface
    // WebsiteTabPreviewsAdapter.WebsiteTabPreviewListener
    //=========================
    @Override
    public void onRemove(int position, BrowserTab browserTab) {
        // The tab is deleted from storage immediately, and its id is also kept so the caller can
        // drop it.
        browserTabStateStorageService.removeTabById(browserTab.getId());
        removedTabIds.add(browserTab.getId());

        // With no tabs left there is nothing to show, so the screen closes and returns the removed
        // ids.
        if(adapter.getCount() == 0) {
            finish();
        }
    }

    //=========================
    // Internal
    //=========================
    public void setActivityResult() {
        Intent returnData = new Intent();
        returnData.putExtra(RESULT_NEW_TAB, resultNewTab);
        returnData.putExtra(RESULT_CHANGED_TAB_ID, resultChangeTabId);
        // The cast holds because the list was created as an ArrayList, which is Serializable.
        returnData.putExtra(RESULT_REMOVED_TAB_IDS, (Serializable) removedTabIds);
        setResult(RESULT_OK, returnData);
    }
}
