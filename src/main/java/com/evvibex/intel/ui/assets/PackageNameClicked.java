package com.evvibex.intel.ui.assets;

import android.content.Context;

/**
 * Callbacks for the package icons of an asset. A long click is meant only for packages flagged as
 * deletable.
 */
public interface PackageNameClicked {
    /**
     * Click callback if user wants to launch application associated to this asset if installed.
     *
     * @param packageName of the application to load
     */
    void onPackageNameClicked(String packageName);

    /**
     * Callback launched when the user long clicked on a deletable package.
     *
     * @param context       context of the click
     * @param packageName   id of the package to delete
     * @param domain        domain of the asset
     */
    void onPackageNameLongClicked(Context context, String packageName, String domain);
}
