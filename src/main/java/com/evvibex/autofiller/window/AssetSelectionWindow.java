/*
 * Shows a bottom overlay that lists saved assets matching the current login screen and acts on the
 * user's choice. An asset matches by app package for native apps, or by base domain for web pages.
 * The constructor inflates the layout and hands setupContent to the UI thread; setupContent
 * injects dependencies and binds an ILIAssetKeyboardAdapter, whose Listener callbacks call back
 * into this class. Choosing an asset writes its login and decrypted password into the other app's
 * fields through accessibility actions and presses the send button. Edit, link, create and step-up
 * choices launch activities instead. Every completed path clears the shared InstantLogInState and
 * dismisses all floating windows.
 */
package com.evvibex.autofiller.window;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.autofiller.AccessibilityUtils;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.autofiller.model.IliAccessibilityState;
import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.intel.ActivityLauncher;
import com.evvibex.intel.RepromptMasterPasswordActivity;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.SecurityFactorConfirmedEvent;
import com.evvibex.intel.keyboard.ILIAssetKeyboardAdapter;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.ScreenUtil;
import com.evvibex.intel.tools.ThreadUtil;
import com.evvibex.storage.InstantLoginDataSource;
import com.evvibex.tracker.BehaviourTracker;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AssetSelectionWindow extends FloatingWindow
        implements View.OnTouchListener, View.OnClickListener, ILIAssetKeyboardAdapter.Listener {

    /**
     * The injected fields stay null until setupContent runs the application graph injection, so no
     * method that reads them may run before that.
     */
    @Inject
    protected InstantLogInState instantLogInState;

    @Inject
    protected Lazy<InstantLoginDataSource> instantLogInDataSource;

    @Inject
    protected AssetService assetService;

    @Inject
    protected Lazy<DomainValidator> domainValidator;

    @Inject
    protected StatHelper statHelper;

    @Inject
    protected Lazy<BehaviourTracker> behaviourTracker;

    /**
     * Both are read from dimension resources in the constructor; onTouch uses them to snap the
     * window to screen edges.
     */
    private final int minPaddingBorder;
    private final int diameter;

    /**
     * Window position and raw finger position captured at ACTION_DOWN; ACTION_MOVE adds the
     * finger's travel to these to place the window.
     */
    private int initialX;
    private int initialY;

    private float initialTouchX;
    private float initialTouchY;

    /**
     * Set at ACTION_DOWN and compared with the tap timeout at ACTION_UP, so only presses longer
     * than a tap get edge snapping.
     */
    private long dragStartTime;

    private boolean moving;

    /**
     * Asset chosen for injection. The injection helpers and pressButton do nothing while it is
     * null, and onAssetInjectionClicked sets it back to null after use.
     */
    private Asset lastAsset;

    /**
     * Set in getParentLayoutParams and read on ACTION_UP, so it must be set before a drag ends.
     */
    private ScreenUtil.Dimensions dimensions;

    private ILIAssetKeyboardAdapter adapter;

    /**
     * Pause in milliseconds that copyTextInField inserts after each clipboard copy, and after each
     * write when isSamsungDevice() is true.
     */
    private static final long MS_SLEEP_INJECTION = 300;

    /**
     * Static decoration keyed on the adapter's view type. Type 1 at position 0, and type 2, get
     * the larger top margin. Type 4 gets a full tile margin at the bottom. Every other gap is half
     * a tile margin, so two neighbouring tiles add up to one full margin. Unlisted types leave the
     * offsets untouched.
     */
    protected static RecyclerView.ItemDecoration LIST_ITEM_DECORATOR = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int viewType = parent.getAdapter().getItemViewType(position);

            switch (viewType) {
                case 1:
                    if (position == 0) {
                        outRect.top = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_top_margin);
                        outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin) / 2;
                    } else {
                        outRect.top = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin) / 2;
                        outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin) / 2;
                    }
                    break;
                case 3:
                    outRect.top = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin) / 2;
                    outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin) / 2;
                    break;
                case 2:
                    outRect.top = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_top_margin);
                    outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin) / 2;
                    break;
                case 4:
                    outRect.top = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin) / 2;
                    outRect.bottom = view.getResources().getDimensionPixelSize(R.dimen.tk_keyboard_ili_tile_top_bottom_margin);
                    break;
            }
        }
    };

    @Override
    public WindowManager.LayoutParams getParentLayoutParams(Display display) {
        // Dimensions are refreshed on every call, including from onConfigurationChanged, so drag
        // snapping uses the current screen size.
        dimensions = ScreenUtil.getScreenDimensions(display);

        final int iliHeight = windowContent.getContext().getResources()
                .getDimensionPixelSize(R.dimen.ili_asset_selection_height);

        // Full-width strip of fixed resource height as an application overlay. FLAG_NOT_FOCUSABLE
        // keeps key input with the app underneath.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                iliHeight,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // Set alignment to top left
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        // Anchors the strip to the bottom edge: with a 1920 px display and a 600 px strip, y is
        // 1320.
        params.y = display.getHeight() - iliHeight;
        return params;
    }

    @Override
    public void makeClickable() {
        // Touches anywhere on the content go to onTouch, which drags the window.
        getWindowContent().setOnTouchListener(this);
    }

    public AssetSelectionWindow(Context context, WindowManager windowManager) {
        super(windowManager);

        type = FloatingWindowManager.Type.BUBBLE;

        // Themed wrapper so the inflated layout resolves Theme_EvviBex attributes whatever theme
        // the caller's context has.
        ContextWrapper contextWrapper = new ContextWrapper(context);
        contextWrapper.setTheme(R.style.Theme_EvviBex);

        LayoutInflater inflater = (LayoutInflater) contextWrapper.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is null because the view becomes a window root added through the
        // WindowManager, not a child of an existing hierarchy.
        windowContent = (ViewGroup) inflater.inflate(R.layout.asset_selection_view, null);

        minPaddingBorder = windowContent.getResources().getDimensionPixelSize(R.dimen.min_bubble_padding_border);
        diameter = windowContent.getResources().getDimensionPixelSize(R.dimen.bubble_diameter);

        // Setup goes through ThreadUtil.runOnUiThread so that view work runs on the UI thread.
        // Callers should not rely on the injected fields being set as soon as the constructor
        // returns.
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupContent();
            }
        });
    }

    /**
     * Injects dependencies, picks the matching assets, posts an overlay-viewed stat and binds the
     * list. Matching uses the package when the login is in a native app or no domain is known, and
     * the base domain otherwise. Assets that have neither a login nor a decryptable password are
     * dropped.
     */
    public void setupContent() {
        ((TKApplication)windowContent.getContext().getApplicationContext()).getApplicationGraph().inject(this);

        windowContent.findViewById(R.id.close_window).setOnClickListener(this);

        final String domain = instantLogInState.getDomain();
        final String packageName = instantLogInState.getPackageName();
        final RecyclerView recyclerView = (RecyclerView) windowContent.findViewById(R.id.keyboard_content);
        final List<Asset> assets;
        // An EXTERNAL_APP login always takes the package route, even when a domain was captured.
        if (StringUtils.isEmpty(domain) || instantLogInState.getType() == ExtraInstantLogInInformation.Type.EXTERNAL_APP) {
            // A missing screen id is only logged; matching still goes ahead by package name.
            if(instantLogInState.getLastScreenId() == null) {
                CrashlyticsHelper.logException(new IllegalStateException("Unable to find matches with no screen id"));
            }

            final InstantLoginDataSource.MatchFound request = instantLogInDataSource.get()
                    .getRequestDomainsByPackageScreenId(instantLogInState.getPackageName());

            assets = filterEmptyAssets(assetService.getAssetsForDomains(request.getDomains()));

        } else {
            // Matching uses the base domain from DomainValidator rather than the full captured
            // domain.
            final String baseDomain = domainValidator.get().getBaseDomain(domain);
            assets = filterEmptyAssets(assetService.getAssetsForDomain(baseDomain));
        }
        
        final ExtraInstantLogInInformation.Type loginType = instantLogInState.getType();
        // The remembered id is what lets a security-factor asset skip the step-up prompt in the
        // click handlers. When it matches none of the listed assets, clearAsset() discards it.
        if (instantLogInState.getLastValidAssetId() != null && !assetsIncludeLastAssetId(assets)) {
            instantLogInState.clearAsset();
        }

        // The overlay name reported depends on whether any asset survived filtering; an empty list
        // is reported as the create-asset overlay.
        if (assets != null && assets.size() > 0) {
            statHelper.postViewedOverlay(instantLogInState.getType(), "select_asset_from_multiple", packageName);
        } else {
            statHelper.postViewedOverlay(instantLogInState.getType(), "create_asset", packageName);
        }

        // The last flag tells the adapter whether the login is in a native app rather than a
        // browser.
        adapter = new ILIAssetKeyboardAdapter(instantLogInState, domainValidator.get(), this, assets,
                loginType == ExtraInstantLogInInformation.Type.EXTERNAL_APP);
        // Removing before adding stops the shared static decoration from being stacked twice if
        // setupContent runs again on the same RecyclerView.
        recyclerView.removeItemDecoration(LIST_ITEM_DECORATOR);
        recyclerView.addItemDecoration(LIST_ITEM_DECORATOR);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(windowContent.getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Keeps an asset if its login is non-empty or its password decrypts to non-empty text. A
     * decryption failure counts as no password, so such an asset survives only through its login.
     * The input order is preserved.
     */
    public List<Asset> filterEmptyAssets(final List<Asset> allAssets) {
        final List<Asset> filteredAssets = new ArrayList<>();
        for (final Asset asset : allAssets) {
            String password;
            try {
                password = assetService.decryptPassword(asset);
            } catch (Exception e) {
                password = null;
                // error decrypting password
                new StringBuilder().append("Unable to decrypt password for identified asset id: ").append(asset.getId());
            }

            if (!TextUtils.isEmpty(asset.getLogin()) || !TextUtils.isEmpty(password)) {
                filteredAssets.add(asset);
            }
        }

        return filteredAssets;
    }

    /**
     * Linear scan by id; returns false for an empty list.
     */
    private boolean assetsIncludeLastAssetId(final List<Asset> assets) {
        for (Asset asset : assets) {
            if (asset.getId().equals(instantLogInState.getLastValidAssetId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drag handler: DOWN records the start positions, MOVE follows the finger, and UP snaps to an
     * edge after a real drag. Each handled action returns true so the view keeps receiving the
     * rest of the gesture.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        WindowManager.LayoutParams params = this.params;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                this.dragStartTime = System.currentTimeMillis();
                this.initialX = params.x;
                this.initialY = params.y;
                this.initialTouchX = event.getRawX();
                this.initialTouchY = event.getRawY();
                this.moving = false;

                FloatingWindowManager.dismissWindow(v.getContext(),
                        FloatingWindowManager.Type.BUBBLE);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // A press within the tap timeout, or one with no MOVE, leaves the position as it
                // is.
                if (this.moving && System.currentTimeMillis() - this.dragStartTime > ViewConfiguration.getTapTimeout()) {
                    // Only the first matching check applies, in the order left, top, right. For
                    // example, with width 1080, diameter 150 and padding 20, x = 915 reaches 910
                    // and snaps to 930, while x = 15 snaps to 0.
                    if (params.x <= this.minPaddingBorder) {
                        params.x = 0;
                    } else if (params.y <= this.minPaddingBorder) {
                        params.y = 0;
                    } else if (params.x >= this.dimensions.getWidth() - this.diameter - this.minPaddingBorder) {
                        params.x = this.dimensions.getWidth() - this.diameter;
                    }
                    try {
                        // Wrapped because updateViewLayout throws when the view is no longer
                        // attached, for example after the window was dismissed.
                        this.windowManager.updateViewLayout(this.windowContent, params);
                    } catch (Exception e) {
                        CrashlyticsHelper.logException(e);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                this.moving = true;
                // New position is the start position plus the finger's travel: initialX 100 with a
                // finger moving from raw x 400 to 460 gives x = 160.
                params.x = this.initialX + (int) (event.getRawX() - this.initialTouchX);
                params.y = this.initialY + (int) (event.getRawY() - this.initialTouchY);
                try {
                    this.windowManager.updateViewLayout(this.windowContent, params);
                } catch (Exception e) {
                    // ignored
                }

                return true;
        }
        // Other actions, such as CANCEL, are not consumed.
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_window) {
            closeWindow();
        }
    }

    private void closeWindow() {
        // Dismisses every floating window, not only this one.
        FloatingWindowManager.dismissAll(windowContent.getContext());
    }

    /**
     * Focuses, then clicks, the form's send button. It is skipped when no asset is chosen, when
     * the state is IDLE, or when no send button node was found.
     */
    private void pressButton() {
        if (lastAsset != null && instantLogInState != null && instantLogInState.getState() != IliAccessibilityState.IDLE) {
            final AccessibilityNodeInfo button = instantLogInState.getRelevantIds().getSendButton();
            if (button != null) {
                button.performAction(AccessibilityNodeInfo.ACTION_FOCUS);
                button.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
        }
    }

    private void injectUserCredentials(final Context context) {
        // Writes only when an asset is chosen, the state is not IDLE and the screen has a user
        // field.
        if (lastAsset != null && instantLogInState != null && instantLogInState.getState() != IliAccessibilityState.IDLE && instantLogInState.getRelevantIds().hasUserField()) {
            copyTextInField(context, instantLogInState.getRelevantIds().getUserNode(), lastAsset.getLogin());
        }
    }

    /**
     * If decryption throws, pass stays null and copyTextInField is still called with null text.
     */
    private void injectPasswordCredentials(final Context context) {
        if (lastAsset != null && instantLogInState != null && instantLogInState.getState() != IliAccessibilityState.IDLE && instantLogInState.getRelevantIds().hasPasswordField()) {
            String pass = null;
            try {
                pass = assetService.decryptPassword(lastAsset);
            } catch (Exception e) {
                // error decrypting
                new StringBuilder().append("Unable to decrypt password for identified asset id: ").append(lastAsset.getId());
            }

            copyTextInField(context, instantLogInState.getRelevantIds().getPasswordNode(), pass);
        }
    }

    /**
     * Writes text into another app's field through accessibility actions and returns whether the
     * write or the paste reported success. It focuses the node and selects existing content so
     * that it gets replaced. It then tries ACTION_SET_TEXT and falls back to a clipboard paste.
     */
    @TargetApi(18)
    private boolean copyTextInField(final Context context, final AccessibilityNodeInfo node, final String text) {
        final CharSequence emptyCheck = node.getText();
        final CharSequence contentDescription = node.getContentDescription();
        boolean success;
        node.performAction(AccessibilityNodeInfo.ACTION_FOCUS);
        node.performAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        // Selecting the whole existing text first makes a paste replace it instead of inserting at
        // the cursor. When getText() is empty, the content description's length sets the range
        // instead.
        if (emptyCheck != null && emptyCheck.toString().length() > 0) {
            Bundle arguments = new Bundle();
            arguments.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT, 0);
            arguments.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT, emptyCheck.toString().length());
            node.performAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, arguments);
        } else if (contentDescription != null && contentDescription.toString().length() > 0) {
            Bundle arguments = new Bundle();
            arguments.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_START_INT, 0);
            arguments.putInt(AccessibilityNodeInfo.ACTION_ARGUMENT_SELECTION_END_INT, contentDescription.toString().length());
            node.performAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, arguments);
        }
        Bundle arguments = new Bundle();
        arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text);
        success = node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
        // The clipboard route runs only when ACTION_SET_TEXT returns false. The clipboard is
        // cleared right after the paste, so the credential is not left on it.
        if (!success) {
            // fall back to pasting through the clipboard
            LocalContextTools.copyToClipboard(context, text);
            SystemClock.sleep(MS_SLEEP_INJECTION);
            // When isSamsungDevice() is true, the text is copied a second time, with another wait,
            // before pasting.
            if (LocalContextTools.isSamsungDevice()) {
                LocalContextTools.copyToClipboard(context, text);
                SystemClock.sleep(MS_SLEEP_INJECTION);
            }
            success = node.performAction(AccessibilityNodeInfo.ACTION_PASTE);
            LocalContextTools.clearClipboardImmediate(context);
        }
        // Those devices also get an extra wait after either route.
        if (LocalContextTools.isSamsungDevice()) {
            SystemClock.sleep(MS_SLEEP_INJECTION);
        }

        return success;
    }

    /**
     * Opens the master password reprompt, carrying a SecurityFactorConfirmedEvent that holds the
     * asset and the LOGIN_INSTANT_LOG_IN action. The trigger context is THIRD_PARTY_APP for native
     * apps and BROWSER otherwise.
     */
    private void promptPasswordForStepUp(final Context context, final Asset asset) {
        final SecurityFactorConfirmedEvent.TriggerContext triggerContext =
                instantLogInState.getType() == ExtraInstantLogInInformation.Type.EXTERNAL_APP ?
                        SecurityFactorConfirmedEvent.TriggerContext.THIRD_PARTY_APP :
                        SecurityFactorConfirmedEvent.TriggerContext.BROWSER;

        LocalAsset localAsset = new LocalAsset().withAsset(asset);
        Intent intent = new Intent(context, RepromptMasterPasswordActivity.class);
        // NEW_TASK is required to start an activity from a non-activity context. With CLEAR_TASK
        // it replaces any existing task for that activity, and NO_HISTORY plus
        // EXCLUDE_FROM_RECENTS keep the prompt out of the back stack and recents.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK
        );
        intent.putExtra("security_factor_event",
                new SecurityFactorConfirmedEvent(triggerContext, localAsset,
                        SecurityFactorConfirmedEvent.Action.LOGIN_INSTANT_LOG_IN));
        context.startActivity(intent);
    }

    @Override
    public void onAssetInjectionClicked(final Context context, final Asset asset) {
        new StringBuilder().append("On item clicked: ").append(asset.getUrl());
        if(asset.isSecurityFactorActivated()
                && !asset.getId().equals(instantLogInState.getLastValidAssetId())) {
            closeWindow();
            promptPasswordForStepUp(context, asset);
        } else {
            lastAsset = asset;
            statHelper.postClickAndViewOnOverlay(instantLogInState.getType(), "select_asset_from_multiple",
                    instantLogInState.getPackageName(), "login", adapter.getAssetCount());
            statHelper.postSimpleSignal("Logged into a saved account", new Props(
                    "context", "third_party_app_android",
                    "third_party_app_name", instantLogInState.getPackageName(),
                    "is_application_native",
                        Boolean.valueOf(instantLogInState.getType()
                                == ExtraInstantLogInInformation.Type.EXTERNAL_APP).toString(),
                    "asset_count_for_domain", Integer.valueOf(assetService.getTotalAssetCount()),
                    "website_url", lastAsset.getUrl(),
                    "domain", lastAsset.getDomain()));
            behaviourTracker.get().trackSuccessfulActionForReview();

            // On isSamsungDevice() devices the clipboard is cleared twice before the fields are
            // filled.
            if (LocalContextTools.isSamsungDevice()) {
                LocalContextTools.clearClipboardImmediate(context);
                LocalContextTools.clearClipboardImmediate(context);
            }

            injectUserCredentials(context);
            injectPasswordCredentials(context);
            pressButton();
            lastAsset = null;
            instantLogInState.clearAsset();
            instantLogInState.resetState();
            FloatingWindowManager.dismissAll(context);
        }
    }

    @Override
    public void onEditAssetClicked(final Context context, final Asset asset) {
        if (asset!= null && asset.isSecurityFactorActivated()
                && !asset.getId().equals(instantLogInState.getLastValidAssetId())) {
            closeWindow();
            promptPasswordForStepUp(context, asset);
        } else {
            lastAsset = asset;
            closeWindow();
            statHelper.postClickAndViewOnOverlay(instantLogInState.getType(),
                    adapter.hasAssets() ? "select_asset_from_multiple" : "create_asset",
                    instantLogInState.getPackageName(), "edit", adapter.getAssetCount());
            ActivityLauncher.launchEditAssetFromInstantLogin(context, instantLogInState.getType(),
                    instantLogInState.getPackageName(), asset.getId(), instantLogInState.getDomain());

            instantLogInState.clearAsset();
            FloatingWindowManager.dismissAll(context);
        }
    }

    @Override
    public void onLinkDomainClicked(Context context, final int assetCount) {
        closeWindow();
        ActivityLauncher.launchLinkDomainFromInstantLogin(context, instantLogInState.getType(),
                instantLogInState.getPackageName(), instantLogInState.getFieldInfo(), instantLogInState.getLastScreenId(),
                assetCount, instantLogInState.isWebViewBased());

        statHelper.postClickAndViewOnOverlay(instantLogInState.getType(), adapter.hasAssets() ?
                        "select_asset_from_multiple" : "create_asset",
                instantLogInState.getPackageName(), "use_existing_login", adapter.getAssetCount());
        statHelper.postSimpleSignal("Dismissed overlay",
                new Props("overlay_type", adapter.hasAssets() ?
                                "select_asset_from_multiple" : "create_asset",
                        "assets_count_on_overlay", Integer.valueOf(assetCount),
                        "third_party_app_name", instantLogInState.getPackageName(),
                        "context", instantLogInState.getType() ==
                                ExtraInstantLogInInformation.Type.EXTERNAL_APP ? "third_party_app_android" :
                                "external_browser_android"));
        instantLogInState.clearAsset();
        FloatingWindowManager.dismissAll(context);
    }

    @Override
    public void onCreateAssetClicked(final Context context) {
        String domain = instantLogInState.getDomain();
        // A null asset list counts as zero. With a limit of 50 and 50 stored assets, only the
        // toast shows.
        final int assetsCount = this.assetService.getAssets() != null ? this.assetService.getAssets().size() : 0;
        if (assetsCount >= assetService.getAssetsLimit()) {
            Toast.makeText(windowContent.getContext(), R.string.error_hard_limit_reached, Toast.LENGTH_LONG).show();
            return;
        }

        statHelper.postClickAndViewOnOverlay(instantLogInState.getType(),
                (adapter.hasAssets() ? "select_asset_from_multiple" : "create_asset"),
                instantLogInState.getPackageName(), "add", adapter.getAssetCount());
        statHelper.postSimpleSignal("Dismissed overlay",
                new Props("overlay_type", adapter.hasAssets() ?
                                "select_asset_from_multiple" : "create_asset",
                        "assets_count_on_overlay", assetsCount,
                        "third_party_app_name", instantLogInState.getPackageName(),
                        "context", instantLogInState.getType() ==
                                ExtraInstantLogInInformation.Type.EXTERNAL_APP ? "third_party_app_android" :
                                "external_browser_android"));

        // A native app with no captured domain asks the data source for the package's default
        // domain. A browser always uses the full URL. If the domain is still empty,
        // AccessibilityUtils' package fallback follows.
        if (instantLogInState.getType() == ExtraInstantLogInInformation.Type.EXTERNAL_APP
                && StringUtils.isEmpty(domain)) {
            domain = instantLogInDataSource.get().getDefaultDomainForPackage(instantLogInState.getPackageName());
        } else if (instantLogInState.getType() == ExtraInstantLogInInformation.Type.BROWSER) {
            domain = instantLogInState.getUrl();
        }

        if (StringUtils.isEmpty(domain)) {
            // use default fallback for package name, if available
            domain = AccessibilityUtils.getDefaultDomainFromPackage(instantLogInState.getPackageName());
        }

        // The title defaults to the package name. For native apps it becomes the installed app's
        // label, and an unknown package keeps the package name.
        String title = instantLogInState.getPackageName();
        if (instantLogInState.getType() == ExtraInstantLogInInformation.Type.EXTERNAL_APP) {
            try {
                final PackageManager packageManager = windowContent.getContext().getPackageManager();
                final String packageName = instantLogInState.getPackageName();
                final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                title = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                new StringBuilder().append("Name not found: ").append(e.getMessage());
            }

        } else if (!StringUtils.isEmpty(domain)) {
            // For web domains the title is the first label of the base domain with its first
            // letter upper-cased, so example.org gives Example. An empty first label falls back to
            // the URL host.
            final String[] domainSplit = domainValidator.get().getBaseDomain(StringUtils.removeProtocol(domain)).split("\\.");
            if(domainSplit != null &&  domainSplit.length > 0 && !StringUtils.isEmpty(domainSplit[0])) {
                title = domainSplit[0].substring(0, 1).toUpperCase() + domainSplit[0].substring(1);
            } else {
                title = StringUtils.getUrlHost(domain);
            }
        } else if (!StringUtils.isEmpty(instantLogInState.getUrl())) {
            domain = StringUtils.getUrlHost(instantLogInState.getUrl());
            title = domain;
        }
        this.closeWindow();
        ActivityLauncher.launchCreateAssetFromInstantLogin(context,
                instantLogInState.getType(), instantLogInState.getPackageName(),
                domain, title);

        instantLogInState.clearAsset();
        FloatingWindowManager.dismissAll(context);
    }

    @Override
    public void onConfigurationChanged(final Display display, final Configuration newConfig) {
        windowContent.setLayoutParams(getParentLayoutParams(display));
    }

}
