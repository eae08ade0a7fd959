/*
 * Builds the first reply sent back to the content script. Its content object carries the callback
 * name, the matching assets, the forms-and-rules metadata as a JSON string, and a misc section
 * with the last-submit flag and the multistep state. Most content fields start with fixed
 * defaults, so createFirstBgResponse sets only what varies per page.
 */
package com.evvibex.intel.ui.browser.cs;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FirstBackgroundResponse extends Response {
    @Expose
    @SerializedName("content")
    Content content = new Content();


    public static FirstBackgroundResponse createFirstBgResponse(@NonNull JSONAssets assets,
                                                                boolean disableAutoLogin,
                                                                AtlasMetaForUrl atlasMeta,
                                                                boolean wasSubmit,
                                                                @MultiStep String multiStepState) {

        FirstBackgroundResponse firstBackgroundResponse = new FirstBackgroundResponse();
        firstBackgroundResponse.content.faCallback = "firstBackgroundResponse";
        firstBackgroundResponse.content.assets = assets;

        // This changes the passed assets object itself, so the caller's instance loses auto-login
        // too. It is stored by the same reference above, so the reply sees the change.
        if (disableAutoLogin) {
            assets.autoLogin = false;
        }

        // The metadata is embedded as a JSON string, not as a nested object. A default Gson writes
        // every non-static, non-transient field, which gives technique and data sections.
        firstBackgroundResponse.content.atlasMetaForUrl = new Gson().toJson(atlasMeta);
        firstBackgroundResponse.content.misc.lastPageWithSubmit.wasSubmit = wasSubmit;
        firstBackgroundResponse.content.misc.multistep = multiStepState;
        return firstBackgroundResponse;
    }

    //region constants
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({STEP_USERNAME,
            STEP_PASSWORD})
    public @interface MultiStep {}
    protected static final String STEP_USERNAME = "username";
    protected static final String STEP_PASSWORD = "password";
    //endregion


    //region
    public class Content {
        public class Misc {
            public class LastPageWithSubmit{
                @SerializedName("wasSubmit")
                @Expose
                Boolean wasSubmit;
            }

            @SerializedName("lastPageWithSubmit")
            @Expose
            LastPageWithSubmit lastPageWithSubmit = new LastPageWithSubmit();

            @SerializedName("multistep")
            @Expose
            String multistep;
        }

        public class AB {
            private AB() {
            }
        }

        @SerializedName("debugIcons")
        @Expose
        Boolean debugIcons = false;

        @SerializedName("extension_version")
        @Expose
        String extensionVersion = "5.4.0.6";

        @SerializedName("logged_in")
        @Expose
        Boolean loggedIn = true;

        @SerializedName("atlasMetaForUrl")
        @Expose
        String atlasMetaForUrl = null;

        /**
         * AB has no fields, so it serializes as an empty object.
         */
        @SerializedName("AB")
        @Expose
        AB ab = new AB();

        @SerializedName("faCallback")
        @Expose
        String faCallback;

        @SerializedName("assets")
        @Expose
        JSONAssets assets;

        @SerializedName("misc")
        @Expose
        Misc misc = new Misc();
    }
//endregion
}
