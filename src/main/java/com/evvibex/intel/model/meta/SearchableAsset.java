/*
 * Wraps a LocalAsset as a search result. buildFromAssets filters a list of assets by a text query
 * and records, for each hit, the text that matched. The search screen reads the asset name as
 * title, the login or else the matched text as subtitle, and a fixed asset icon. editContent opens
 * the asset options dialog for the wrapped asset.
 */
package com.evvibex.intel.model.meta;

import android.content.Context;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.assets.AssetOptionsDialogFragment;
import com.evvibex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchableItem for Assets
 */
public class SearchableAsset implements SearchableItem {

    /**
     * May be null; getSource and getSearchTitle then return null.
     */
    private LocalAsset localAsset;

    /** Located field, typically where the text was found that was searched */
    protected String field;

    @Override
    public Asset getSource() {
        return localAsset != null ? localAsset.getAsset() : null;
    }

    public SearchableAsset(LocalAsset localAsset) {
        this.localAsset = localAsset;
    }

    /**
     * Returns an empty list when the list is null or the query is empty, and skips null entries or
     * entries without an Asset. Matching is a case-insensitive substring test tried on name, then
     * URL, then login. Only the first field that matches is recorded, and an asset matching none
     * is dropped. Example: query "Bank" against name "My bank" and login "bank_user" records only
     * "My bank", in its original case.
     */
    public static List<SearchableItem> buildFromAssets(List<LocalAsset> localAssets, String searchQuery) {
        List<SearchableItem> searchSources = new ArrayList<>();
        if (localAssets != null && !StringUtils.isEmpty(searchQuery)) {
            for (LocalAsset localAsset : localAssets) {
                if (localAsset != null && localAsset.getAsset() != null) {
                    SearchableAsset searchableAsset = new SearchableAsset(localAsset);
                    String name = localAsset.getAsset().getName();
                    String login = localAsset.getAsset().getLogin();
                    String url = localAsset.getAsset().getUrl();
                    searchQuery = searchQuery.toLowerCase();
                    if (name != null && name.toLowerCase().contains(searchQuery)) {
                        searchableAsset.addLocatedField(name);
                    } else if (url != null && url.toLowerCase().contains(searchQuery)) {
                        searchableAsset.addLocatedField(url);
                    } else if (login != null && login.toLowerCase().contains(searchQuery)) {
                        searchableAsset.addLocatedField(login);
                    } else {
                        continue;
                    }
                    searchSources.add(searchableAsset);
                }
            }
        }
        return searchSources;
    }

    @Override
    public void addLocatedField(String newField) {
        // Empty text is ignored, and later fields are joined with ", ", so "a" then "b" gives "a,
        // b".
        if (StringUtils.isEmpty(newField)) {
            return;
        }

        if (field == null) {
            this.field = newField;
        } else {
            this.field = field.concat(", " + newField);
        }
    }

    @Override
    public void editContent(Context context) {
        FragmentUtils.displayFragment(context, AssetOptionsDialogFragment.newInstance(localAsset));
    }

    @Override
    public int getSearchIcon() {
        return R.drawable.ic_search_type_asset;
    }

    @Override
    public String getSearchSubtitle(Context context) {
        // A non-empty login wins over the located field text.
        if (localAsset != null && localAsset.getAsset() != null && !StringUtils.isEmpty(localAsset.getAsset().getLogin())) {
            return localAsset.getAsset().getLogin();
        }
        return field;
    }

    @Override
    public String getSearchTitle(Context context) {
        return (localAsset != null && localAsset.getAsset() != null) ? localAsset.getAsset().getName() : null;
    }
}
