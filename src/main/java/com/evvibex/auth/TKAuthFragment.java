/*
 * Base fragment for the authentication screens: it injects dependencies once from the
 * application's auth graph and configures the support action bar. onViewCreated turns on the
 * options menu so that onCreateOptionsMenu runs. That method styles the bar, then calls the
 * setupActionBar hook, whose result decides whether the default bar state is restored. Subclasses
 * customize it through getTitleId, isFormatted, setupActionBar and the hideTKLogo flag.
 */
package com.evvibex.auth;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.evvibex.android.R;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.dagger.Injector;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.ui.views.CustomTypefaceSpan;

public class TKAuthFragment extends Fragment implements Injector {

    /**
     * A value of -1 means no title, and onCreateOptionsMenu then leaves the bar's title as it is.
     */
    public int getTitleId() {
        return -1;
    }

    @Override
    public void inject(Context context) {
        ((TKApplication) context.getApplicationContext()).getTKAuthGraph().inject(this);
    }

    /**
     * When true, the title string resource is parsed as HTML before the font span is applied.
     */
    public boolean isFormatted() {
        return false;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        // firstAttach limits injection to the first attach of this instance, so reattaching does
        // not inject again.
        if (firstAttach) {
            inject(context);
            firstAttach = false;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        // Assumes the host activity is an AppCompatActivity; any other host fails this cast.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(false);

            // Only show the back button when not on a tablet.
            if (!LocalContextTools.isTablet(getActivity())) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            if (hideTKLogo) {
                actionBar.setLogo(R.drawable.ic_transparent_logo);
            }

            if (getTitleId() != -1) {
                SpannableString title;
                if (isFormatted()) {
                    title = new SpannableString(Html.fromHtml(getString(getTitleId())));
                } else {
                    title = new SpannableString(getString(getTitleId()));
                }
                // The span covers the whole title, from 0 to its length, with the bundled Open
                // Sans regular font.
                title.setSpan(
                        new CustomTypefaceSpan(Typeface.createFromAsset(getActivity().getAssets(),
                                "fonts/opensans_regular.ttf")),
                        0,
                        title.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                actionBar.setTitle(title);
            }
        }

        // With the default hook returning false, this also turns home-as-up back off, so a
        // subclass must return true to keep the back button set above.
        if (!setupActionBar(menu, menuInflater, actionBar) && actionBar != null) {
            actionBar.setCustomView(null);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);
    }

    public boolean setupActionBar(final Menu optionsMenu, MenuInflater menuInflater, final ActionBar actionBar) {
        return false;
    }

    protected boolean firstAttach = true;
    protected boolean hideTKLogo = true;
}
