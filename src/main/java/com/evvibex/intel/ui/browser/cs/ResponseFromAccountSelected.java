/*
 * Builds the accountSelected reply for the content script. It passes the given form JSON through
 * unchanged and identifies the chosen asset only by its id, as a string.
 */
package com.evvibex.intel.ui.browser.cs;

import com.google.gson.JsonObject;
import com.evvibex.api.v0.models.remote.Asset;

public class ResponseFromAccountSelected extends Response {
    Content content;

    public ResponseFromAccountSelected(JsonObject form, Asset asset) {
        this.content = new Content();
        this.content.faCallback = "accountSelected";
        this.content.form = form;
        this.content.selectedAsset.id = asset.getId().toString();
    }

    public class Content {
        public class SelectedAsset {
            String id;
        }

        String faCallback;
        SelectedAsset selectedAsset = new SelectedAsset();
        JsonObject form;
    }
}
