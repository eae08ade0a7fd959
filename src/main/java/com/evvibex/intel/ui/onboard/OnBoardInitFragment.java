/*
 * Shows the first onboarding screen, a grid of website tiles from which the user picks one to save
 * a first password. getSuggestions fills the grid with the user's custom tiles, then assetService
 * suggestions, up to the cell count from numColumns and numRows, and ends with an "add other"
 * tile. refreshNumColumns must run first so that count matches the device. Tapping a website
 * builds a LocalAsset and opens OnBoardEditorFragment, while the add-other tile opens
 * SuggestionsFragment. Each resume schedules a delayed background task that may post a tutorial
 * analytics signal, and each pause cancels it.
 */
package com.evvibex.intel.ui.onboard;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.fragment.SuggestionsFragment;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.ThreadUtil;
import com.evvibex.intel.ui.assets.SuggestionAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnBoardInitFragment extends AbstractOnBoardFragment implements AdapterView.OnItemClickListener {

    //--- Private attributes
    // Adapter that will display grid with all the tiles
    private SuggestionAdapter suggestionsAdapter;

    // View containing suggestions
    private GridView gridViewSuggestions;

    /**
     * Created anew on every resume and cancelled on pause. The delayed runnable reads it through
     * getTask when it runs, so it acts on whichever task is current at that moment.
     */
    private AsyncTask<Void, Void, Void> task;

    /**
     * Set by the background task only once the signal is posted. While the user has assets it
     * stays false, so each resume checks again.
     */
    boolean sentInitiatedTutorialSignal = false;

    /**
     * Defaults used by getSuggestions until refreshNumColumns replaces them, which happens only
     * once the grid view exists.
     */
    private int numRows = 4;
    private int numColumns = 2;

    // Empty constructor required for fragment subclasses
    public OnBoardInitFragment() {
        super();
    }

    //------ Private methods
    private List<Website> getSuggestions() {
        List<Website> result = new ArrayList<Website>();
        if (assetService != null) {
            // One grid cell is kept for the "add other" tile, so custom tiles are capped at cells
            // minus one. For example, 2 columns by 4 rows gives 8 cells and at most 7 custom
            // tiles. A capped subList view is used locally and the field is left whole.
            List<? extends Asset> tiles = customTileAssets;
            if (tiles.size() > (numColumns * numRows) - 1) {
                tiles = tiles.subList(0, (numColumns * numRows) - 1);
            }
            for (Asset asset : tiles) {
                Website tempResult = assetService.lookupWebsite(getActivity(), asset);
                tempResult.setName(asset.getName());

                result.add(tempResult);

            }
            // Iterate on suggestion to create website list
            if(result.size() < (numColumns * numRows) - 1){
                for (Website website : assetService.getSuggestionWebsites(getActivity())) {
                    // Stops when the list reaches cells minus one, leaving room for the add-other
                    // tile. contains skips suggestions equal to a website already added from a
                    // custom tile.
                    if(result.size() == (numColumns * numRows) - 1) break;
                    if (!result.contains(website)){
                        result.add(website);
                    }
                }
            }
            // Add generic "add others"
            result.add(Website.GENERIC_WEBSITE_ADD_OTHER);
        }
        // Empty when assetService is null. Otherwise the add-other tile is last, and the list
        // holds at most numColumns * numRows entries.
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Column and row counts are refreshed before the list is rebuilt, so the tile cap uses the
        // new configuration.
        refreshNumColumns();
        suggestionsAdapter.setWebSites(getSuggestions());
        suggestionsAdapter.notifyDataSetChanged();

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requiresCustomActionBar = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View result = super.onCreateView(inflater, container, savedInstance);
        // The selection layout is added to the base class's container before the grid is looked up
        // in the returned root.
        subViewContainer.addView(inflater.inflate(R.layout.screen_onboard_selection, null));
        gridViewSuggestions = (GridView) result.findViewById(R.id.onboard_asset_grid_view);
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = suggestionsAdapter.getItem(position);

        // Handle case where "Add other" button has been pressed
        if (item == Website.GENERIC_WEBSITE_ADD_OTHER) {
            // The add-other tile is matched by identity because it is the exact constant appended
            // by getSuggestions.
            moveToNextStep(SuggestionsFragment.newInstance(1));
        } else {
            Website website = (Website) item;
            Asset asset;
            // When custom tiles exist, an empty partner asset on the website's domain is reused
            // and only given the selected username. If none is found, or there are no custom
            // tiles, a new asset is built from the website's name and login URL with that
            // username.
            if (!customTileAssets.isEmpty()) {
                asset = assetService.findEmptyPartnerAssetFromSameDomain(assetService.getAssetsForDomain(website.getOriginalDomain()));
                if (asset != null) {
                    asset.withLogin(defaultUsernameService.getSelectedUsername());
                } else {
                    asset = new Asset().withName(website.getName()).withUrl(website.getLoginURL()).withLogin(defaultUsernameService.getSelectedUsername());
                }
            } else {
                asset = new Asset().withName(website.getName()).withUrl(website.getLoginURL()).withLogin(defaultUsernameService.getSelectedUsername());
            }

            LocalAsset localAsset = new LocalAsset().withAsset(asset)
                    .withFavorite(false)
                    .withImageURL(website.getImageURL());

            statHelperLazy
                    .get()
                    .postSimpleSignal("Clicked on a tutorial password",
                            new Props("view_context", "activation_tutorial",
                                    "website_url", website.getLoginURL()));

            // Redirect user to asset editor to create new item
            FragmentUtils.displayFragment(getActivity(), OnBoardEditorFragment.newInstance(localAsset));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // cancel(false) does not interrupt a background step that is already running. It marks the
        // task cancelled, so the delayed runnable's isCancelled check keeps it from starting after
        // the screen leaves.
        task.cancel(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        task = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Runs off the UI thread. The signal is sent only when the user has no assets at
                // all, and the flag keeps this instance from sending it twice.
                if(!sentInitiatedTutorialSignal){
                    if (assetService.getTotalAssetCount() == 0){
                        StatService.postSimpleSignal(getActivity(), "Initiated activation tutorial");
                        sentInitiatedTutorialSignal = true;
                    }
                }
                return null;
            }
        };

        // The task starts only after the 2500 delay passed to ThreadUtil, and only if it was not
        // cancelled or finished in the meantime.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getTask(OnBoardInitFragment.this) != null && !getTask(OnBoardInitFragment.this).isCancelled() && getTask(OnBoardInitFragment.this).getStatus() != AsyncTask.Status.FINISHED) {
                    try {
                        // AsyncTask.execute throws IllegalStateException when the task is already
                        // running or finished. That case is ignored, so a repeated start does
                        // nothing.
                        getTask(OnBoardInitFragment.this).execute();
                    } catch (java.lang.IllegalStateException e) {

                    }
                }
            }
        }, 2500);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Update title
        changeTitle(Html.fromHtml(getString(R.string.onboard_welcome_title)));

        gridViewSuggestions.setOnItemClickListener(this);

        // Create suggestion tile adapter
        suggestionsAdapter = new SuggestionAdapter(getActivity());
        suggestionsAdapter.setCustomLayout(R.layout.item_onboard_suggestion_thumbnail);
        suggestionsAdapter.setCustomAddOtherLayout(R.layout.item_onboard_suggestion_add_other);
        gridViewSuggestions.setAdapter(suggestionsAdapter);

        // Set adapter and listeners
        gridViewSuggestions.setOnItemClickListener(this);

        // The grid size is read before the list is built, so tiles are capped for this device
        // rather than by the 4 by 2 defaults.
        refreshNumColumns();
        suggestionsAdapter.setWebSites(getSuggestions());

        suggestionsAdapter.notifyDataSetChanged();

        statHelperLazy
                .get()
                .postSimpleSignal("Initiated onboarding");
    }

    public static AsyncTask<Void, Void, Void> getTask(OnBoardInitFragment onBoardInitFragment) {
        return onBoardInitFragment.task;
    }

    /**
     * Does nothing before onCreateView has found the grid, so the row and column counts keep their
     * earlier values until then.
     */
    public void refreshNumColumns() {
        if (gridViewSuggestions != null) {
            numColumns = OnBoardGridDisplayer.getNbColumns(getActivity());
            numRows = OnBoardGridDisplayer.getNbRows(getActivity());
            gridViewSuggestions.setNumColumns(numColumns);
        }
    }
}
