/*
 * Base Fragment for the app's screens that injects its fields once, on first attach, from the
 * application graph. onCreateOptionsMenu sets up the support action bar, applies the optional
 * title and lets subclasses add a custom view through setupActionBar. onResume subscribes to
 * connectivity changes on the main thread and registers with the Otto bus, and onPause reverses
 * both. onViewCreated sets the soft input mode on tablets, enables the options menu and may post a
 * drawer update. Subclasses use the hooks getTitleId, setupActionBar and
 * onConnectivityStateChanged.
 */
package com.evvibex.intel.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.squareup.otto.Bus;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.dagger.Injector;
import com.evvibex.intel.event.UpdateDrawerEvent;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.authentication.SignUpFragment;
import com.evvibex.intel.ui.views.CustomTypefaceSpan;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EvviBexFragment extends Fragment implements Injector {

    @Inject
    protected Bus eventBus;

    @Inject
    protected SharedPreferencesHelper sharedPreferencesHelper;

    @Inject
    protected ConnectivityBus connectivityBus;

    private Subscription connectivitySubscription;

    /**
     * Keeps injection to one time per instance. It is never reset, so a reattached fragment keeps
     * its first injected values.
     */
    protected boolean firstAttach = true;

    /**
     * Spans the whole title with the bundled font. The host must be an AppCompatActivity, and
     * nothing changes when there is no support action bar.
     */
    public void setActionBarTitle(String title) {
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (bar != null) {
            SpannableString s = new SpannableString(title);
            Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/opensans_regular.ttf");
            s.setSpan(new CustomTypefaceSpan(font), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bar.setTitle(s);
        }
    }

    public void setActionBarTitle(int titleId) {
        String title = getResources().getString(titleId);
        setActionBarTitle(title);
    }

    /**
     * Hook that returns true when the subclass has configured the action bar.
     */
    public boolean setupActionBar(Menu menu, MenuInflater inflater, ActionBar actionBar){
        return false;
    }

    /**
     * -1 means no title.
     */
    public int getTitleId(){
        return -1;
    }

    @Override
    public void inject( Context context ) {
        ( ( TKApplication ) context.getApplicationContext() ).getApplicationGraph().inject( this );
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if( firstAttach ) {
            inject(activity);
            firstAttach = false;
        }
    }

    public void onConnectivityStateChanged(final ConnectivityState state) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // The custom view is turned off before the subclass hook may turn it back on. The up
            // arrow is shown only on devices that are not tablets.
            actionBar.setDisplayShowCustomEnabled(false);
            if (!LocalContextTools.isTablet(getActivity())) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            if (getTitleId() != -1)
                setActionBarTitle(getTitleId());
        }

        // The hook is called even when actionBar is null, so overrides must handle a null bar.
        if (!setupActionBar(menu, inflater, actionBar) && actionBar != null) {
            actionBar.setCustomView(null);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public void onPause() {
        new StringBuilder().append("onPause fragment").append(this);
        super.onPause();

        // Pairs with register in onResume.
        eventBus.unregister(this);

        // due to this being initialized in onResume we need to make sure it isn't null or it's unsubscribed
        if( connectivitySubscription != null && !connectivitySubscription.isUnsubscribed() ) {
            connectivitySubscription.unsubscribe();
        }
    }

    @Override
    public void onResume() {

        new StringBuilder().append("onResume fragment ").append(this);
        super.onResume();

        // States are observed on the main thread so that onConnectivityStateChanged may touch
        // views.
        connectivitySubscription = connectivityBus.getConnectivityPublisher()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConnectivityState>() {
                    @Override
                    public void call(ConnectivityState connectivityState) {
                        onConnectivityStateChanged(connectivityState);
                    }
                });

        // register the event bus.
        eventBus.register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On tablets the sign-up screen pans for the soft keyboard, other screens resize
        if (LocalContextTools.isTablet(getActivity())) {
            if (this instanceof SignUpFragment) {
                // The soft input mode belongs to the activity window and stays after this fragment
                // leaves, so each fragment sets it again when its view is created.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            } else {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }

        setHasOptionsMenu(true);

        // The drawer update is posted only when the event marks this section as updateable.
        UpdateDrawerEvent ude = new UpdateDrawerEvent(this);
        if( ude.isUpdateableSection() ) {
            eventBus.post(ude);
        }
    }
}
