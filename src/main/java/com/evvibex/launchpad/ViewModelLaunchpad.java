/*
 * Holds a linear and a grid layout manager, each paired with its spacing decoration, and switches
 * one RecyclerView between them. updateAssetList recomputes the grid column count and swaps the
 * manager and decoration only when the mode changes. It then pushes the mode and sort type into
 * the adapter and returns a deferred Single that asks UsageTracker for the sorted assets. The
 * RecyclerView's adapter must be a LaunchpadAssetAdapter, because both the span lookup and
 * updateAssetList read it.
 */
package com.evvibex.launchpad;

import android.content.Context;
import android.content.res.Configuration;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.launchpad.LaunchpadFragment.ViewType;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Single;

public class ViewModelLaunchpad {

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private LaunchpadGridSpacingItemDecoration gridItemDecoration;
    private LaunchpadListVerticalSpacingItemDecoration listItemDecoration;
    /**
     * The mode applied last. It is null until the first updateAssetList call, so that call always
     * installs a layout manager and decoration.
     */
    private ViewType viewType;

    public ViewModelLaunchpad(final Context context, final RecyclerView assetView, boolean wide, int orientation) {
        super();

        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        gridLayoutManager = new GridLayoutManager(context, getColumnNumberForGrid(orientation, wide), RecyclerView.VERTICAL, false);
        // Asset rows take one column each, while the header, footer and review card each take a
        // full row. Any other type gets 0.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount;
                switch (assetView.getAdapter().getItemViewType(position)) {
                    case LaunchpadAssetAdapter.ASSET:
                        spanCount = 1;
                        break;
                    case LaunchpadAssetAdapter.HEADER:
                        spanCount = getGridLayoutManager(ViewModelLaunchpad.this).getSpanCount();
                        break;
                    case LaunchpadAssetAdapter.FOOTER:
                        spanCount = getGridLayoutManager(ViewModelLaunchpad.this).getSpanCount();
                        break;
                    case LaunchpadAssetAdapter.REVIEW:
                        spanCount = getGridLayoutManager(ViewModelLaunchpad.this).getSpanCount();
                        break;
                    default:
                        spanCount = 0;
                        break;
                }
                return spanCount;
            }
        });

        listItemDecoration = new LaunchpadListVerticalSpacingItemDecoration();
        gridItemDecoration = new LaunchpadGridSpacingItemDecoration();
    }

    public static GridLayoutManager getGridLayoutManager(ViewModelLaunchpad launchpad) {
        return launchpad.gridLayoutManager;
    }

    /**
     * Landscape gives 6 columns on wide screens and 4 otherwise; portrait gives 4 on wide screens
     * and 3 otherwise.
     */
    private int getColumnNumberForGrid(int orientation, boolean wide) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return wide ? 6 : 4;
        }
        return wide ? 4 : 3;
    }

    private void refreshNumColumns(RecyclerView assetView, ViewType type, boolean wide, int orientation) {
        try {
            switch (type) {
                case GRID:
                    // The span count is set on every call, so a new orientation or width takes
                    // effect even when the mode stays grid.
                    gridLayoutManager.setSpanCount(getColumnNumberForGrid(orientation, wide));
                    if (type != viewType) {
                        assetView.setLayoutManager(gridLayoutManager);
                        assetView.removeItemDecoration(listItemDecoration);
                        assetView.addItemDecoration(gridItemDecoration);
                    }
                    break;
                case LIST:
                    if (type != viewType) {
                        assetView.setLayoutManager(linearLayoutManager);
                        assetView.removeItemDecoration(gridItemDecoration);
                        assetView.addItemDecoration(listItemDecoration);
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    public Single<List<LocalAsset>> updateAssetList(ViewType viewType, final AssetSortType sortType, final UsageTracker usageTracker, RecyclerView assetView, boolean wide, int orientation) {
        // Must run before viewType is stored, because refreshNumColumns compares the requested
        // mode with the previous one.
        refreshNumColumns(assetView, viewType, wide, orientation);
        this.viewType = viewType;

        ((LaunchpadAssetAdapter) assetView.getAdapter()).updateViewType(this.viewType);
        ((LaunchpadAssetAdapter) assetView.getAdapter()).updateSortType(sortType);
        // The assets are sorted only when the Single is subscribed to. The returned list is not
        // placed in the adapter here.
        return Single.fromCallable(new Callable<List<LocalAsset>>() {
            @Override
            public List<LocalAsset> call() throws Exception {
                return usageTracker.getSortedAssets(sortType);
            }
        });
    }
}
