/*
 * Base DialogFragment that works either as a shown dialog or as a fragment embedded in an
 * activity, and wasTriggeredAsDialog tells the two apart. onViewCreated injects the bus fields
 * from the application graph, onResume subscribes to connectivity changes and registers with the
 * Otto bus, and onPause undoes both. Subclasses shape behaviour through the hooks getTitleId,
 * setupActionBar, requiresDialogHeader and onConnectivityStateChanged. Title and header handling
 * in onCreateOptionsMenu and onCreateView branch on the same dialog test. The host activity must
 * be an AppCompatActivity, because action-bar code casts to it.
 */
package com.evvibex.intel.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.squareup.otto.Bus;
import com.evvibex.android.R;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.dagger.Injector;
import com.evvibex.intel.event.UpdateDrawerEvent;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.ViewHelper;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.views.CustomTypefaceSpan;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class EvviBexDialogFragment extends DialogFragment implements Injector {

    @Inject
    protected Bus eventBus;

    @Inject
    protected ConnectivityBus connectivityBus;

    /**
     * Created in onResume and released in onPause, so it is null before the first resume.
     */
    private Subscription connectivitySubscription;

    /**
     * Applies the bundled font to the whole title by spanning it from 0 to its length. The font
     * asset is loaded again on each call. Nothing is set when the activity has no support action
     * bar.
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

    /**
     * An id missing from the resources makes getString throw Resources.NotFoundException.
     */
    public void setActionBarTitle(int titleId) {
        String title = getResources().getString(titleId);
        setActionBarTitle(title);
    }

    /**
     * As a dialog, the fragment is dismissed. Embedded, the back stack is popped only while the
     * fragment is visible and not already removing or detached. An IllegalStateException from the
     * pop is swallowed, so a close that cannot be applied is dropped.
     */
    public void closeThisFragment()
    {
        if (wasTriggeredAsDialog())
        {
            getDialog().dismiss();
        }
        else if (isVisible() && !isRemoving() && !isDetached())
        {
            try {
                FragmentUtils.popBackStack(getActivity());
            } catch( IllegalStateException ignored ) {}
        }

    }

    public void displayNoConnectivityDialog() {
        AlertMessage.displayAlert(getActivity(), R.string.oh_no_we_lost_connection, R.string.not_connected_dialog_content);
    }

    /**
     * Hook that returns true when a subclass has set up its own action bar. A false result makes
     * onCreateOptionsMenu clear the custom view.
     */
    public boolean setupActionBar(Menu menu, MenuInflater inflater, ActionBar actionBar){
        return false;
    }

    /**
     * -1 means no title, and every title step checks for it.
     */
    public int getTitleId(){
        return -1;
    }

    @Override
    public void inject( Context context ) {
        ( ( TKApplication ) context ).getApplicationGraph().inject( this );
    }

    /**
     * No-op hook that receives each connectivity state on the main thread.
     */
    public void onConnectivityStateChanged(final ConnectivityState state) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.EvviBexDialog);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared first, so items added before this fragment do not show while it is
        // in front.
        menu.clear();
        ActionBar actionBar = null;
        // Embedded, the title goes to the action bar. As a dialog, it goes to the dialog window
        // and actionBar stays null, so the block below is skipped.
        if( !wasTriggeredAsDialog() ) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (getTitleId() != -1) {
                setActionBarTitle(getTitleId());
            }
        } else if (getTitleId() != -1) {
            getDialog().setTitle(getTitleId());
        }


        if (actionBar != null) {
            if (!setupActionBar(menu, inflater, actionBar)) {
                actionBar.setCustomView(null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (wasTriggeredAsDialog()) {
            if( !requiresDialogHeader() ) {
                // requestWindowFeature must happen before the dialog gets its content view.
                // onCreateView runs before DialogFragment sets that view, so it is done here.
                getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            else {
                ViewHelper.customizeDialog(getDialog());

                if (getTitleId() != -1) {
                    getDialog().setTitle(getTitleId());
                }
            }
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // due to this being initialized in onResume we need to make sure it isn't null or it's unsubscribed
        if( connectivitySubscription != null && !connectivitySubscription.isUnsubscribed() ) {
            connectivitySubscription.unsubscribe();
        }

        // Pairs with register in onResume, so the fragment gets no bus events while paused.
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        String.format("onResume() fragment %s", this);
        super.onResume();

        // States are delivered on the main thread so that onConnectivityStateChanged can touch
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
        // Injection runs before eventBus is used below and before onResume. It also runs again
        // each time the view is created.
        inject(getActivity().getApplication());
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);


        UpdateDrawerEvent ude = new UpdateDrawerEvent(this);
        // The drawer update is posted only when the event reports an updateable section.
        if( ude.isUpdateableSection() ) {
            eventBus.post(ude);
        }
    }

    public boolean requiresDialogHeader() {
        return false;
    }

    public boolean wasTriggeredAsDialog() {
        // True only when the fragment is shown as a dialog. Added as a plain fragment, getDialog
        // returns null.
        return getDialog() != null;
    }
}
