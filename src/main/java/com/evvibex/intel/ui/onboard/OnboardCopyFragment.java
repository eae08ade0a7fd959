/*
 * Offers an optional onboarding step to reuse the login just saved on other websites. The grid
 * lists custom tiles and suggestions sized to the device, leaving out the site the credentials
 * came from. The adapter tracks the user's selection and receives the remaining asset allowance.
 * Save, wired through the action bar, splits the selection into partner assets to update and
 * copies to create, hands both to assetService, and shows a progress dialog. The
 * OnBoardCopyAssetEvent subscriber then dismisses the dialog and moves on. Discard, an empty
 * selection and completion all lead to OnboardClickFragment with the same selected asset.
 */
package com.evvibex.intel.ui.onboard;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;

import com.appsflyer.AppsFlyerLib;
import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.api.v0.exceptions.AccountLoginRequiredException;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.event.OnBoardCopyAssetEvent;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.BackableFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OnboardCopyFragment extends AbstractOnBoardFragment implements BackableFragment, View.OnClickListener {

    // Asset to copy
    private LocalAsset selectedAsset;

    // View containing suggestions
    private GridView gridView;

    private MultipleSelectionAdapter adapter;

    /**
     * Filled by injection. It is used to time out the session when copying reports that an account
     * login is required.
     */
    @Inject
    IDVault sessionManager;

    /**
     * Set by refreshNumColumns. Every layout gives 24 cells on tablets and 15 on phones.
     */
    private int numRows;
    private int numColumns;

    public OnboardCopyFragment() {
        super();
    }

    private List<Website> getSuggestions() {
        final List<Website> result = new ArrayList<>();

        // Get all the suggestions
        List<Website> suggestions = assetService.getSuggestionWebsites(getActivity());
        // Custom tiles are capped at the full cell count, with no cell kept for an add-other tile.
        // The field itself is replaced by the capped view, so later calls see at most that many.
        if (customTileAssets.size() > (numColumns * numRows)) {
            customTileAssets = customTileAssets.subList(0, (numColumns * numRows));
        }
        for (Asset asset : customTileAssets) {
            Website tempResult = assetService.lookupWebsite(getActivity(), asset);

            result.add(tempResult);
        }

        // Number of suggestions gone through while filling the grid
        int suggestionIndex = 0;
        // The index counts the suggestions examined, including skipped duplicates, until the grid
        // is full. It is used below to pick a replacement suggestion.
        if (result.size() < (numColumns * numRows)) {
            for (Website website : suggestions) {
                if(result.size() == (numColumns * numRows)) break;
                if (!result.contains(website)) {
                    result.add(website);
                }
                suggestionIndex++;
            }
        }
        if (selectedAsset != null) {
            // Remove previos assets and add it to list
            for (int i = 0; i < result.size(); i++) {
                // Drops the first tile whose original domain equals the selected asset's domain,
                // so the credentials' own site is not offered as a copy target. Nothing is dropped
                // when that domain is null.
                if (selectedAsset.getAsset().getDomain()!= null && selectedAsset.getAsset().getDomain().equals(result.get(i).getOriginalDomain())) {
                    result.remove(i);
                    break;
                }
            }
        }
        // Appends one more suggestion not already listed, searching from one past the index
        // reached above. For example, with 15 cells, 2 custom tiles and 13 distinct suggestions
        // added, suggestionIndex is 13 and the search starts at index 14.
        for (int i = suggestionIndex + 1; i < suggestions.size(); i++) {
            Website tempSuggestion = suggestions.get(i);
            if (!result.contains(tempSuggestion)) {
                result.add(tempSuggestion);
                break;
            }
        }
        return result;
    }

    public static OnboardCopyFragment newInstance(LocalAsset localAsset) {
        OnboardCopyFragment result = new OnboardCopyFragment();
        Bundle args = new Bundle();
        args.putSerializable("args_selected_asset", localAsset);
        result.setArguments(args);
        return result;
    }

    private void refreshAdapter() {

        // The second argument is the asset limit minus the current asset count; for example, a
        // limit of 20 with 5 assets gives 15. A limit of -1 is passed on unchanged as -1.
        adapter.setWebsites(getSuggestions(),
                (int) (assetService.getAssetsLimit() - (assetService.getAssetsLimit() == -1 ? 0 : assetService.getTotalAssetCount())));
        adapter.notifyDataSetChanged();
    }

    private void setMultipleAssetActionListener(View.OnClickListener listener) {
        if (discardCopies != null) {
            discardCopies.setOnClickListener(listener);
        }
        if (saveCopies != null) {
            saveCopies.setOnClickListener(listener);
        }
    }

    /**
     * Otto delivers this event after the copy completes. It records an AppsFlyer event, closes the
     * progress dialog opened by Save, and moves to the click step.
     */
    @Subscribe
    public void handleCreateMultipleAssetsEvent(OnBoardCopyAssetEvent saveAssetEvent) {
        AppsFlyerLib.getInstance().trackEvent(getActivity(), "registration02", null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        moveToNextStep(OnboardClickFragment.newInstance(selectedAsset));
    }

    @Override
    public boolean onBackPressed() {
        redirectToLaunchpad();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discard_copies:
                moveToNextStep(OnboardClickFragment.newInstance(selectedAsset));
                break;
            case R.id.save_copies:
                // Copying needs a connection. When offline, only a dialog is shown and nothing is
                // saved.
                if(connectivityBus.getCurrentConnectivityState(getActivity()).isConnected()){
                    List<Website> filteredAssets = adapter.getSelectedWebsites();

                    if (filteredAssets != null && !filteredAssets.isEmpty()) {
                        List<Asset> assetsToUpdate = new ArrayList<Asset>();
                        List<Asset> assetsToCreate = new ArrayList<Asset>();
                        for (Website website : filteredAssets) {
                            // Every target copies the credentials of the single selected asset.
                            Asset asset = selectedAsset.getAsset();

                            if (!customTileAssets.isEmpty()) {
                                // When custom tiles exist, an empty partner asset on the target
                                // domain is preferred; it receives the login, password and
                                // passwordK and goes to the update list. Otherwise the source
                                // asset is cloned with the website's name and login URL and a null
                                // id, so it is created as a new asset.
                                Asset assetToUpdate = assetService.findEmptyPartnerAssetFromSameDomain(assetService.getAssetsForDomain(website.getOriginalDomain()));

                                if (assetToUpdate != null) {

                                    assetToUpdate = assetToUpdate.withLogin(asset.getLogin())
                                            .withPassword(asset.getPassword())
                                            .withPasswordK(asset.getPasswordK());

                                    assetsToUpdate.add(assetToUpdate);
                                } else {
                                    Asset toCreate = asset.clone()
                                            .withName(website.getName())
                                            .withUrl(website.getLoginURL())
                                            .withId(null);

                                    assetsToCreate.add(toCreate);
                                }
                            } else {
                                Asset toCreate = asset.clone().
                                        withName(website.getName()).
                                        withUrl(website.getLoginURL()).
                                        withId(null);

                                assetsToCreate.add(toCreate);
                            }
                        }
                        try {
                            assetService.copyAssetForOnBoard(assetsToCreate, assetsToUpdate);
                        }
                        catch (AccountLoginRequiredException e) {
                            // If the account needs a fresh login, the session is timed out and
                            // authentication starts. The progress dialog below is still shown.
                            sessionManager.sessionTimeout();
                            AuthenticationActivity.startActivity(getActivity());
                        }
                        // Dismissed only by handleCreateMultipleAssetsEvent.
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage(getString(R.string.saving_and_encrypting));
                        progressDialog.show();
                    } else {
                        moveToNextStep(OnboardClickFragment.newInstance(selectedAsset));
                    }
                } else {
                    AlertMessage.displayNoConnectivityDialog(getActivity());
                }

                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshNumColumns(newConfig.orientation);
        refreshAdapter();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // This screen needs the custom action bar that holds the discard and save buttons wired in
        // setupActionBar.
        requiresCustomActionBar = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);

        subViewContainer.addView(inflater.inflate(R.layout.screen_onboard_selection, null));
        gridView = (GridView) result.findViewById(R.id.onboard_asset_grid_view);

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        statHelperLazy
                .get()
                .postSimpleSignal("Viewed screen",
                        new Props("view_context", "common_login"));

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            selectedAsset = (LocalAsset) getArguments().get("args_selected_asset");
        }

        adapter = new MultipleSelectionAdapter(view.getContext());
        gridView.setAdapter(adapter);
        // The adapter handles item clicks itself and keeps the selection that Save reads through
        // getSelectedWebsites.
        gridView.setOnItemClickListener(adapter);

        changeTitle(Html.fromHtml(getString(R.string.onboard_step_optional)));

        // The grid size must be set before refreshAdapter, so that getSuggestions caps the tiles
        // for this layout.
        refreshNumColumns(getActivity().getResources().getConfiguration().orientation);
        refreshAdapter();
    }

    /**
     * Tablets use 4 columns by 6 rows in portrait and 6 by 4 otherwise. Phones use 3 by 5 in
     * portrait and 5 by 3 otherwise.
     */
    public void refreshNumColumns(int orientation) {
        if (LocalContextTools.isTablet(getActivity())) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                numColumns = 4;
                numRows = 6;
            } else {
                numColumns = 6;
                numRows = 4;
            }
        } else {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                numRows = 5;
                numColumns = 3;
            } else {
                numRows = 3;
                numColumns = 5;
            }
        }
        gridView.setNumColumns(numColumns);
    }

    /**
     * Discard and save are wired here, and any button that is null is skipped.
     */
    @Override
    public boolean setupActionBar(Menu menu, MenuInflater menuInflater, ActionBar actionBar) {
        super.setupActionBar(menu, menuInflater, actionBar);
        setMultipleAssetActionListener(this);
        return true;
    }
}
