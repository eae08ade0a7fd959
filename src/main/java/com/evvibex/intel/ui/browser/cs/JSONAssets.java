/*
 * Builds the asset list for the first reply from the assets matching the current page, decrypting
 * each password through the provider. Auto-login defaults to on.
 */
package com.evvibex.intel.ui.browser.cs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

class JSONAssets {
    @Expose
    @SerializedName("auto_login")
    Boolean autoLogin = true;

    @Expose
    @SerializedName("auto_login_type")
    String autoLoginType = "one_click_login";


    @Expose
    @SerializedName("totalAssetCountForCurrentWebsite")
    int totalAssetCountForCurrentWebsite;

    @Expose
    @SerializedName("faAssets")
    JSONAssetItem[] faAssets = new JSONAssetItem[]{};

    public JSONAssets() {
    }

    private static boolean assetNotValidForInjection(String userName, String password) {
        return StringUtils.isEmpty(userName) && StringUtils.isEmpty(password);
    }

    public static JSONAssets loadAssets(Asset[] matchingAssets, IsolatedJavascriptInterface.AssetInfoProvider assetInfoProvider) {
        JSONAssets result = new JSONAssets();

        Asset asset;
        String pwd;
        List<JSONAssetItem> assetItemList = new ArrayList<>(matchingAssets.length);

        for (Asset localMatchingAsset : matchingAssets) {
            asset = localMatchingAsset;
            // A decryption failure is logged and treated as an empty password instead of aborting
            // the whole list.
            try {
                pwd = assetInfoProvider.decryptPassword(asset);
            } catch (Exception e) {
                CrashlyticsHelper.log("IsolatedJavascriptInterface failed to decrypt asset pwd due to CryptoException.");
                CrashlyticsHelper.logException(e);
                pwd = "";
            }

            // An asset is dropped only when login and password are both empty. One with a login
            // but a failed decryption is still sent, with an empty password.
            if (assetNotValidForInjection(asset.getLogin(), pwd)) {
                continue;
            }

            assetItemList.add(new JSONAssetItem(asset, pwd));
        }

        result.faAssets = assetItemList.toArray(new JSONAssetItem[assetItemList.size()]);
        // The count is requested only when at least one item was kept, using the first matching
        // asset's URL even if that asset was dropped. No matches gives no items and a count of 0.
        result.totalAssetCountForCurrentWebsite = result.faAssets.length > 0 ? assetInfoProvider.getAssetCountForDomain(matchingAssets[0].getUrl()) : 0;

        return result;
    }
}
