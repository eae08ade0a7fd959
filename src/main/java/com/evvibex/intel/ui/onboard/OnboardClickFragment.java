/*
 * Shows the last tutorial step: a grid of all the user's logins, sorted alphabetically, with the
 * asset saved earlier moved to the front. Tapping a login records its usage for sorting, posts two
 * analytics signals carrying a hashed asset id, and opens the login as the root browser fragment.
 * Each resume refreshes the grid and marks asset onboarding finished. Back returns to the
 * launchpad, and skip opens the instant login step unless instant login is already fully enabled.
 */
package com.evvibex.intel.ui.onboard;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evvibex.android.R;
import com.evvibex.api.v0.crypto.CommonCryptoUtils;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SettingsUtils;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.assets.AssetsAdapter;
import com.evvibex.intel.ui.browser.TabbedBrowserContainer;
import com.evvibex.launchpad.AssetSortType;

import java.util.List;

import unnamed.HexCodec;

public class OnboardClickFragment extends AbstractOnBoardFragment implements BackableFragment, AdapterView.OnItemClickListener {
    private GridView gridView;

    private AssetsAdapter loginsAdapter;

    /**
     * The asset passed in from the previous step. refreshContent places it first and the title
     * shows its name.
     */
    private LocalAsset firstOriginalLocalAsset;

    public static OnboardClickFragment newInstance(LocalAsset localAsset) {
        OnboardClickFragment result = new OnboardClickFragment();

        Bundle args = new Bundle();
        args.putSerializable("args_selected_asset", localAsset);

        result.setArguments(args);
        return result;

    }

    @Override
    public int getTitleId() {
        return R.string.onboard_step_3_title;
    }

    @Override
    public boolean onBackPressed() {
        redirectToLaunchpad();
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshNumColumns(newConfig.orientation);
        refreshContent();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);

        subViewContainer.addView(inflater.inflate(R.layout.screen_onboard_click_asset, null));

        gridView = (GridView) result.findViewById(R.id.asset_grid_view);

        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocalAsset localAsset = (LocalAsset) loginsAdapter.getItem(position);

        // Register usage a login for sorting
        usageTracker.get().addUsage(localAsset.getAsset());

        // The asset id string is SHA-1 hashed and hex encoded, so the signals carry a hash rather
        // than the id. A null id is hashed as the empty string, and the same hash is sent with
        // both signals.
        String assetIdHash = new String(HexCodec.encode(CommonCryptoUtils.getSHA1DigestFromString(localAsset.getAsset().getId() == null ? "" : localAsset.getAsset().getId().toString())));

        statHelperLazy
                .get()
                .postSimpleSignal("Accessed website from mobile app",
                        new Props("view_context", "browser_index",
                                "access_type", "1_tap_in_app",
                                "asset_title", localAsset.getAsset().getName(),
                                "website_url", localAsset.getAsset().getUrl(),
                                "is_asset_favorited", localAsset.isFavorite(),
                                "asset_id_hash", assetIdHash));

        statHelperLazy
                .get()
                .postSimpleSignal("Initiated first 1-tap login",
                        new Props("website_url", localAsset.getAsset().getUrl(),
                                "asset_title", localAsset.getAsset().getName(),
                                "asset_id_hash", assetIdHash));

        FragmentUtils.displayRootFragment(getFragmentManager(), TabbedBrowserContainer.newInstance(localAsset.getAsset().getId()));
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshContent();
        // Reaching this screen counts as finishing asset onboarding, and this is set again on
        // every resume.
        sharedPreferencesHelper
                .setAssetOnboardFinished();
        StatService.postSimpleSignal(getActivity(), "Viewed 1-tap tutorial notification");
    }

    @Override
    public boolean onSkipClicked() {
        if (!SettingsUtils.isInstantLogInFullyEnabled(getActivity(), sharedPreferencesHelper)) {
            FragmentUtils.displayFragment(getActivity(), OnboardIliFragment.newInstance());
        } else {
            redirectToLaunchpad();
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            firstOriginalLocalAsset = (LocalAsset) getArguments().get("args_selected_asset");
        }

        // The adapter does not exist yet, so this first call updates only the grid view. Later
        // calls also pass the column count to the adapter.
        refreshNumColumns(getResources().getConfiguration().orientation);

        loginsAdapter = new AssetsAdapter(getActivity());
        gridView.setAdapter(loginsAdapter);
        // The title below is built from the argument asset, which must be non-null here. A missing
        // inner asset or name shows as an empty string.
        gridView.setOnItemClickListener(this);

        //TODO: if the user change the orientation what the title must be
        changeTitle(Html.fromHtml(String.format(getString(R.string.onboard_step_3), (firstOriginalLocalAsset.getAsset() != null && firstOriginalLocalAsset.getAsset().getName() != null)
                        ? firstOriginalLocalAsset.getAsset().getName() : "")
        ));

        titleBackground.setBackgroundResource(R.drawable.onboard_tap_item);
    }

    /**
     * Column counts by configuration: tablet landscape 6, tablet portrait 4, phone landscape 4,
     * phone portrait 3.
     */
    private void refreshNumColumns(int orientation) {
        int nbColumns = 4;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (LocalContextTools.isTablet(getActivity())) {
                nbColumns = 6;
            }
        } else {
            if (!LocalContextTools.isTablet(getActivity())) {
                nbColumns = 3;
            }
        }
        gridView.setNumColumns(nbColumns);
        if (loginsAdapter != null) {
            loginsAdapter.setNumColumns(nbColumns);
        }
    }

    private void refreshContent() {
        try {
            // Get Logins to create list of asset on the phone
            List<LocalAsset> result = usageTracker.get().getSortedAssets(AssetSortType.ALPHABETICAL);

            // With zero or one login the sorted list is shown unchanged; otherwise the argument
            // asset goes first. For example, sorted [A, B, C] with the argument matching B by id
            // becomes [B, A, C]. If no id matches, the argument is still prepended and the list
            // grows by one.
            if (result.size() > 1 && firstOriginalLocalAsset != null) {
                // get asset ID
                Long assetId = firstOriginalLocalAsset.getAsset().getId();

                // Search for an asset with the same id
                int assetIndex = -1;
                for (int i = 0; i < result.size(); i++) {
                    Asset temp = result.get(i).getAsset();
                    if (temp.getId() != null && temp.getId().equals(assetId)) {
                        assetIndex = i;
                        break;
                    }
                }
                if (assetIndex >= 0) {
                    result.remove(assetIndex);
                }

                // The argument object itself is inserted, not the matching element from the sorted
                // list.
                result.add(0, firstOriginalLocalAsset);
            }
            loginsAdapter.setItems(result);

            loginsAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            // Any failure while loading or setting the items is logged and not rethrown, so the
            // screen stays up.
            CrashlyticsHelper.logException(ex);
        }

    }

    /**
     * Replaces the front asset and rebuilds the grid at once. This relies on the adapter created
     * in onViewCreated.
     */
    public void setLocalAsset(LocalAsset localAsset) {
        firstOriginalLocalAsset = localAsset;
        refreshContent();
    }
}
