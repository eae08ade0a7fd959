/*
 * Gives injected callers one object for posting analytics events. Each method passes the held
 * Context to a static StatService poster, and every post is skipped when that Context is null. The
 * overlay path first looks up the installed package named by loginUrl to add its label and version
 * code, then chooses between a view event and a click event. The global-properties lookup reaches
 * a MetricComposer through the application's object graph.
 */
package com.evvibex.intel.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcelable;

import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.intel.TKApplication;

import javax.inject.Inject;

import org.json.JSONObject;

public class StatHelper {

    // members
    private Context mContext;

    // constructor
    @Inject public StatHelper(Context context) {
        mContext = context;
    }

    // initiated/attempted login signaling

    public void postAttemptedLogin(String  siteUrl, boolean isSuccess) {
        // Every method here checks mContext the same way, so a helper built with a null Context
        // drops each event without any error.
        if (null != mContext) {
            StatService.postAttemptedLogin(mContext, siteUrl, isSuccess);
        }
    }

    public void postAttemptedLoginStepSuccess(String step) {
        if (null != mContext) {
            StatService.postAttemptedLoginStepSuccess(mContext, step);
        }
    }

    public void postAttemptedLoginStepFailed(String step) {
        if (null != mContext) {
            // This overload passes null as loginUrl, and the next overload then adds empty step
            // details before reaching StatService.
            postAttemptedLoginStepFailed(step, null);
        }
    }

    public void postAttemptedLoginStepFailed(String step, String loginUrl) {
        if (null != mContext) {
            // Empty string, not null, is passed as the step details.
            postAttemptedLoginStepFailed(step, loginUrl, "");
        }
    }

    public void postAttemptedLoginStepFailed(String step, String loginUrl, String stepDetails) {
        if (null != mContext) {
            StatService.postAttemptedLoginStepFailed(mContext, step, loginUrl, stepDetails);
        }
    }

    public void recordAndPostInitiatedLogin(String appName) {
        if (null != mContext) {
            StatService.postInitiatedLogin(mContext, appName);
        }
    }

    public void postInitiatedLoginStep(String step) {
        if (null != mContext) {
            StatService.postInitiatedLoginStep(mContext, step);
        }
    }

    // auth/access/deny signaling

    public void postImAliveSignal(boolean isStartup) {
        if (null != mContext) {
            StatService.postImAliveSignal(mContext, isStartup);
        }
    }

    public void postAuthSignal(String event, Props props) {
        if (null != mContext) {
            StatService.postAuthSignal(mContext, event, props);
        }
    }

    // simple signals

    public void postSimpleSignal(String signal) {
        if (null != mContext) {
            StatService.postSimpleSignal(mContext, signal);
        }
    }

    public void postSimpleSignal(String signal, Parcelable signalProperties) {
        if (null != mContext) {
            StatService.postSimpleSignal(mContext, signal, signalProperties);
        }
    }

    // document signaling

    public void updateDocumentSignal(LocalDocument doc) {
        if (null != mContext) {
            StatService.updateDocumentSignal(mContext, doc);
        }
    }

    public void deleteDocumentSignal(LocalDocument doc) {
        if (null != mContext) {
            StatService.deleteDocumentSignal(mContext, doc);
        }
    }

    public void newDocumentSignal(LocalDocument doc) {
        if (null != mContext) {
            StatService.newDocumentSignal(mContext, doc);
        }
    }

    /**
     * Post event of an asset created
     */
    public void postMultipleAssetCreatedEvent(final Asset asset, final String assetType,
                                       final String assetId) {
        if (null != mContext) {
            StatService.postMultipleAssetCreatedEvent(mContext, asset, assetType, assetId);
        }
    }

    /**
     * Post event of an asset updated
     */
    public void postMultipleAssetUpdatedEvent(final Asset asset, final String assetType,
                                       final String assetId) {
        if (null != mContext) {
            StatService.postMultipleAssetUpdatedEvent(mContext, asset, assetType, assetId);
        }
    }

    // overlay signaling

    public void postViewedOverlay(ExtraInstantLogInInformation.Type userAction, String uri, String loginUrl) {
        if (null != mContext) {
            // A null clicked element makes the call below post a view event, where the index 0 is
            // not used, and the returned intent is discarded.
            postClickAndViewOnOverlay(userAction, uri, loginUrl, null, 0);
        }
    }

    public Intent postClickAndViewOnOverlay(ExtraInstantLogInInformation.Type userAction, String uri, String loginUrl,
                                             String clickedElement, int clickedIndex) {
        Intent intent = null;
        if (null != mContext) {
            // versionCode stays 0 and appName stays empty unless the package lookup succeeds.
            PackageInfo packageInfo = null;
            int versionCode = 0;
            PackageManager packageManager = mContext.getPackageManager();
            try {
                // loginUrl is used as a package name here; if no such package is installed, the
                // exception is caught and packageInfo stays null.
                packageInfo = packageManager.getPackageInfo(loginUrl, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.getMessage();
            }
            String appName = "";
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // The label from PackageManager is preferred, and the package name is used only
                // when there is no ApplicationInfo.
                appName = applicationInfo != null ?
                        (String) packageManager.getApplicationLabel(applicationInfo) : packageInfo.packageName;
                versionCode = packageInfo.versionCode;
            }
            // A null clickedElement selects the view event; any other value selects the click
            // event along with clickedIndex. Either way, the intent StatService returns is passed
            // back, and it is null when there is no Context.
            if (clickedElement == null) {
                intent = StatService.postViewedOverlay(mContext, userAction, uri, loginUrl, appName, versionCode);
            } else {
                intent = StatService.postClickedOnOverlay(
                        mContext, userAction, uri, loginUrl, clickedElement, clickedIndex, appName, versionCode);
            }
        }
        return intent;
    }

    public JSONObject retrieveMixpanelGlobalProperties() {
        if (null != mContext) {
            // This requires the held Context to be the TKApplication instance itself; any other
            // Context type makes the cast throw ClassCastException.
            TKApplication app = (TKApplication) mContext;
            MetricComposer composer = app.getApplicationGraph().get(MetricComposer.class);
            return composer.retrieveMixpanelGlobalProperties(mContext);

        }
        // With no Context, an empty JSONObject is returned rather than null, so callers can read
        // it without a null check.
        return new JSONObject();
    }
}
