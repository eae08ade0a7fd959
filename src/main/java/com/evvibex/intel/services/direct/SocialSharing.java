/*
 * Static helpers that start sharing flows from a Context: an email chooser, a Facebook feed dialog
 * opened as a URL, and a tweet that prefers the installed Twitter app and otherwise opens the web
 * tweet intent. findClientApp asks the package manager for ACTION_SEND text/plain handlers and
 * pins the intent to the requested package when that app is present. The private constructor keeps
 * the class from being instantiated.
 */
package com.evvibex.intel.services.direct;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;

import com.evvibex.android.R;
import com.evvibex.tools.GeneralContextTools;

import java.util.List;

public class SocialSharing {
    private SocialSharing() {
    }

    /**
     * Returns null when no matching activity is installed, so callers must check. The returned
     * intent carries only type and package; the caller adds the text extra.
     */
    private static Intent findClientApp(Context context, String nameForSending) {
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(sendIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                String packageName = info.activityInfo.packageName;
                if (packageName != null && packageName.equals(nameForSending)) {
                    // Setting the package sends the intent straight to that app instead of
                    // presenting a chooser.
                    sendIntent.setPackage(packageName);
                    return sendIntent;
                }
            }
        }

        return null;
    }

    public static void mail(Context context) {
        String mailto = "";
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailto});

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.check_this_out_));
        // Html.fromHtml turns the string resource's markup into a styled CharSequence, consistent
        // with the text/html type set above.
        CharSequence text = Html.fromHtml(context.getString(R.string.check_this_out));
        emailIntent.putExtra(Intent.EXTRA_TEXT, text);

        // createChooser makes the picker appear with the given title each time rather than falling
        // through to a default mail handler.
        context.startActivity(Intent.createChooser(emailIntent, context
                .getString(R.string.select_email_application)));
    }

    public static void shareToFacebook(Context context) {
        // Each query value goes through Uri.encode so spaces or ampersands in captions cannot
        // split the query string; the five %s slots are filled in order: link, redirect_uri,
        // picture, caption, description.
        GeneralContextTools.redirectToUrl(context, String.format("https://www.facebook.com/dialog/feed?" +
                        "display=page&"
                        + "app_id=YOUR_FACEBOOK_APP_ID&"
                        + "link=%s&"
                        + "redirect_uri=%s&"
                        + "picture=%s&"
                        + "caption=%s&"
                        + "description=%s",
                Uri.encode("http://www.app.example"), Uri.encode("http://www.app.example"), Uri.encode("https://assets.app.example/images" +
                        "/app" +
                        "-logo.png"), Uri.encode(context.getString(R.string.facebook_caption)), Uri.encode(context.getString(R
                        .string.facebook_referral))));
    }

    public static void tweet(Context context) {
        // A null result, meaning the package is not installed, selects the browser branch below.
        Intent sendIntent = SocialSharing.findClientApp(context, "com.twitter.android");
        if (sendIntent != null) {
            String referralLink = "https://www.app.example/";
            // Here the link is inserted into the tweet_referral text as a format argument, whereas
            // the web fallback sends the text and the URL as separate query parameters.
            sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.tweet_referral, referralLink));
            context.startActivity(sendIntent);
        } else {
            GeneralContextTools.redirectToUrl(context, String.format("https://twitter.com/intent/tweet?" +
                            "text=%s&"
                            + "url=%s",
                    Uri.encode(context.getString(R.string.tweet_referral)), Uri.encode("https://www.app.example/")));
        }
    }
}
