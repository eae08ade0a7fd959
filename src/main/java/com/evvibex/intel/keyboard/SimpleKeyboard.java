/*
 * An input method that, while the shared instant log-in state describes an active flow for the app
 * being edited, shows a list of saved credentials instead of keys and types the chosen login and
 * password into the focused field, and otherwise hands input back to another enabled keyboard.
 * Dependencies are injected from the application's object graph when the input view is created.
 * onStartInputView then reads InstantLogInState to show the list (loadAssets building an
 * ILIAssetKeyboardAdapter), type the password of the remembered lastAsset, or switch away. The
 * adapter calls back into the Listener methods, which type credentials, open edit, create or link
 * screens, or start a master-password prompt; most of them also call switchKeyboard, whose delayed
 * task resets the shared state. Asset loading and password decryption run on the computation
 * scheduler, and their results are applied on the main thread.
 */
package com.evvibex.intel.keyboard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.autofiller.AccessibilityUtils;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.autofiller.model.IliKeyboardState;
import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.autofiller.window.FloatingWindowManager;
import com.evvibex.intel.ActivityLauncher;
import com.evvibex.intel.RepromptMasterPasswordActivity;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.event.SecurityFactorConfirmedEvent;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.tools.ThreadUtil;
import com.evvibex.intel.ui.AnimationEndListener;
import com.evvibex.storage.InstantLoginDataSource;
import com.evvibex.tracker.BehaviourTracker;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;
import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The Listener interface receives taps from the asset list; this instance is handed to the adapter
 * as its listener in loadAssets.
 */
public class SimpleKeyboard extends InputMethodService implements View.OnClickListener, ILIAssetKeyboardAdapter.Listener {

    /**
     * These fields hold null until objectGraph.inject(this) runs in onCreateInputView, which is
     * why onWindowHidden and switchKeyboard test instantLogInState for null; the Lazy wrappers
     * create their service on first get(), which in loadAssets happens on a background thread.
     */
    @Inject
    protected InstantLogInState instantLogInState;
    @Inject
    protected Lazy<AssetService> assetService;
    @Inject
    protected Lazy<InstantLoginDataSource> instantLogInDataSource;
    @Inject
    protected Lazy<DomainValidator> urlHelper;
    @Inject
    protected StatHelper statHelper;

    /**
     * Rebuilt each time loadAssets delivers a result; the click handlers read its asset count, so
     * they depend on the list having loaded at least once.
     */
    private ILIAssetKeyboardAdapter adapter;

    /**
     * Asset chosen for typing or editing, kept across input sessions so that when the password
     * field later starts input in state KEYBOARD_USER_INJECTED or KEYBOARD_PASSWORD_FOCUSED,
     * onStartInputView can type its password.
     */
    private Asset lastAsset;
    /**
     * displayKeyboardOptions looks the list up inside this view, so onCreateInputView must have
     * inflated it before options are shown.
     */
    private RelativeLayout mainView;
    /**
     * Kept after injection so switchKeyboard and onAssetInjectionClicked can fetch further
     * objects; cleared in onDestroy.
     */
    private ObjectGraph objectGraph;
    /**
     * Static and shared by every list this class fills, so loadAssets removes it before adding it
     * again; spacing is chosen from the item's view type, and types other than 1 to 4 leave the
     * rectangle untouched.
     */
    protected static RecyclerView.ItemDecoration LIST_ITEM_DECORATOR = new RecyclerView.ItemDecoration() {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            final int itemPosition = parent.getChildAdapterPosition(view);
            final int viewType = parent.getAdapter().getItemViewType(itemPosition);

            switch (viewType) {
                case 2:
                    outRect.top = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_top_margin);
                    // Type 2, and a type 1 item at position 0, get the larger top margin and half
                    // a tile margin below; halving on both sides of neighbours gives one full tile
                    // margin between them, e.g. a 16 px tile margin yields 8 px below one tile
                    // plus 8 px above the next.
                    outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin) / 2;
                    break;
                case 3:
                    outRect.top = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin) / 2;
                    outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin) / 2;
                    break;
                case 1:
                    if (itemPosition == 0) {
                        outRect.top = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_top_margin);
                        outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin) / 2;
                    } else {
                        outRect.top = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin) / 2;
                        outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin) / 2;
                    }
                    break;
                case 4:
                    outRect.top = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin) / 2;
                    // The last kind of tile keeps the full tile margin below, so the list ends
                    // with the same gap that separates two tiles.
                    outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin);
                    break;
            }
        }
    };

    /**
     * Injection happens here rather than in onCreate, so the injected fields exist only once the
     * system has asked for the input view; the switch button is routed to onClick.
     */
    @Override
    public View onCreateInputView() {
        ObjectGraph objectGraph = ((TKApplication) getApplicationContext()).getApplicationGraph();
        this.objectGraph = objectGraph;
        objectGraph.inject(this);
        // Inflated without a parent because the returned view is attached by the input method
        // framework.
        mainView = (RelativeLayout) getLayoutInflater().inflate(R.layout.keyboard_simple_view, null);
        if (mainView != null) {
            mainView.findViewById(R.id.switch_keyboard).setOnClickListener(this);
        }
        return mainView;
    }

    @Override
    public void onClick(View v) {
        // Passing true makes switchKeyboard prefer the previously used keyboard whatever the
        // current state is.
        if (v.getId() == R.id.switch_keyboard) {
            switchKeyboard(true);
        }
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so views inflated later through getLayoutInflater use this
        // theme's attributes.
        setTheme(R.style.Theme_EvviBex);
        super.onCreate();

    }

    @Override
    public void onFinishInput() {
        super.onFinishInput();
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {

        // The list is only offered to the package that started the flow; another editor package
        // sends the user straight to a different keyboard, and switchKeyboard's delayed task
        // resets the state.
        if (packageNameInvalid()) {
            switchKeyboard(false);
        } else {
            // getState() must hold an IliKeyboardState here, otherwise the cast throws; a null
            // state would make the switch throw NullPointerException.
            IliKeyboardState state = (IliKeyboardState) instantLogInState.getState();
            switch (state) {
                case SWITCH_KEYBOARD_ATTEMPT:
                case KEYBOARD_DISPLAYED:
                    displayKeyboardOptions();
                    break;
                case KEYBOARD_USER_INJECTED:
                case KEYBOARD_PASSWORD_FOCUSED:
                    // Typing needs the asset stored by one of the click handlers; without one, or
                    // without a URL on it, nothing is typed and the keyboard stays shown.
                    if (lastAsset != null && lastAsset.getUrl() != null) {
                        injectPasswordCredentials(lastAsset);
                    }
                    break;
                case FORM_DETECTED:
                    displayKeyboardOptions();
                    break;
                // IDLE and any state not listed above, such as CREDENTIALS_TYPED set after a
                // password is typed, return the user to a normal keyboard.
                case IDLE:
                default:
                    switchKeyboard(false);
                    break;
            }
        }
        super.onStartInputView(attribute, restarting);
    }

    @Override
    public void onWindowHidden() {
        // Hiding the window ends the flow: the floating bubble is closed, the state is reset and
        // input goes back to the last-used method.
        super.onWindowHidden();
        FloatingWindowManager.dismissWindow(getApplicationContext(), FloatingWindowManager.Type.BUBBLE);
        if (instantLogInState != null) {
            instantLogInState.resetState();
        }
        switchKeyboard(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, switchKeyboard fetches the graph from the application again.
        objectGraph = null;
    }

    public void hideKeyboard() {
        requestHideSelf(InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Returns true only for a non-empty editor package that differs, ignoring case, from the
     * stored one. Example: editor "a.b" with stored "A.B" is valid, an empty editor package is
     * valid, and editor "a.c" is invalid.
     */
    private boolean packageNameInvalid() {
        final String editorPackageName = getCurrentInputEditorInfo().packageName;

        if (StringUtils.isEmpty(editorPackageName)) {
            return false;
        } else {
            return !editorPackageName.equalsIgnoreCase(instantLogInState.getPackageName());
        }
    }

    private void displayKeyboardOptions() {
        // Setting KEYBOARD_DISPLAYED first means a restart of input in the same flow takes this
        // branch again instead of switching away.
        instantLogInState.setState(IliKeyboardState.KEYBOARD_DISPLAYED);
        FloatingWindowManager.dismissWindow(getApplicationContext(), FloatingWindowManager.Type.SWITCH_KEYBOARD);

        RecyclerView assetSelectorList = (RecyclerView) mainView.findViewById(R.id.keyboard_content);
        loadAssets(instantLogInState.getDomain(), assetSelectorList);
    }

    /**
     * The stored fallback id is used only when it matches, ignoring case, the id of a currently
     * enabled input method. moveToLast is computed now, not when the switch runs: no state, IDLE,
     * FORM_DETECTED or forceLastInputMethod prefer the last method, every other state the next
     * one.
     */
    private void switchKeyboard(boolean forceLastInputMethod) {
        final boolean shouldUseFallback;
        final InputMethodManager inputMethodManager = ((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE));

        // Falls back to the application's graph when objectGraph is null, which happens before
        // onCreateInputView and after onDestroy.
        String fallbackId = (objectGraph != null ? objectGraph : ((TKApplication) getApplicationContext()).getApplicationGraph())
                .get(SharedPreferencesHelper.class).getFallbackIliKeyboardId();
        boolean foundFallback = false;
        if (!StringUtils.isEmpty(fallbackId)) {
            List<InputMethodInfo> subtypes = inputMethodManager.getEnabledInputMethodList();
            for (InputMethodInfo subtype : subtypes) {
                if (subtype.getId().equalsIgnoreCase(fallbackId)) {
                    foundFallback = true;
                    break;
                }
            }
        }

        // Copied into final locals so the delayed Runnable can capture them.
        final String fallback = fallbackId;
        shouldUseFallback = foundFallback;
        final boolean moveToLast = instantLogInState == null ||
                instantLogInState.getState() == IliKeyboardState.IDLE ||
                instantLogInState.getState() == IliKeyboardState.FORM_DETECTED ||
                forceLastInputMethod;
        // The switch and the reset run on the UI thread after a 100 ms delay, so any state a
        // caller sets right after calling switchKeyboard is reset here as well.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the fallback switch throws, the default order is tried instead; a
                // successful fallback skips it.
                if (!shouldUseFallback || !switchToKeyboard(inputMethodManager, fallback)) {
                    switchToDefaultKeyboard(inputMethodManager, moveToLast);
                }
                if (instantLogInState != null) {
                    instantLogInState.resetState();
                }
            }
        }, 100);
    }

    /**
     * Switches to the last used input method when moveToLast is set, otherwise to the next one,
     * trying the other way if the first attempt fails.
     */
    private boolean switchToDefaultKeyboard(InputMethodManager inputMethodManager, boolean moveToLast) {
        if (moveToLast) {
            if (!switchToLastInputMethod(inputMethodManager)) {
                return switchToNextInputMethod(inputMethodManager);
            }
        } else if (!switchToNextInputMethod(inputMethodManager)) {
            switchToLastInputMethod(inputMethodManager);
        }
        return true;
    }

    /**
     * @param token the id of the input method to switch to
     */
    private boolean switchToKeyboard(InputMethodManager inputMethodManager, String token) {
        // The token of this input method's window identifies the caller to the system; a
        // RuntimeException is reported as false so switchKeyboard can use the default order.
        try {
            inputMethodManager.setInputMethod((getWindow().getWindow().getAttributes()).token, token);
        } catch (RuntimeException ignored) {
            return false;
        }

        return true;
    }

    private boolean switchToLastInputMethod(InputMethodManager inputMethodManager) {
        boolean result;
        try {
            // Any exception, including one while reading the window token, becomes false so
            // switchToDefaultKeyboard can try the other direction.
            result = inputMethodManager.switchToLastInputMethod(getWindow().getWindow().getAttributes().token);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    private boolean switchToNextInputMethod(InputMethodManager inputMethodManager) {
        boolean result;
        try {
            // false lets the system move to another input method instead of staying among this
            // one's own subtypes.
            result = inputMethodManager.switchToNextInputMethod(getWindow().getWindow().getAttributes().token, false);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * For an external app, or when no domain is known, domains are looked up for the stored
     * package and assets fetched for all of them; otherwise assets come from the base domain of
     * originalDomain. Both paths drop assets with neither login nor password.
     */
    private void loadAssets(final String originalDomain, final RecyclerView assetSelectorList) {
        Single.fromCallable(new Callable<List<Asset>>() {
            @Override
            public List<Asset> call() throws Exception {
                List<Asset> allAssets;
                String packageName = instantLogInState.getPackageName();
                ExtraInstantLogInInformation.Type type = instantLogInState.getType();

                if (StringUtils.isEmpty(originalDomain) || type == ExtraInstantLogInInformation.Type.EXTERNAL_APP) {
                    allAssets = new ArrayList<>();
                    if (instantLogInState.getLastScreenId() == null) {
                        CrashlyticsHelper.logException(new IllegalStateException("Unable to find matches with no screen id"));
                    } else {
                        instantLogInState.getLastScreenId();
                    }

                    InstantLoginDataSource.MatchFound found = instantLogInDataSource.get().getRequestDomainsByPackageScreenId(
                            instantLogInState.getPackageName()
                    );
                    // A null match makes this throw; onErrorReturn then turns it, like any failure
                    // in the callable, into an empty list so the subscriber still builds the list
                    // in its create_asset form.
                    allAssets = filterEmptyAssets(assetService.get().getAssetsForDomains(found.getDomains()));
                } else {
                    allAssets = filterEmptyAssets(assetService.get().getAssetsForDomain(urlHelper.get().getBaseDomain(originalDomain)));
                }

                // Forget the last valid asset if it is not among the loaded ones
                if (instantLogInState.getLastValidAssetId() != null && !assetsIncludeLastAssetId(allAssets)) {
                    instantLogInState.clearAsset();
                }

                return allAssets;
            }
        }).onErrorReturn(new Func1<Throwable, List<Asset>>() {
            @Override
            public List<Asset> call(Throwable throwable) {
                return new ArrayList<Asset>();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Asset>>() {
                    @Override
                    public void call(List<Asset> assets) {
                        // Analytics records which overlay was seen: the selection list when at
                        // least one asset loaded, otherwise the create-asset view.
                        if (assets != null && !assets.isEmpty()) {
                            statHelper.postViewedOverlay(instantLogInState.getType(),
                                    "select_asset_from_multiple",
                                    instantLogInState.getPackageName());
                        } else {
                            statHelper.postViewedOverlay(instantLogInState.getType(),
                                    "create_asset",
                                    instantLogInState.getPackageName());
                        }

                        // The last argument tells the adapter whether the flow came from an
                        // external app rather than a browser.
                        adapter = new ILIAssetKeyboardAdapter(instantLogInState, urlHelper.get(),
                                SimpleKeyboard.this, assets,
                                instantLogInState.getType() == ExtraInstantLogInInformation.Type.EXTERNAL_APP);
                        // Removing first keeps the shared decoration from being applied twice on a
                        // reload, which would double the gaps.
                        assetSelectorList.removeItemDecoration(LIST_ITEM_DECORATOR);
                        assetSelectorList.addItemDecoration(LIST_ITEM_DECORATOR);
                        assetSelectorList.setAdapter(adapter);
                        assetSelectorList.setLayoutManager(new LinearLayoutManager(getApplication(), OrientationHelper.VERTICAL, false));


                        // The fade-in runs only while the list is not visible; visibility switches
                        // to VISIBLE when the 300 ms animation ends, and fillAfter keeps its final
                        // state.
                        if (assetSelectorList.getVisibility() != View.VISIBLE) {
                            Animation fadeIn = AnimationUtils.loadAnimation(getApplication(), R.anim.fade_in);
                            fadeIn.setAnimationListener(new AnimationEndListener() {
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    assetSelectorList.setVisibility(View.VISIBLE);
                                }
                            });
                            fadeIn.setFillAfter(true);
                            fadeIn.setDuration(300);
                            assetSelectorList.startAnimation(fadeIn);
                        }
                    }
                });
    }

    /**
     * Removes the assets that have neither a login nor a password.
     */
    public List<Asset> filterEmptyAssets(List<Asset> allAssets) {
        List<Asset> validAssets = new ArrayList<>();
        for (Asset asset : allAssets) {
            String password = null;
            try {
                // A failed decryption counts as no password, so such an asset survives only with a
                // login; this runs on the computation thread when called from loadAssets.
                password = assetService.get().decryptPassword(asset);
            } catch (Exception e) {
                // treated as an asset without password
            }
            if (!TextUtils.isEmpty(asset.getLogin())
                    || !TextUtils.isEmpty(password)) {
                validAssets.add(asset);
            }
        }
        return validAssets;
    }

    /**
     * Linear scan with equals on each id, so every asset must have a non-null id; an empty list
     * gives false.
     */
    private boolean assetsIncludeLastAssetId(List<Asset> allAssets) {
        boolean assetsIncludeAssetId = false;
        for (Asset allAssetsiter : allAssets) {
            if (allAssetsiter.getId().equals(instantLogInState.getLastValidAssetId())) {
                assetsIncludeAssetId = true;
            }
        }
        return assetsIncludeAssetId;
    }

    /**
     * After typing the login the state becomes KEYBOARD_USER_INJECTED, so when the password field
     * starts input onStartInputView types the password from lastAsset; with no user field expected
     * it goes straight to the password, and with no login or no connection the flow is reset.
     */
    private void injectUserCredentials(Asset asset) {
        if (asset == null || StringUtils.isEmpty(asset.getLogin())) {
            instantLogInState.resetState();
        } else if (instantLogInState.hasUserField()) {
            InputConnection inputConnection = getCurrentInputConnection();
            if (inputConnection != null) {
                // The batch groups delete, commit and editor action so the editor applies them
                // together.
                inputConnection.beginBatchEdit();
                // Clear the text around the cursor before typing the login.
                CharSequence after = inputConnection.getTextAfterCursor(100, 0);

                int afterLength = after != null ? after.length() : 0;
                CharSequence before = inputConnection.getTextBeforeCursor(100, 0);
                inputConnection.deleteSurroundingText(before != null ? before.length() : 0, afterLength);
                // A cursor position of 1 places the cursor after the committed login.
                inputConnection.commitText(asset.getLogin(), 1);

                // Browsers and web views always get NEXT; native editors get their own declared
                // action when it is DONE, GO or NEXT, else NEXT.
                if (instantLogInState.getType() == ExtraInstantLogInInformation.Type.BROWSER || instantLogInState.isWebViewBased()) {
                    inputConnection.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                } else {
                    inputConnection.performEditorAction(getValidImeOption(getCurrentInputEditorInfo(), EditorInfo.IME_ACTION_NEXT));
                }

                inputConnection.endBatchEdit();

                instantLogInState.setState(IliKeyboardState.KEYBOARD_USER_INJECTED);
            } else {
                instantLogInState.resetState();
            }
        } else {
            injectPasswordCredentials(asset);
        }
    }

    /**
     * The password is decrypted off the main thread and typed like the login, followed by GO or
     * the editor's own action; a decryption error is logged and typed as an empty string, which
     * leaves the field cleared.
     */
    private void injectPasswordCredentials(final Asset asset) {
        Single.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return assetService.get().decryptPassword(asset);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        CrashlyticsHelper.logException(throwable);
                        return "";
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String passwordValue) {
                        InputConnection inputConnection = getCurrentInputConnection();
                        if (inputConnection != null) {
                            inputConnection.beginBatchEdit();
                            CharSequence after = inputConnection.getTextAfterCursor(100, 0);

                            int afterLength = after != null ? after.length() : 0;
                            CharSequence before = inputConnection.getTextBeforeCursor(100, 0);
                            inputConnection.deleteSurroundingText(before != null ? before.length() : 0, afterLength);
                            inputConnection.commitText(passwordValue, 1);

                            // Unlike the login path, the batch ends before the editor action is
                            // sent.
                            inputConnection.endBatchEdit();

                            if (instantLogInState.getType() == ExtraInstantLogInInformation.Type.BROWSER || instantLogInState.isWebViewBased()) {
                                inputConnection.performEditorAction(EditorInfo.IME_ACTION_GO);
                            } else {
                                inputConnection.performEditorAction(getValidImeOption(getCurrentInputEditorInfo(), EditorInfo.IME_ACTION_GO));
                            }

                            // Only a password typed in state KEYBOARD_PASSWORD_FOCUSED completes
                            // the flow, clearing the asset and moving to CREDENTIALS_TYPED, which
                            // onStartInputView answers by switching away.
                            if (instantLogInState.getState() == IliKeyboardState.KEYBOARD_PASSWORD_FOCUSED) {
                                instantLogInState.clearAsset();
                                instantLogInState.setState(IliKeyboardState.CREDENTIALS_TYPED);
                            }
                        } else {
                            instantLogInState.resetState();
                        }
                    }
                });
    }

    private int getValidImeOption(EditorInfo attribute, int defaultOption) {
        // Keeps only the action bits; imeOptions IME_ACTION_SEARCH with IME_FLAG_NO_EXTRACT_UI
        // masks to SEARCH, which is not accepted, so defaultOption is returned, while
        // IME_ACTION_DONE returns DONE.
        int editorAction = attribute.imeOptions & EditorInfo.IME_MASK_ACTION;
        switch (editorAction) {
            case EditorInfo.IME_ACTION_DONE:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_NEXT:
                return editorAction;
            case EditorInfo.IME_ACTION_NONE:
            case EditorInfo.IME_ACTION_PREVIOUS:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_SEND:
            case EditorInfo.IME_ACTION_UNSPECIFIED:
            default:
                return defaultOption;
        }
    }

    /**
     * Nothing is typed here; the chosen asset travels in a security-factor event, tagged
     * third-party app or browser, to the master-password reprompt, which is started in a fresh
     * task kept out of recents and history.
     */
    private void promptPasswordForStepUp(Context context, Asset asset) {
        SecurityFactorConfirmedEvent.TriggerContext triggerContext =
                instantLogInState.getType() == ExtraInstantLogInInformation.Type.EXTERNAL_APP ?
                        SecurityFactorConfirmedEvent.TriggerContext.THIRD_PARTY_APP :
                        SecurityFactorConfirmedEvent.TriggerContext.BROWSER;

        SecurityFactorConfirmedEvent event = new SecurityFactorConfirmedEvent(triggerContext, new LocalAsset().withAsset(asset),
                SecurityFactorConfirmedEvent.Action.LOGIN_INSTANT_LOG_IN);

        Intent intent = new Intent(context, RepromptMasterPasswordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("security_factor_event", event);

        context.startActivity(intent);
    }


    /**
     * An asset with a security factor first needs a master-password reprompt unless it is the last
     * one validated in the state; otherwise it is remembered, the edit click is recorded and the
     * edit screen opened, then the asset is cleared from the state.
     */
    @Override
    public void onEditAssetClicked(Context context, Asset asset) {
        if (asset != null && asset.isSecurityFactorActivated() && !asset.getId().equals(instantLogInState.getLastValidAssetId())) {
            switchKeyboard(true);
            promptPasswordForStepUp(context, asset);
        } else {
            lastAsset = asset;

            switchKeyboard(true);
            StatService.postClickedOnOverlay(context, instantLogInState.getType(),
                    adapter.hasAssets() ? "select_asset_from_multiple" : "create_asset",
                    instantLogInState.getPackageName(),
                    "edit", adapter.getAssetCount(), null, 0);

            ActivityLauncher.launchEditAssetFromInstantLogin(context, instantLogInState.getType(),
                    instantLogInState.getPackageName(), asset.getId(), instantLogInState.getDomain());
            instantLogInState.clearAsset();
        }
    }

    /**
     * The adapter must already exist, since its asset count feeds the click record and the
     * dismissal signal sent after opening the link-domain screen.
     */
    @Override
    public void onLinkDomainClicked(Context context, int assetsCount) {
        switchKeyboard(true);

        ActivityLauncher.launchLinkDomainFromInstantLogin(context, instantLogInState.getType(), instantLogInState.getPackageName(),
                instantLogInState.getFieldInfo(), instantLogInState.getLastScreenId(), assetsCount, instantLogInState.isWebViewBased());
        StatService.postClickedOnOverlay(context, instantLogInState.getType(),
                adapter.hasAssets() ? "select_asset_from_multiple" : "create_asset",
                instantLogInState.getPackageName(),
                "use_existing_login", adapter.getAssetCount(), null, 0);
        statHelper.postSimpleSignal("Dismissed overlay",
                new Props("overlay_type", adapter.hasAssets() ? "select_asset_from_multiple" : "create_asset",
                        "assets_count_on_overlay", assetsCount,
                        "third_party_app_name", instantLogInState.getPackageName(),
                        "context", instantLogInState.getType() == ExtraInstantLogInInformation.Type.EXTERNAL_APP ? "third_party_app_android" : "external_browser_android"));
        instantLogInState.clearAsset();
    }

    @Override
    public void onAssetInjectionClicked(Context context, Asset asset) {
        // asset must be non-null here because it is read first; the same step-up rule as in
        // onEditAssetClicked applies.
        if (asset.isSecurityFactorActivated() && !asset.getId().equals(instantLogInState.getLastValidAssetId())) {
            switchKeyboard(true);
            promptPasswordForStepUp(context, asset);
        } else {
            lastAsset = asset;
            // The returned intent may carry a browser name extra, which the signal uses when
            // present and replaces with an empty string otherwise.
            Intent intent = StatService.postClickedOnOverlay(context, instantLogInState.getType(),
                    "select_asset_from_multiple",
                    instantLogInState.getPackageName(),
                    "login", adapter.getAssetCount(), null, 0);
            statHelper.postSimpleSignal("Logged into a saved account",
                    new Props("context",
                            instantLogInState.getType() == ExtraInstantLogInInformation.Type.EXTERNAL_APP ? "third_party_app_android" : "external_browser_android",
                            "browser_name", intent != null && intent.hasExtra("com.evvibex.stat.param.BROWSER_NAME") ? intent.getStringExtra("com.evvibex.stat.param.BROWSER_NAME") : "",
                            "third_party_app_name", instantLogInState.getPackageName(),
                            "is_application_native", instantLogInState.getType() == ExtraInstantLogInInformation.Type.EXTERNAL_APP ? Boolean.TRUE.toString() : Boolean.FALSE.toString(),
                            "asset_count_for_domain", assetService.get().getTotalAssetCount(),
                            "website_url", lastAsset.getUrl(),
                            "domain", lastAsset.getDomain()
                    ));

            // Requires objectGraph, which is set between onCreateInputView and onDestroy.
            objectGraph.get(BehaviourTracker.class).trackSuccessfulActionForReview();
            // Unlike the other handlers this one does not switch keyboards, so the login can be
            // typed into the field that is still being edited.
            injectUserCredentials(lastAsset);
            instantLogInState.clearAsset();
        }
    }

    @Override
    public void onCreateAssetClicked(Context context) {
        String domain = instantLogInState.getDomain();
        // A null asset list counts as 0; with a limit of 50 and 50 stored assets, only the toast
        // is shown.
        int assetsCount = assetService.get().getAssets() != null ? assetService.get().getAssets().size() : 0;

        if (assetsCount >= assetService.get().getAssetsLimit()) {
            Toast.makeText(getApplicationContext(), R.string.error_hard_limit_reached, Toast.LENGTH_LONG).show();
        } else {
            StatService.postClickedOnOverlay(context, instantLogInState.getType(),
                    adapter.hasAssets() ? "select_asset_from_multiple" : "create_asset",
                    instantLogInState.getPackageName(),
                    "add", adapter.getAssetCount(), null, 0);
            statHelper.postSimpleSignal("Dismissed overlay", new Props("overlay_type", adapter.hasAssets() ? "select_asset_from_multiple" : "create_asset",
                    "assets_count_on_overlay", assetsCount,
                    "third_party_app_name", instantLogInState.getPackageName(),
                    "context", instantLogInState.getType() == ExtraInstantLogInInformation.Type.EXTERNAL_APP ? "third_party_app_android" : "external_browser_android"));

            // An external app with no domain takes the data source's default for its package, a
            // browser takes the state's URL, and a still empty domain falls back to one derived
            // from the package.
            if (instantLogInState.getType() == ExtraInstantLogInInformation.Type.EXTERNAL_APP && StringUtils.isEmpty(domain)) {
                domain = instantLogInDataSource.get().getDefaultDomainForPackage(instantLogInState.getPackageName());
            } else if (instantLogInState.getType() == ExtraInstantLogInInformation.Type.BROWSER) {
                domain = instantLogInState.getUrl();
            }

            String domainAux;

            if (StringUtils.isEmpty(domain)) {
                domain = AccessibilityUtils.getDefaultDomainFromPackage(instantLogInState.getPackageName());
            }
            // The label starts as the package name; external apps replace it with the installed
            // app's label when the package is found.
            domainAux = instantLogInState.getPackageName();
            if (instantLogInState.getType() == ExtraInstantLogInInformation.Type.EXTERNAL_APP) {
                try {
                    ApplicationInfo info = getPackageManager().getPackageInfo(instantLogInState.getPackageName(), 0).applicationInfo;
                    domainAux = info.loadLabel(getPackageManager()).toString();

                } catch (PackageManager.NameNotFoundException e) {
                    // keep the package name as label
                }

            } else if (!StringUtils.isEmpty(domain)) {
                String baseDomain = urlHelper.get().getBaseDomain(StringUtils.removeProtocol(domain));
                String[] tokens;
                // The first dot-separated part of the base domain is capitalised, so "example.com"
                // gives "Example"; an empty first part, as from ".com", uses the URL host instead.
                if ((tokens = baseDomain.split("\\.")) != null && tokens.length > 0 && !StringUtils.isEmpty(tokens[0])) {
                    domainAux = tokens[0].substring(0, 1).toUpperCase() + tokens[0].substring(1);
                } else {
                    domainAux = StringUtils.getUrlHost(domain);
                }
            } else if (!StringUtils.isEmpty(instantLogInState.getUrl())) {
                // With no domain but a URL, the URL host serves as both label and domain.
                domainAux = StringUtils.getUrlHost(instantLogInState.getUrl());
                domain = domainAux;
            }

            String finalDomainAux = domainAux;
            String finalDomain = domain;
            // The keyboard is switched before the create screen opens, and switchKeyboard's
            // delayed reset follows the clearAsset below.
            switchKeyboard(true);

            ActivityLauncher.launchCreateAssetFromInstantLogin(context, instantLogInState.getType(), instantLogInState.getPackageName(), finalDomain, finalDomainAux);
            instantLogInState.clearAsset();
        }

    }
}
