/*
 * Dialog that lists the accounts for an in-app browser page and lets the user pick one to log in
 * with. newInstance packs the assets and a callback id into the arguments. onCreate reads the
 * assets back, and onViewCreated binds them through BrowserAccountSelectorAdapter with this
 * fragment as the listener. A pick without a security factor goes straight to the
 * OnAssetSelectedListener; otherwise assetService is asked to trigger the factor.
 * setupRepromptMasterPassword swaps the list for a master password prompt, whose result is checked
 * off the main thread and posted back as the stored SecurityFactorConfirmedEvent.
 */
package com.evvibex.intel.ui.browser;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;
import com.evvibex.api.v0.android.ParcelableAsset;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.core.IDVault;
import com.evvibex.intel.event.SecurityFactorConfirmedEvent;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.tools.GeneralContextTools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BrowserAccountSelectorDialogFragment extends EvviBexDialogFragment implements View.OnClickListener, TextView.OnEditorActionListener,
        BrowserAccountSelectorAdapter.AccountSelectedListener {
    private static final String EXTRA_CALLBACKUUID = "extra_callback_uuid";
    private static final String EXTRA_ASSETS = "extra_assets";
    protected TextView rePromptAccount;
    protected EditText passwordEditText;
    protected TextInputLayout passwordContainer;
    protected View actionContainer;
    protected RecyclerView assetList;
    protected TextView title;
    protected ViewModelInAppBrowser viewModelInAppBrowser;
    @Inject
    IDVault profileDataProvider;
    @Inject
    AssetService assetService;
    @Inject
    UsageTracker usageTracker;
    /**
     * Set in onDismiss and never reset, so callers can tell through isDialogClosed that this
     * instance is finished.
     */
    private boolean dialogClosed = false;
    /**
     * The pending master password check, kept so onPause can cancel it.
     */
    protected Subscription decryptSubscription;
    private List<ParcelableAsset> assets;
    private OnAssetSelectedListener assetSelectedListener;
    /**
     * Set by onAccountSelected and read by performLogin, so a login always reports the last
     * account tapped.
     */
    private Asset selectedAsset;

    /**
     * The only place that fills the arguments. onCreate and performLogin read them, so creating
     * the fragment any other way leaves onCreate reading from a null Bundle.
     */
    public static BrowserAccountSelectorDialogFragment newInstance(ArrayList<ParcelableAsset> assets, String callbackId) {
        BrowserAccountSelectorDialogFragment retval = new BrowserAccountSelectorDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(EXTRA_ASSETS, assets);
        arguments.putString(EXTRA_CALLBACKUUID, callbackId);

        retval.setArguments(arguments);

        return retval;
    }

    /**
     * Reports selectedAsset together with the stored callback id. It does nothing when there are
     * no arguments, and setAssetSelectedListener must have been called first.
     */
    public void performLogin() {
        if(getArguments() != null) {
            assetSelectedListener.onAssetSelected(selectedAsset,
                    getArguments().getString(EXTRA_CALLBACKUUID));
        }
    }

    public static void performLogin(OnAssetSelectedListener selectedListener, Asset asset, String callBackUUID) {
        selectedListener.onAssetSelected(asset, callBackUUID);
    }

    private void verifyMasterPassword(){
        // The check runs on the computation scheduler and its result comes back on the main
        // thread, where the views are touched. Any error during the check counts as a wrong
        // password.
        decryptSubscription = Single.fromCallable(new Callable<Boolean>() {
            @Override public Boolean call() throws Exception {
                return profileDataProvider.checkMasterPassword(passwordEditText.getText().toString());
            }
        })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override public Boolean call(Throwable throwable) {
                        return false;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override public void call(Boolean aBoolean) {

                        if (aBoolean) {
                            // The tag is the event stored by setupRepromptMasterPassword, so this
                            // path needs that call to have come first. The same event is marked
                            // updated and PROCEED and posted through eventBus before the dialog
                            // closes.
                            SecurityFactorConfirmedEvent event = (SecurityFactorConfirmedEvent) passwordEditText.getTag();
                            event.setUpdated(true);
                            event.setStatus(SecurityFactorConfirmedEvent.Status.PROCEED);
                            eventBus.post(event);
                            closeThisFragment();
                        } else if (passwordContainer != null) {
                            passwordContainer.setError(getString(R.string.you_entered_a_wrong_password_please_try_again));
                        }
                    }
                });


    }

    public boolean isDialogClosed() {
        return dialogClosed;
    }

    public void setAssetSelectedListener(OnAssetSelectedListener assetSelectedListener) {
        this.assetSelectedListener = assetSelectedListener;
    }

    /**
     * Overwrites the id that performLogin will send. It needs the arguments set by newInstance.
     */
    public void setCallbackUUID(String uuid){
        getArguments().putString(EXTRA_CALLBACKUUID, uuid);
    }

    @Override
    public void onAccountSelected(View view, final ParcelableAsset selectedAsset) {
        // Stored before branching so that performLogin sees it, whether it runs now or through a
        // later call.
        this.selectedAsset = selectedAsset;
        if(!selectedAsset.isSecurityFactorActivated()) {
            performLogin();
            closeThisFragment();
        } else {
            // The dialog stays open on this path, and this fragment is passed along as the context
            // for the factor check.
            assetService.triggerSecurityFactor(SecurityFactorConfirmedEvent.Action.LOGIN_IN_APP_BROWSER,
                    new LocalAsset().withAsset(selectedAsset),
                    SecurityFactorConfirmedEvent.TriggerContext.IN_APP_BROWSER, this
            );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_access:
                verifyMasterPassword();
                break;
            case R.id.btn_cancel:
                // Cancel resets the prompt: it clears the typed password and its error, returns
                // the views to the list state and hides the keyboard.
                passwordEditText.setText("");
                passwordContainer.setError(null);
                passwordContainer.setErrorEnabled(false);
                viewModelInAppBrowser.setup(title, assetList, rePromptAccount, passwordContainer, actionContainer);
                GeneralContextTools.hideKeyboard(getActivity(),0);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.EvviBexDialog_InAppBrowser);
        // Reads the list packed by newInstance. The adapter built in onViewCreated uses this same
        // list.
        assets = getArguments().getParcelableArrayList(EXTRA_ASSETS);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_browser_account_selector, container, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dialogClosed = true;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false only when the action is none of GO, DONE or IME_NULL and the text is null.
        // In every other case it starts the check and consumes the event.
        if (actionId != EditorInfo.IME_ACTION_GO
                && actionId != EditorInfo.IME_ACTION_DONE
                && actionId != EditorInfo.IME_NULL
                && v.getText() == null) {
            return false;
        }
        verifyMasterPassword();
        return true;
    }

    @Override public void onPause() {
        super.onPause();
        // Cancelling drops the pending result, so it cannot touch the views or post the event
        // after the fragment pauses.
        if(decryptSubscription != null && !decryptSubscription.isUnsubscribed()){
            decryptSubscription.unsubscribe();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        title = (TextView)view.findViewById(R.id.overlay_header_title);
        assetList = (RecyclerView) view.findViewById(R.id.account_list);
        rePromptAccount = (TextView) view.findViewById(R.id.reprompt_mp_account);
        passwordContainer = (TextInputLayout) view.findViewById(R.id.reprompt_password_container);
        passwordEditText = (EditText) view.findViewById(R.id.reprompt_password);
        actionContainer = view.findViewById(R.id.reprompt_password_action_container);
        // Both prompt buttons and the keyboard action route back into this fragment's onClick and
        // onEditorAction.
        View rePromptActionButtons = actionContainer.findViewById(R.id.btn_access);
        rePromptActionButtons.setOnClickListener(this);
        View cancelActionBtn = actionContainer.findViewById(R.id.btn_cancel);
        cancelActionBtn.setOnClickListener(this);
        passwordEditText.setOnEditorActionListener(this);




        assetList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        assetList.setAdapter(new BrowserAccountSelectorAdapter(this, assets));
        // Set spacing between tiles depending on position
        assetList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each tile gets half the margin above and below, except the first tile, which
                // gets nothing above. With a 16px margin the first tile has 0 on top and 8 below,
                // and the gap between any two tiles is 8 + 8 = 16px.
                int position = parent.getChildAdapterPosition(view);

                if (position == 0) {
                    outRect.top = 0;
                } else {
                    int padding = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin)/2;
                    outRect.top = padding;
                }

                outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin)/2;
            }
        });

        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every edit, so a wrong-password error disappears as soon as the user types
            // again.
            @Override
            public void afterTextChanged(Editable s) {

                //clear error
                passwordContainer.setError(null);
                passwordContainer.setErrorEnabled(false);
            }
        });

        // Starts in the list state. Cancel repeats this same setup call to return to it.
        viewModelInAppBrowser = new ViewModelInAppBrowser();
        viewModelInAppBrowser.setup(title, assetList, rePromptAccount, passwordContainer, actionContainer);

    }

    public void setupRepromptMasterPassword(SecurityFactorConfirmedEvent event){
        // The event is parked on the password field so verifyMasterPassword can post it back once
        // the password checks out. The prompt shows the login of the event's asset.
        passwordEditText.setTag(event);
        viewModelInAppBrowser.setupRePrompt(title, assetList, rePromptAccount, passwordContainer, actionContainer, event.getLocalAsset().getAsset().getLogin());
        passwordContainer.requestFocusFromTouch();
        passwordEditText.requestFocusFromTouch();
        GeneralContextTools.showKeyboard(passwordEditText, 1);

    }

    /**
     * Receives the chosen asset together with the callback id given to newInstance or
     * setCallbackUUID.
     */
    public interface OnAssetSelectedListener {

        void onAssetSelected(Asset asset, String callbackUUID);

    }
}
