/*
 * Dialog that offers to send the user back to a third-party app or site through instant login.
 * create packs the login info into the fragment arguments. onViewCreated restores the info from
 * saved state first, otherwise from the arguments, and closes the dialog if the info, its type or
 * its package name is missing. It then fills in the button text, title and icon according to the
 * type. onSaveInstanceState writes the same key back so that a recreated dialog keeps the info. A
 * click on either button closes the dialog and posts an analytics signal; only the return button
 * relaunches instant login.
 */
package com.evvibex.autofiller;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.model.persistence.SuggestionDatabase;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.intel.ui.image.ImageToolkit;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import javax.inject.Inject;

public class RedirectToInstantLoginFragment extends EvviBexDialogFragment implements View.OnClickListener
{
    /**
     * One bundle key serves both the creation arguments and the saved instance state, so
     * onViewCreated can read the info from either.
     */
    private static final String EXTRA_LOGIN_INFO = "extra_login_info";

    /**
     * Passes the info through the arguments bundle rather than a field, so it is still present
     * when the system recreates the fragment.
     */
    public static RedirectToInstantLoginFragment create(ExtraInstantLogInInformation extraInstantLogInInformation)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_LOGIN_INFO, extraInstantLogInInformation);

        RedirectToInstantLoginFragment instantLoginFragment = new RedirectToInstantLoginFragment();
        instantLoginFragment.setArguments(bundle);
        return instantLoginFragment;
    }

    @Inject
    StatHelper statHelper;
    @Inject
    Lazy<DomainValidator> urlHelper;

    private ExtraInstantLogInInformation extraInstantLogInInformation;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog closes before the id is checked, so any click, even from a view with an
        // unmatched id, dismisses it.
        closeThisFragment();
        switch (id) {
            case R.id.return_button:
            {
                statHelper.postSimpleSignal("Clicked button",
                        new Props("view_context", "login_to_app", "button_intent", "ok"));
                // Hands the stored login info back to the launcher so that instant login can
                // resume for that app or site.
                InstantLoginLauncher.goBackToInstantLogin(v.getContext(), extraInstantLogInInformation);
            }
                break;

            case R.id.no_thanks_button:
            {
                statHelper.postSimpleSignal("Clicked button",
                        new Props("view_context", "login_to_app", "button_intent", "no_thanks"));
            }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean requiresDialogHeader()
    {
        // Turns off the shared dialog header; the inflated layout provides its own title view.
        return false;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // The superclass result is discarded; only the dialog_redirect_to_instant_login layout is
        // returned.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate( R.layout.dialog_redirect_to_instant_login, container, false );
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Posts the view signal on every resume; the package name falls back to an empty string
        // while the info is null.
        statHelper.postSimpleSignal("Viewed screen",
                new Props("view_context", "login_to_app",
                        "third_party_app_name", extraInstantLogInInformation != null ?
                        extraInstantLogInInformation.packageName : ""));
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Persists the info, possibly null, under the same key so that onViewCreated prefers it
        // over the arguments after recreation.
        outState.putSerializable(EXTRA_LOGIN_INFO, extraInstantLogInInformation);
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        view.findViewById(R.id.return_button).setOnClickListener(this);
        view.findViewById(R.id.no_thanks_button).setOnClickListener(this);

        // Saved state takes precedence over the arguments; if neither holds the key, the field
        // keeps whatever value it already had.
        if(savedInstanceState != null && savedInstanceState.get(EXTRA_LOGIN_INFO) != null)
        {
            extraInstantLogInInformation = (ExtraInstantLogInInformation)savedInstanceState.get(EXTRA_LOGIN_INFO);
        }
        else if(getArguments() != null && getArguments().get(EXTRA_LOGIN_INFO) != null)
        {
            extraInstantLogInInformation = (ExtraInstantLogInInformation)getArguments().get(EXTRA_LOGIN_INFO);
        }

        // Without a type or a package name nothing can be shown or relaunched, so the dialog
        // closes and setup stops, with the button listeners already attached.
        if(extraInstantLogInInformation == null || extraInstantLogInInformation.type == null
                || StringUtils.isEmpty(extraInstantLogInInformation.packageName))
        {
            closeThisFragment();
            return;
        }
        // This placeholder is used as the app name when the lookup below throws
        // NameNotFoundException.
        String appName = getString(R.string.return_to_ili_place_holder);

        try
        {
            appName = GeneralContextTools.getApplicationName(getActivity(), extraInstantLogInInformation.packageName).toString();
        } catch (PackageManager.NameNotFoundException e)
        {
            new StringBuilder().append("Unable to load app name for package name: ").append(extraInstantLogInInformation.packageName);
        }

        ((TextView)view.findViewById(R.id.return_button)).setText(String.format(getString(R.string.return_to_app_return_button), appName));

        // Any type other than these two cases leaves the title and the image as they are defined
        // in the layout.
        switch(extraInstantLogInInformation.type)
        {
            case BROWSER:
                ((TextView)view.findViewById(R.id.return_to_app_title)).setText(String.format(getString(R.string.return_to_app_title), urlHelper.get().getBaseDomain(extraInstantLogInInformation.domain)));
                // Looks up a stored website record for the full domain; a null result falls
                // through to the favicon path.
                Website website = SuggestionDatabase.getInstance( getActivity(), urlHelper.get() ).loadWebsite(extraInstantLogInInformation.domain);

                if(website != null) {
                    ImageToolkit.assignFromImageUrl((ImageView) view.findViewById(R.id.return_to_app_image),
                            website.getImageURL(), R.drawable.default_icon_browser, R.drawable.default_icon_browser);
                }
                else if(extraInstantLogInInformation != null)
                {
                    // Fetches the favicon for the base domain, matching what the title shows, and
                    // falls back to the default browser icon.
                    String baseDomain = urlHelper.get().getBaseDomain(extraInstantLogInInformation.domain);
                    ImageToolkit.assignFavIconFromDomain((ImageView) view.findViewById(R.id.return_to_app_image), baseDomain, R.drawable.default_icon_browser);
                }
                break;

            case EXTERNAL_APP:

                // If the name lookup throws, neither the title nor the icon is set, because both
                // share this try block.
                try {
                    ((TextView) view.findViewById(R.id.return_to_app_title)).setText(String.format(getString(R.string.return_to_app_title),
                            GeneralContextTools.getApplicationName(getActivity(), extraInstantLogInInformation.packageName)));

                    Drawable appIcon = GeneralContextTools.getApplicationIcon(view.getContext(), extraInstantLogInInformation.packageName);
                    if (appIcon != null) {
                        // Renders the drawable into a bitmap at its intrinsic size so that any
                        // Drawable subclass can be shown; for example, a 96 by 96 icon yields a 96
                        // by 96 ARGB_8888 bitmap.
                        Bitmap bitmap = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        appIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        appIcon.draw(canvas);
                        ((ImageView) view.findViewById(R.id.return_to_app_image)).setImageBitmap(bitmap);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    new StringBuilder().append("Unable to load package icon for package name: ").append(extraInstantLogInInformation.packageName);
                }
                break;

        }
    }
}
