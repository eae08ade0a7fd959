/*
 * Turns an Instant Log-In request into an activity start. Each public launcher gets a fresh
 * ExtraInstantLogInInformation from create, which sets the action, type and package name that
 * every request shares. The launcher then adds the fields its own action needs and hands the
 * object to launch, which puts it in an intent for SplashActivity. Fields a launcher does not set
 * stay as the new object leaves them, so the receiver should read only the fields that belong to
 * the action.
 */
package com.evvibex.intel;

import android.content.Context;
import android.content.Intent;

import com.evvibex.autofiller.atlas.AtlasFieldInfo;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;

import java.util.ArrayList;

/**
 * Opens the app from Instant Log-In (overlay windows and keyboard). The request travels to the
 * splash screen as an {@link ExtraInstantLogInInformation}; once the session is open, MainActivity
 * acts on its action (create, edit, link or just open the session).
 */
public class ActivityLauncher {

    private ActivityLauncher() {
    }

    /**
     * Opens the app so the user can sign in, then returns to the app or browser it came from.
     */
    public static void launchFromInstantLogin(Context context, String packageName, ExtraInstantLogInInformation.Type type, String domain) {
        // Only the domain is added for OPEN_SESSION; assetId, name and the link fields are left
        // unset.
        ExtraInstantLogInInformation information = create(ExtraInstantLogInInformation.Action.OPEN_SESSION, type, packageName);
        information.domain = domain;
        launch(context, information);
    }

    /**
     * Opens the editor of the asset used to log in.
     */
    public static void launchEditAssetFromInstantLogin(Context context, ExtraInstantLogInInformation.Type type, String packageName, Long assetId, String domain) {
        ExtraInstantLogInInformation information = create(ExtraInstantLogInInformation.Action.EDIT_ASSET, type, packageName);
        information.assetId = assetId;
        information.domain = domain;
        launch(context, information);
    }

    /**
     * Opens the screen that links an existing asset to the app or site being logged into.
     */
    public static void launchLinkDomainFromInstantLogin(Context context, ExtraInstantLogInInformation.Type type, String packageName,
                                                        ArrayList<AtlasFieldInfo> relevantIds, Integer screenId, int numberOfAssets, boolean isWebView) {
        // Link requests set no domain. They carry the field ids, the screen id and the asset count
        // instead, and the count is stored as numberOfLinkedAssets.
        ExtraInstantLogInInformation information = create(ExtraInstantLogInInformation.Action.LINK_DOMAIN, type, packageName);
        information.relevantIds = relevantIds;
        information.screenId = screenId;
        information.numberOfLinkedAssets = numberOfAssets;
        information.isWebview = isWebView;
        launch(context, information);
    }

    /**
     * Opens the editor of a new asset for the domain, named name.
     */
    public static void launchCreateAssetFromInstantLogin(Context context, ExtraInstantLogInInformation.Type type, String packageName, String domain, String name) {
        ExtraInstantLogInInformation information = create(ExtraInstantLogInInformation.Action.CREATE_ASSET, type, packageName);
        information.domain = domain;
        information.name = name;
        launch(context, information);
    }

    /**
     * Sets the part every request shares; callers must still set their action's fields before
     * calling launch.
     */
    private static ExtraInstantLogInInformation create(ExtraInstantLogInInformation.Action action, ExtraInstantLogInInformation.Type type, String packageName) {
        ExtraInstantLogInInformation information = new ExtraInstantLogInInformation();
        information.action = action;
        information.type = type;
        information.packageName = packageName;
        return information;
    }

    private static void launch(Context context, ExtraInstantLogInInformation information) {
        // Callers are services and overlay windows, so the activity starts in a task of its own.
        Intent intent = new Intent(context, SplashActivity.class);
        // The whole request travels as one extra, so ExtraInstantLogInInformation has to be
        // Parcelable or Serializable for this putExtra call to take it.
        intent.putExtra(SplashActivity.EXTRA_INSTANT_LOG_IN_INFO, information);
        // If a SplashActivity is already running in the task, CLEAR_TOP closes the activities
        // above it, so a repeated request starts from the splash screen instead of piling onto an
        // open screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
