/*
 * Works out how many columns and rows a suggestion panel gets, then uses that layout to show or
 * hide the panel and an add-asset view and to fill the panel's grid. The layout depends on the
 * launchpad view type, orientation, the tablet flag and viewCount. The constructor fixes
 * numColumns and numRows once, and a row count of 0 hides the panel and skips the grid load.
 * refreshSuggestionGridView loads suggested websites on a computation thread and drops those equal
 * to owned assets. It trims the list to the grid's cell count and hands it to the grid's
 * SuggestionAdapter on the main thread.
 */
package com.evvibex.launchpad;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.ui.AnimationEndListener;
import com.evvibex.intel.ui.assets.SuggestionAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ViewModelSuggestion
{
    /**
     * These column counts size only the non-GRID branch of the constructor; the GRID branch uses
     * literal counts.
     */
    protected static final int COLUMNS_LANDSCAPE_DEVICE_LIST = 2;
    protected static final int COLUMNS_LANDSCAPE_TABLET_LIST = 4;
    protected static final int COLUMNS_PORTRAIT_DEVICE_LIST = 2;
    protected static final int COLUMNS_PORTRAIT_TABLET_LIST = 4;
    /**
     * The large value becomes the panel's bottom padding in portrait and the small one in
     * landscape.
     */
    private final int largeSuggestionBottomPadding;
    private final int smallSuggestionBottomPadding;
    private final int numColumns;
    // 0 rows means the suggestion panel is not shown
    private final int numRows;
    /**
     * When true, refreshSuggestionPanel hides the panel whatever the row count.
     */
    private boolean reviewPopupActive;
    /**
     * Read once in the constructor, so every method works from the configuration that was current
     * at construction.
     */
    private int orientation;

    /**
     * viewCount is compared against the column count: the fewer views, the more suggestion rows
     * fit. For example, a portrait phone in GRID mode has 3 columns, so a viewCount of 2 gives 2
     * rows, 5 gives 1 row and 7 gives 0.
     */
    public ViewModelSuggestion(Context context, LaunchpadFragment.ViewType launchpadViewType, int viewCount, boolean reviewPopupActive)
    {
        this.orientation = context.getResources().getConfiguration().orientation;
        boolean isTablet = LocalContextTools.isTablet(context);


        this.largeSuggestionBottomPadding = context.getResources().getDimensionPixelOffset(R.dimen.suggestion_grid_padding_bottom);
        this.smallSuggestionBottomPadding = context.getResources().getDimensionPixelOffset(R.dimen.suggestion_small_grid_padding_bottom);
        this.reviewPopupActive = reviewPopupActive;
        if (launchpadViewType == LaunchpadFragment.ViewType.GRID)
        {
            int numColumns;
            int numRows;

            // Landscape allows at most one row, and only when viewCount fits in one row. A
            // landscape tablet has 6 columns, so a viewCount of 7 leaves no panel.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                numColumns = isTablet ? 6 : 4;

                if (viewCount <= numColumns)
                {
                    numRows = 1;
                }
                else
                {
                    numRows = 0;
                }
            }
            else
            {
                numColumns = isTablet ? 4 : 3;

                // Portrait grid gives 2 rows when viewCount fits in one row and 1 row when it fits
                // in two rows.
                if (viewCount <= numColumns)
                {
                    numRows = 2;
                }
                else if (viewCount <= numColumns * 2)
                {
                    numRows = 1;
                }
                else
                {
                    numRows = 0;
                }
            }

            this.numColumns = numColumns;
            this.numRows = numRows;
        }
        else
        {
            int numColumns;
            int numRows;

            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                numColumns = isTablet ? COLUMNS_LANDSCAPE_TABLET_LIST : COLUMNS_LANDSCAPE_DEVICE_LIST;

                if (viewCount <= numColumns)
                {
                    numRows = 1;
                }
                else
                {
                    numRows = 0;
                }
            }
            else
            {
                numColumns = isTablet ? COLUMNS_PORTRAIT_TABLET_LIST : COLUMNS_PORTRAIT_DEVICE_LIST;

                // The portrait list threshold for one row is numColumns + 1, not twice the
                // columns. With 2 phone columns, a viewCount of 2 gives 2 rows, 3 gives 1 row and
                // 4 gives 0.
                if (viewCount <= numColumns)
                {
                    numRows = 2;
                }
                else if (viewCount <= numColumns + 1)
                {
                    numRows = 1;
                }
                else
                {
                    numRows = 0;
                }
            }

            this.numColumns = numColumns;
            this.numRows = numRows;
        }
    }

    public static int getNumColumns(ViewModelSuggestion model)
    {
        return model.numColumns;
    }

    public static int getNumRows(ViewModelSuggestion model)
    {
        return model.numRows;
    }

    public static int getOrientation(ViewModelSuggestion model)
    {
        return model.orientation;
    }


    /**
     * Returns a raw List, which refreshSuggestionGridView assigns to List<Website> without a
     * check.
     */
    public static List filterSuggestedWebsites(ViewModelSuggestion model,AssetService assetService, Context context, int count)
    {
        return model.getFilteredSuggestedWebsites(assetService, context, count);
    }


    /**
     * Drops every suggested website that equals an owned asset, then keeps at most the first count
     * entries. Removal goes through the iterator, so the inner asset loop can run while the list
     * shrinks. It edits the list returned by the service in place, and the result is a subList
     * view over it.
     */
    private List<Website> getFilteredSuggestedWebsites(AssetService assetService, Context context, int count)
    {
        List<Website> websites = assetService.getSuggestionWebsites(context);
        Iterator<Website> websiteIterator = websites.iterator();
        while (websiteIterator.hasNext())
        {
            Website website = websiteIterator.next();
            for (Asset asset : assetService.getAssets())
            {
                if (website.equals(asset))
                {
                    websiteIterator.remove();
                    break;
                }
            }
        }
        // The count is clamped to the list size. Ten suggestions with two owned and a count of 5
        // yield the first 5 of the remaining 8, while a count of 20 yields all 8.
        return websites.subList(0, Math.min(count, websites.size()));
    }
    public void refreshAddAsset(View addAssetView, ConnectivityState connectivityState)
    {
        // Visible only when connected, and then only if there is no panel row or the device is not
        // in landscape. In landscape with a panel, the grid carries its own add-other tile
        // instead.
        if ((numRows <= 0 || orientation != Configuration.ORIENTATION_LANDSCAPE) && connectivityState.isConnected())
        {
            addAssetView.setVisibility(View.VISIBLE);
        }
        else
        {
            addAssetView.setVisibility(View.GONE);
        }
    }

    public void refreshSuggestionGridView(final GridView suggestionPanelGridView, final ConnectivityState connectivityState, final AssetService assetService)
    {
        // With no rows nothing is loaded, and the grid keeps whatever list it already has.
        if (numRows > 0)
        {
            Single.fromCallable(new Callable<List<Website>>()
            {
                @Override
                public List<Website> call() throws Exception
                {
                    List<Website> websites;

                    // In landscape one cell is kept back for GENERIC_WEBSITE_ADD_OTHER, which is
                    // appended after trimming. A landscape phone grid with 4 columns and 1 row
                    // gets 3 suggestions plus the tile.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE && connectivityState.isConnected())
                    {
                        websites = filterSuggestedWebsites(ViewModelSuggestion.this, assetService, suggestionPanelGridView.getContext(), (numColumns * numRows) - 1);
                        websites.add(Website.GENERIC_WEBSITE_ADD_OTHER);
                    }
                    else
                    {
                        websites = filterSuggestedWebsites(ViewModelSuggestion.this, assetService, suggestionPanelGridView.getContext(), (numColumns * numRows));
                    }
                    return websites;
                }
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<Website>>()
            {
                @Override
                public void call(List<Website> web)
                {
                    // The grid's adapter must already be a SuggestionAdapter, because it is cast
                    // without a check.
                    suggestionPanelGridView.setNumColumns(numColumns);
                    ((SuggestionAdapter) suggestionPanelGridView.getAdapter()).setWebSites(web);
                    ((SuggestionAdapter) suggestionPanelGridView.getAdapter()).notifyDataSetChanged();
                }
            }, new Action1<Throwable>()
            {
                // A failed load is ignored, so the grid keeps its current content.
                @Override
                public void call(Throwable t)
                {
                }
            });
        }
    }

    public void refreshSuggestionPanel(final View suggestionPanelView, ConnectivityState connectivityState, boolean noAnimation)
    {
        // The panel is hidden when it has no rows, the review popup is active or there is no
        // connection. No padding is changed on this path.
        if (numRows <= 0 || reviewPopupActive || !connectivityState.isConnected())
        {
            // Without animation the panel hides at once. Otherwise it slides down only if it is
            // not already gone, and GONE is set when the animation ends. An already hidden panel
            // just has any running animation cleared.
            if (noAnimation)
            {
                suggestionPanelView.setVisibility(View.GONE);
            }
            else if (suggestionPanelView.getVisibility() != View.GONE)
            {
                Animation animation = AnimationUtils.loadAnimation(suggestionPanelView.getContext(), R.anim.slide_down);
                animation.setAnimationListener(new AnimationEndListener()
                {
                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        suggestionPanelView.setVisibility(View.GONE);
                    }
                });
                suggestionPanelView.startAnimation(animation);
            }
            else
            {
                suggestionPanelView.clearAnimation();
            }
            return;
        }

        // Landscape uses the small bottom padding and portrait the large one, keeping the other
        // three paddings as they are.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            suggestionPanelView.setPadding(suggestionPanelView.getPaddingLeft(),
                    suggestionPanelView.getPaddingTop(),
                    suggestionPanelView.getPaddingRight(),
                    smallSuggestionBottomPadding);
        }
        else
        {
            suggestionPanelView.setPadding(suggestionPanelView.getPaddingLeft(),
                    suggestionPanelView.getPaddingTop(),
                    suggestionPanelView.getPaddingRight(),
                    largeSuggestionBottomPadding);
        }

        // Showing mirrors hiding: the panel shows at once, slides up if it is not visible yet, or
        // has its animation cleared if it is already visible.
        if (noAnimation)
        {
            suggestionPanelView.setVisibility(View.VISIBLE);
        }
        else if (suggestionPanelView.getVisibility() != View.VISIBLE)
        {
            Animation animation = AnimationUtils.loadAnimation(suggestionPanelView.getContext(), R.anim.slide_up);
            animation.setAnimationListener(new AnimationEndListener()
            {

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    suggestionPanelView.setVisibility(View.VISIBLE);
                }
            });
            suggestionPanelView.startAnimation(animation);
        }
        else
        {
            suggestionPanelView.clearAnimation();
        }
    }
}
