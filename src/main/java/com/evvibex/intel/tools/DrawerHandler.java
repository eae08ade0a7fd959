/*
 * Sets up an activity's navigation drawer and hides two layouts behind one API: a DrawerLayout
 * driven by an ActionBarDrawerToggle, or, when there is no drawer_layout view, a
 * SlidingNavigationDrawer pane. The constructor first gets its fields injected from the
 * application graph, then finds the views, builds the DrawerAdapter from the total asset count and
 * hooks item clicks. A click becomes a Section through the adapter and is dispatched on the bus as
 * a DrawerOptionSelectedEvent. The public methods branch on which layout was found.
 */
package com.evvibex.intel.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvibex.android.R;
import com.evvibex.bus.BusTerminal;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.ui.DrawerAdapter;
import com.evvibex.intel.ui.SlidingNavigationDrawer;

import javax.inject.Inject;

public class DrawerHandler {

    private static final String TAG = DrawerHandler.class.getSimpleName();
    private static final int DRAWER_ANIMATION_DURATION = 300;

    @Inject
    protected Context context;

    @Inject
    protected AssetService assetService;

    @Inject
    protected BusTerminal busTerminal;

    /**
     * Positions run from 0 to 7 in declaration order, and UNKNOWN_SECTION holds -1.
     */
    public enum Section {
        SECTION_MY_LOGINS(0),
        SECTION_BROWSER(1),
        SECTION_SAFE_NOTES(2),
        SECTION_WALLET(3),
        SECTION_PASSWORD_GENERATOR(4),
        SECTION_SETTINGS(5),
        SECTION_LOGOUT(6),
        SECTION_DEBUG_MENU(7),
        UNKNOWN_SECTION(-1);

        private final int position;

        Section(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Maps a constant name to its Section. For example, "SECTION_WALLET" gives SECTION_WALLET,
         * while "wallet" gives UNKNOWN_SECTION because valueOf is case-sensitive and its
         * IllegalArgumentException is caught. A null name is not caught, since valueOf throws
         * NullPointerException for it.
         */
        public static Section safeValueOf(String value) {
            try {
                return valueOf(value);
            } catch (IllegalArgumentException ex) {
                return Section.UNKNOWN_SECTION;
            }
        }
    }

    /**
     * A non-null drawerLayout selects toggle mode. When it is null, slidingPane is looked up
     * instead, and drawerSlides() reports that mode from then on.
     */
    public DrawerLayout drawerLayout;
    private DrawerAdapter drawerAdapter;
    private ActionBarDrawerToggle drawerToggle;
    private SlidingNavigationDrawer slidingPane;
    private View drawerContainer;

    public DrawerHandler(Activity activity) {

        initializeNavigationDrawer(activity);
    }

    public static DrawerAdapter getDrawerAdapter(DrawerHandler drawerHandler) {
        return drawerHandler.drawerAdapter;
    }

    private boolean drawerSlides() {
        return (slidingPane != null);
    }

    /**
     * Injection has to come first, because this.context and assetService are read from injected
     * fields below. The parameter shadows the field, so the activity is used only for view
     * lookups.
     */
    private void initializeNavigationDrawer(Activity context) {
        ((TKApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
        ListView navigationDrawer = (ListView) context.findViewById(R.id.navigation_drawer_listview);
        drawerLayout = (DrawerLayout) context.findViewById(R.id.drawer_layout);
        drawerContainer = context.findViewById(R.id.navigation_drawer);
        Typeface regularTypeFace = Typeface.createFromAsset(this.context.getAssets(), "fonts/opensans_regular.ttf");

        if (TextUtils.getLayoutDirectionFromLocale(this.context.getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL) {
            navigationDrawer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            navigationDrawer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // Sliding mode starts locked. Toggle mode registers the toggle as a drawer listener so its
        // indicator follows open and close events.
        if (drawerLayout == null) {
            slidingPane = (SlidingNavigationDrawer) context.findViewById(R.id.sliding_pane_layout);
            slidingPane.setShadowResource(R.drawable.slider_divider_vertical);
            slidingPane.lock();
        } else {
            drawerToggle = new ActionBarDrawerToggle(context, drawerLayout, 0, 0);
            drawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu_home_back);
            drawerLayout.addDrawerListener(drawerToggle);
        }

        drawerAdapter = new DrawerAdapter(this.context, assetService.getTotalAssetCount());
        drawerAdapter.setTypeface(regularTypeFace);

        navigationDrawer.setAdapter(drawerAdapter);
        navigationDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Phones close the drawer on a click, and tablets leave it open. Dispatch then
                // waits DRAWER_ANIMATION_DURATION (300 ms), and the position is mapped to a
                // Section when the runnable runs.
                if (!LocalContextTools.isTablet(view.getContext())) {
                    closeDrawer();
                }
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Section section = DrawerHandler.getDrawerAdapter(DrawerHandler.this).getSection(position);
                        busTerminal.dispatch(new DrawerOptionSelectedEvent(section));
                    }
                }, DRAWER_ANIMATION_DURATION);
            }
        });
    }

    /**
     * In toggle mode this matches enableDrawerSlide (indicator on, drawer unlocked). Only sliding
     * mode differs, calling setNotCloseable instead of setPartiallyCloseable.
     */
    public void blockDrawerSlide(ActionBar actionBar) {
        if (slidingPane != null) {
            slidingPane.setNotCloseable();
        } else {
            enableDrawerIndicator(true, actionBar);
            lockDrawer(false);
        }
    }

    /**
     * Toggle mode closes through the DrawerLayout, and sliding mode animates the pane shut.
     */
    public void closeDrawer() {
        if (!drawerSlides() && drawerContainer != null) {
            drawerLayout.closeDrawer(drawerContainer);
        }
        if (slidingPane != null) {
            slidingPane.animateClose();
        }
    }

    /**
     * In sliding mode the two ActionBar flags are set opposite each other, so enable=true shows
     * the home icon and turns off home-as-up. Toggle mode only switches the toggle's drawer
     * indicator.
     */
    public void enableDrawerIndicator(boolean enable, ActionBar actionBar) {
        if (drawerSlides()) {
            actionBar.setDisplayShowHomeEnabled(enable);
            actionBar.setDisplayHomeAsUpEnabled(!enable);
        } else {
            drawerToggle.setDrawerIndicatorEnabled(enable);
        }
    }

    public void enableDrawerSlide(ActionBar actionBar) {
        if (slidingPane != null) {
            slidingPane.setPartiallyCloseable();
        } else {
            enableDrawerIndicator(true, actionBar);
            lockDrawer(false);
        }
    }

    /**
     * Locking uses LOCK_MODE_LOCKED_CLOSED, so a locked DrawerLayout is also held closed.
     */
    public void lockDrawer(boolean lock) {
        if (drawerLayout != null) {
            if (lock) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        } else {
            if (lock) {
                slidingPane.lock();
            } else {
                slidingPane.unlock();
            }
        }
    }

    public void notifyDataSetChanged() {
        if (drawerAdapter != null) {
            drawerAdapter.notifyDataSetChanged();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (drawerToggle != null) {
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Sliding mode toggles the pane on the home item but still returns false. Toggle mode returns
     * true only when the toggle consumed the item.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (drawerSlides()) {
            if (menuItem.getItemId() == android.R.id.home) {
                if (slidingPane.isOpen()) {
                    slidingPane.animateClose();
                } else {
                    slidingPane.animateOpen();
                }
            }
        } else {
            if (drawerToggle.onOptionsItemSelected(menuItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Meant for the activity's onPostCreate, so the toggle indicator matches the restored drawer
     * state. Sliding mode needs nothing here.
     */
    public void onPostCreate() {
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    /**
     * Only toggle mode can open the drawer from code; in sliding mode this does nothing.
     */
    public void openDrawer() {
        if (!drawerSlides() && drawerContainer != null) {
            drawerLayout.openDrawer(drawerContainer);
        }
    }

    public void setSelectedItem(Section section) {
        drawerAdapter.setSelectedItem(section);
    }

    public void updateAssetCountInDrawer() {
        drawerAdapter.assetCountUpdated(assetService.getTotalAssetCount());
    }
}
